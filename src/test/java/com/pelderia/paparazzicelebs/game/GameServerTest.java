/*
 * Exercises the game rules on GameServer directly, without screens: points and lives per answer,
 * level completion, lifelines, the highscore threshold and the check on stored scores. Each test
 * starts a fresh level-1 game after App.reset and GameManager.initialize. The helpers set points
 * through the public game state or write to the database file, and the tests read the outcome back
 * through submitAnswer, useLifeline and getHighscores.
 */
package com.pelderia.paparazzicelebs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.pelderia.paparazzicelebs.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules a game rests on: lives, points, the end of a game, lifelines and the highscore rule. */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {

	GameServer game;

	@Before
	public void setUp() {
		App.reset();
		GameManager.initialize(RuntimeEnvironment.getApplication());
		game = GameManager.getInstance();
		game.startGame(1, 1);
	}

	/** The right answer to game's current question, or one of its wrong ones. */
	static Answer answer(GameServer game, boolean right) {
		// Answers come back untyped, so each is cast; an answer is right when its answerIndex
		// equals the question's correctIndex.
		for (Object each : game.getAnswers()) {
			Answer answer = (Answer) each;
			if ((answer.answerIndex == game.currentQuestion.correctIndex) == right)
				return answer;
		}
		// Reached only when no answer of the wanted kind is offered.
		throw new AssertionError();
	}

	/** Whether a game that ends with these points has made a highscore. */
	boolean highscoreAt(int points) {
		// A fresh game has 2 lives, so two wrong answers end it and the second result carries the
		// highscore decision for the points set here.
		game.startGame(1, 1);
		game.getGameState().points = points;
		game.submitAnswer(answer(game, false));
		return game.submitAnswer(answer(game, false)).isHighScore;
	}

	/** Changes the game's database file from outside the game. */
	static void change(String sql, Object... values) {
		// Opens db.db by path, apart from the game's own connection, and closes it after the one
		// statement.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("db.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql, values);
		db.close();
	}

	void saveScore(String name, int points) {
		game.startGame(1, 1);
		// Setting points on the fresh state makes the saved score exactly this value.
		game.getGameState().points = points;
		game.saveHighscore(name, "Town");
	}

	@Test
	public void rightAnswerScoresWrongAnswerTakesALifeAndNoLifeLeftEndsTheGame() {
		// A right answer adds 100 points, keeps both lives and gives responseState 0 and nextState
		// 1.
		GameState state = game.submitAnswer(answer(game, true));
		assertEquals(100, state.points);
		assertEquals(2, state.lives);
		assertEquals(0, state.responseState);
		assertEquals(1, state.nextState);

		// A wrong answer keeps the points, takes a life and gives responseState 1, while nextState
		// stays 1 as a life remains.
		state = game.submitAnswer(answer(game, false));
		assertEquals(100, state.points);
		assertEquals(1, state.lives);
		assertEquals(1, state.responseState);
		assertEquals(1, state.nextState);
		assertTrue(game.getQuestionLabel().startsWith("3. "));

		state = game.submitAnswer(answer(game, false));
		assertEquals(0, state.lives);
		// With no lives left nextState becomes 4.
		assertEquals(4, state.nextState);
	}

	@Test
	public void levelWithFewerQuestionsThanItsMaximumIsCompletedAfterItsLastOne() {
		// Raising LNMAXQ by one leaves the level one question short of its maximum, and startGame
		// is called again to load the changed row.
		change("UPDATE F1001 SET LNMAXQ = LNMAXQ + ? WHERE _ID = ?", 1, 1);
		game.startGame(1, 1);
		// E.g. a maximum raised from 10 to 11 gives questions = 10: answers 1 to 9 must give
		// nextState 1 and the 10th must give 5.
		int questions = game.getGameState().level.maxQuestions - 1;
		for (int i = 1; i < questions; i++)
			assertEquals(1, game.submitAnswer(answer(game, true)).nextState);
		assertEquals(5, game.submitAnswer(answer(game, true)).nextState);
	}

	@Test
	public void lifelineRemovesAWrongAnswerOnlyOnce() {
		Answer right = answer(game, true);
		// Lifelines are numbered -1 to -3; each returns a list whose first element is a wrong
		// answer still offered, and a second use of the same one returns null.
		for (int lifeline = -1; lifeline >= -3; lifeline--) {
			Answer removed = (Answer) game.useLifeline(lifeline).get(0);
			assertTrue(removed != right && game.getAnswers().contains(removed));
			assertNull(game.useLifeline(lifeline));
		}
	}

	@Test
	public void highscoreNeedsPointsAndAtLeastTheLowestKeptScore() {
		// With nothing stored, 0 points fails and 100 passes; after 300 and 200 are saved, 199
		// fails and 200 passes, so equalling the lowest stored score counts.
		assertFalse(highscoreAt(0));
		assertTrue(highscoreAt(100));
		saveScore("Ann", 300);
		saveScore("Bob", 200);
		assertFalse(highscoreAt(199));
		assertTrue(highscoreAt(200));
	}

	@Test
	public void tableKeepsOnlyEntriesWhoseStoredHashChecks() {
		saveScore("Ann", 300);
		saveScore("Bob", 200);
		// Raises Bob's points from outside the game, so his row no longer matches what the game
		// stored with it.
		change("UPDATE F1021 SET SCPNT = ? WHERE SCDSC = ?", 900, "Bob");
		HighscoreEntry[] table = game.getHighscores();
		// The table always has 10 slots; with Bob's row left out, slot 1 stays null.
		assertEquals(10, table.length);
		assertEquals("Ann", table[0].playerName);
		assertNull(table[1]);
	}
}
