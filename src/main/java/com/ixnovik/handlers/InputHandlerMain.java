package com.ixnovik.handlers;

import com.badlogic.gdx.InputAdapter;

/**
 * Input processor of the menus. It only records the last event in InputReader; each flag stays set
 * until the next event, so screens can read a release over several frames.
 */
public class InputHandlerMain extends InputAdapter {

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		InputReader.x = screenX;
		InputReader.y = screenY;
		setFlags(true, false, false);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		InputReader.x = screenX;
		InputReader.y = screenY;
		setFlags(false, true, false);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		InputReader.dragX = screenX;
		InputReader.dragY = screenY;
		setFlags(false, false, true);
		return true;
	}

	private void setFlags(boolean down, boolean up, boolean dragged) {
		InputReader.isTouchDown = down;
		InputReader.isTouchUp = up;
		InputReader.isDragged = dragged;
	}
}
