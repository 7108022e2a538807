package com.ixnovik.handlers;

import com.ixnovik.States.GameFail;
import com.ixnovik.States.GameScore;
import com.ixnovik.States.GameState;
import com.ixnovik.States.LevelSelect;
import com.ixnovik.States.MainMenu;
import com.ixnovik.States.Play;
import com.ixnovik.States.Store;
import com.ixnovik.States.WorldSelect;
import com.ixnovik.TitanRun.TitanRunGame;

/**
 * Holds the one screen on top. States switch with setState and the numbers below; the game opens
 * on the main menu.
 */
public class GameStateManager {

	public static final int PLAY = 1;
	public static final int LEVEL_SELECT = 2;
	public static final int WORLD_SELECT = 3;
	public static final int GAME_SCORE = 4;
	public static final int MAIN_MENU = 5;
	public static final int GAME_FAIL = 6;
	public static final int STORE = 7;

	private TitanRunGame game;
	private GameState state;
	private GameState updating;

	public GameStateManager(TitanRunGame game) {
		this.game = game;
		setState(MAIN_MENU);
	}

	public TitanRunGame game() {
		return game;
	}

	public GameState getState() {
		return state;
	}

	/**
	 * A state that switches away during its own update is disposed once that update returns.
	 */
	public void update(float dt) {
		updating = state;
		updating.update(dt);
		if (state != updating) updating.dispose();
		updating = null;
	}

	public void render() {
		state.render();
	}

	/**
	 * The old state is disposed before the new one is built, so the new one takes the input; the
	 * state being updated waits for the end of its update.
	 */
	public void setState(int state) {
		if (this.state != null && this.state != updating) this.state.dispose();
		this.state = createState(state);
	}

	private GameState createState(int state) {
		switch (state) {
		case PLAY:
			return new Play(this);
		case LEVEL_SELECT:
			return new LevelSelect(this);
		case WORLD_SELECT:
			return new WorldSelect(this);
		case GAME_SCORE:
			return new GameScore(this);
		case GAME_FAIL:
			return new GameFail(this);
		case STORE:
			return new Store(this);
		default:
			return new MainMenu(this);
		}
	}
}
