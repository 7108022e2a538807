/*
 * Turns the touch state in InputReader into horizontal camera paging. Drags move the camera with
 * the finger, and releases snap it back or one page over. A release with little movement counts as
 * a click. Update should run once per frame, since it handles touch-down, touch-up and drag, in
 * that order.
 */
package com.ixnovik.handlers;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class PageScrollHandler {

	private OrthographicCamera cam;
	
	private int pageTotal;
	private int pageWidth;

	private boolean isDragged, isClick, firstTime = true;

	private float screenX = 0, initDragX = 0, beforeX;
	private int moveSpeed = 30;

	private float dragDistance = 0;

	public PageScrollHandler(OrthographicCamera cam, int pageTotal,
			int pageWidth) {

		this.cam = cam;
		this.pageTotal = pageTotal;
		this.pageWidth = pageWidth;

	}

	public void Update() {
		if (InputReader.isTouchDown) {
			firstTime = true;
			screenX = cam.position.x;
			initDragX = screenX;
			dragDistance = 0;

		} else if (InputReader.isTouchUp) {
			firstTime = true;
			if (screenX != initDragX) {
				// A release more than 60 units to the right steps the camera 30 per call until it
				// passes one page, then snaps to that page and makes it the new start. For
				// example, with width 480 from 320, it stops at 800.
				if (screenX > initDragX + 60) {
					if (screenX < initDragX + pageWidth) {
						screenX += moveSpeed;
					} else {
						screenX = initDragX + pageWidth;
						initDragX = screenX;
					}
				} else if (screenX < initDragX - 60) {
					if (screenX > initDragX - pageWidth) {
						screenX -= moveSpeed;
					} else {
						screenX = initDragX - pageWidth;
						initDragX = screenX;
					}
				} else {
					screenX = initDragX;
				}
				cam.position.set(screenX, cam.position.y, 0);
				cam.update();
			}

			// Only a drag clears isClick, so after a tap it stays true until the next drag.
			if (!isDragged && Math.abs(dragDistance) < 6) {
				isClick = true;
			}

			isDragged = false;
		} else if (InputReader.isDragged) {
			isDragged = true;
			isClick = false;
			float plusX;
			// The first drag event only records a baseline.
			if (firstTime) {
				beforeX = InputReader.dragX;
				screenX = cam.position.x;
				initDragX = screenX;
				firstTime = false;
				dragDistance = 0;
			} else {
				plusX = beforeX - InputReader.dragX;
				dragDistance += plusX;
				beforeX = InputReader.dragX;
				screenX += plusX;
				// A step is undone if it would take the camera below 316 or above pageWidth ×
				// (pageTotal − 1) + 396; with 3 pages of 480, that cap is 1356.
				if (screenX < 320 - 4) {
					screenX -= plusX;
				} else if (screenX > pageWidth * (pageTotal - 1) + 356 + 40) {
					screenX -= plusX;
				}

				cam.position.set(screenX, cam.position.y, 0);
				cam.update();

			}

		}
	}

	public boolean getIsClick() {
		return isClick;
	}
}
