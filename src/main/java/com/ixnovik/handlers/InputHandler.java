package com.ixnovik.handlers;

import com.ixnovik.GameObjects.Runner;

/**
 * Input processor of a level. A touch makes the runner jump; Runner.onClick holds the rules for
 * jumps, double jumps and flight. InputReader is filled as in the menus, since the tutorial's play
 * button reads it.
 */
public class InputHandler extends InputHandlerMain {

	private Runner runner;

	public InputHandler(Runner runner, MyContactListener cl) {
		this.runner = runner;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		runner.onClick();
		return super.touchDown(screenX, screenY, pointer, button);
	}
}
