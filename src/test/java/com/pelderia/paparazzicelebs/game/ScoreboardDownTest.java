/*
 * Robolectric tests drive the highscore table, the score entry screen and the sync call while
 * every sync fails, so saved scores stay local. Each test starts from a reset App and the
 * GameManager singleton. It plays or saves a score through GameServer, then opens an activity,
 * clicks its views and checks rows, toasts and the screen that follows. Since the table shows a
 * failure toast on each sync attempt, callers of rows pass how many such toasts should have
 * appeared so far.
 */
package com.pelderia.paparazzicelebs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.pelderia.paparazzicelebs.App;
import com.pelderia.paparazzicelebs.GetHighscoreActivity;
import com.pelderia.paparazzicelebs.HighscoreActivity;
import com.pelderia.paparazzicelebs.QuizActivity;
import com.pelderia.paparazzicelebs.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The highscore table and entry with the scoreboard out of reach: Maven runs this class alone,
 * in a JVM where the scoreboard's host resolves nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreboardDownTest {

	QuizActivity menu;
	GameServer game;

	@Before
	public void setUp() throws Exception {
		// Tests assume a fresh start: for example, getHighscores() must be null until a score is
		// saved.
		App.reset();
		menu = App.menu();
		game = GameManager.getInstance();
	}

	/** A game that scores one right answer. */
	void play() {
		game.startGame(1, 1);
		// One right answer, which the entry test later expects to show as 100 points.
		game.submitAnswer(GameServerTest.answer(game, true));
	}

	void score(String name) {
		play();
		game.saveHighscore(name, "Town");
	}

	/** Waits for the table's sync to give up, with toast number count, then reads its rows. */
	static List<String> rows(HighscoreActivity table, int count) throws InterruptedException {
		// Checking the failure toast first means rows are read only after the sync has given up
		// and the table shows what is stored locally.
		assertEquals(table.getString(R.string.HighScoreActivity_refresh_fail), App.toast(count));
		return App.rows(table);
	}

	static void enter(Activity screen, String name, String city) {
		((EditText) screen.findViewById(R.id.editFullName)).setText(name);
		((EditText) screen.findViewById(R.id.editCity)).setText(city);
		screen.findViewById(R.id.buttonOk).performClick();
	}

	@Test
	public void emptyTableShowsItsOneRowAndBackReturnsToMenu() throws Exception {
		menu.findViewById(R.id.buttonHighscores).performClick();
		HighscoreActivity table = App.open(menu, HighscoreActivity.class).get();
		List<String> rows = rows(table, 1);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).contains("No highscores yet!"));
		table.onBackPressed();
		App.next(table, QuizActivity.class);
	}

	@Test
	public void failedSyncShowsItsToastAndKeepsLocalEntries() throws Exception {
		score("Ann");
		HighscoreActivity table = Robolectric.buildActivity(HighscoreActivity.class).setup().get();
		List<String> rows = rows(table, 1);
		// Ten rows with one score: Ann first, then filler rows starting with dots.
		assertEquals(10, rows.size());
		assertTrue(rows.get(0).startsWith("1: Ann"));
		assertTrue(rows.get(0).endsWith("[local]"));
		assertTrue(rows.get(1).startsWith("....."));

		table.findViewById(R.id.buttonRefresh).performClick();
		// Refresh fails again, so a second toast is expected and the rows must not change.
		assertEquals(rows, rows(table, 2));
		table.findViewById(R.id.buttonMenu).performClick();
		App.next(table, QuizActivity.class);
	}

	@Test
	public void syncAnswers3WithNothingToSendAnd1WhenScoresCannotBeSent() throws Exception {
		// Sync answers 3 when there is nothing to send and 1 once a stored score cannot be sent,
		// and that score stays non-global.
		assertEquals(3, App.sync());
		score("Ann");
		assertEquals(1, App.sync());
		assertFalse(game.getHighscores()[0].global);
	}

	@Test
	public void entryNeedsANameAndACityOfAtMost30Characters() {
		GetHighscoreActivity entry = Robolectric.buildActivity(GetHighscoreActivity.class).setup().get();
		// 31 characters, one past the 30-character limit.
		String longText = "x".repeat(31);
		// Each row holds the name, the city and the toast expected. A blank name counts as
		// missing.
		String[][] rejected = {{" ", "Town", entry.getString(R.string.getHighscoreActivity_warning_text)},
				{"Ann", "", entry.getString(R.string.getHighscoreActivity_warning_text)},
				{longText, "Town", "Player name cannot exceed 30 characters. Please try again."},
				{"Ann", longText, "Player message cannot exceed 30 characters. Please try again."}};
		for (String[] input : rejected) {
			enter(entry, input[0], input[1]);
			assertEquals(input[2], ShadowToast.getTextOfLatestToast());
			// A rejected entry keeps the screen open for another try.
			assertFalse(entry.isFinishing());
		}
		// None of the rejected entries was saved.
		assertNull(game.getHighscores());
	}

	@Test
	public void okSavesTheScoreAndSkipDoesNot() throws Exception {
		play();
		GetHighscoreActivity entry = Robolectric.buildActivity(GetHighscoreActivity.class).setup().get();
		// Skip moves on to the table without saving anything.
		entry.findViewById(R.id.buttonSkip).performClick();
		App.next(entry, HighscoreActivity.class);
		assertNull(game.getHighscores());

		entry = Robolectric.buildActivity(GetHighscoreActivity.class).setup().get();
		// The spaces around the name are dropped, so the row begins "1: Ann".
		enter(entry, " Ann ", "Town");
		assertTrue(entry.isFinishing());
		HighscoreActivity table = App.open(entry, HighscoreActivity.class).get();
		List<String> rows = rows(table, 1);
		assertTrue(rows.get(0).startsWith("1: Ann"));
		assertTrue(rows.get(0).contains("Points: 100"));
		assertTrue(rows.get(0).endsWith("[local]"));
	}
}
