/*
 * Checks the main menu. Only New Game is visible once the menu is created, and the rest follow
 * after it resumes. New Game, Highscores and How to Play each start their screen and finish the
 * menu, while Quit and Back finish it and clear the game manager. setUp reaches the menu through
 * the splash, so a game manager exists before each test.
 */
package com.pelderia.paparazzicelebs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelderia.paparazzicelebs.game.GameManager;
import com.pelderia.paparazzicelebs.game.GameState;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The menu: its buttons appear one after another, and each leads on. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static final int[] BUTTONS = {R.id.buttonNewGame, R.id.buttonHighscores, R.id.buttonHowToPlay, R.id.buttonQuit};

	QuizActivity menu;

	@Before
	public void setUp() throws Exception {
		App.reset();
		menu = App.menu();
	}

	/**
	 * Built directly, not through the splash, so the game manager from setUp stays in place for
	 * the next button.
	 */
	QuizActivity menuAgain() {
		return Robolectric.buildActivity(QuizActivity.class).setup().get();
	}

	@Test
	public void buttonsAppearOneAfterAnother() {
		// Only created, not started or resumed, so the reveal has not begun.
		ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class).create();
		int[] shown = new int[4];
		for (int i = 0; i < 4; i++)
			shown[i] = controller.get().findViewById(BUTTONS[i]).getVisibility();
		// 0 is View.VISIBLE and 4 is View.INVISIBLE, so only New Game is shown at creation.
		assertEquals("[0, 4, 4, 4]", Arrays.toString(shown));
		controller.start().resume().visible();
		App.idleFor(Duration.ofSeconds(2));
		for (int id : BUTTONS)
			assertEquals(View.VISIBLE, controller.get().findViewById(id).getVisibility());
	}

	@Test
	public void newGameHighscoresAndHowToPlayOpenTheirScreens() {
		menu.findViewById(R.id.buttonNewGame).performClick();
		Intent game = App.next(menu, QuestionActivity.class);
		// New Game must pass level 1 as the "Level" extra and start a game state with 2 lives and
		// no points.
		assertEquals(1, game.getIntExtra("Level", 0));
		GameState state = GameManager.getInstance().getGameState();
		assertEquals(1, state.level.id);
		assertEquals(2, state.lives);
		assertEquals(0, state.points);
		assertTrue(menu.isFinishing());

		// The first menu is already finishing, so each further button is tried on a fresh one.
		menu = menuAgain();
		menu.findViewById(R.id.buttonHighscores).performClick();
		App.next(menu, HighscoreActivity.class);
		assertTrue(menu.isFinishing());

		menu = menuAgain();
		menu.findViewById(R.id.buttonHowToPlay).performClick();
		App.next(menu, HowToPlayActivity.class);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void quitAndBackShutTheGameDown() throws Exception {
		menu.findViewById(R.id.buttonQuit).performClick();
		assertTrue(menu.isFinishing());
		// Quit must shut the manager down, so getInstance returns null afterwards.
		assertNull(GameManager.getInstance());

		// A second menu through the splash, since Quit removed the game manager the first one
		// used.
		menu = App.menu();
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		assertNull(GameManager.getInstance());
	}
}
