/*
 * Checks highscore syncing against a running scoreboard service that keeps its scores between
 * runs. Each score is made to beat whatever the service already holds and gets a name unique to
 * the run, so the checks hold however full the board is. The tests go through the highscore screen
 * and its refresh, through App.sync for the response code, and through HighscoreWebService
 * directly for a round trip of records.
 */
package com.pelderia.paparazzicelebs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.pelderia.paparazzicelebs.App;
import com.pelderia.paparazzicelebs.HighscoreActivity;
import com.pelderia.paparazzicelebs.QuizActivity;
import com.pelderia.paparazzicelebs.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The highscore sync with the scoreboard stand-in running (stubs/scoreboard). */
@RunWith(RobolectricTestRunner.class)
public class HighscoreSyncTest {

	GameServer game;
	QuizActivity menu;

	@Before
	public void setUp() throws Exception {
		App.reset();
		menu = App.menu();
		game = GameManager.getInstance();
	}

	/** Points above any score the scoreboard holds. */
	static int top() {
		// Fetches only the top entry; an empty board gives 0.
		List<?> best = new HighscoreWebService().getHighscores(1);
		return best.isEmpty() ? 0 : ((HighscoreEntry) best.get(0)).points;
	}

	/** Saves a local score above any the scoreboard holds, under a name of its own. */
	String score() {
		// The nanosecond suffix keeps names apart between calls and runs, so a top row with this
		// name comes from this call.
		String name = "Player " + System.nanoTime() % 1000000;
		game.startGame(1, 1);
		game.getGameState().points = top() + 100;
		game.saveHighscore(name, "Town");
		return name;
	}

	/** The table's first row once its sync has reported success with toast number count. */
	static String firstRowAfterSync(HighscoreActivity table, int count) throws InterruptedException {
		// The toast count must match exactly, so the refresh's report is awaited as toast 2.
		assertEquals(table.getString(R.string.HighScoreActivity_refresh_success), App.toast(count));
		return App.rows(table).get(0);
	}

	@Test
	public void syncSendsLocalScoresAndListsThemGlobalAndRefreshSyncsAgain() throws Exception {
		String name = score();
		menu.findViewById(R.id.buttonHighscores).performClick();
		HighscoreActivity table = App.open(menu, HighscoreActivity.class).get();
		String row = firstRowAfterSync(table, 1);
		assertTrue(row.startsWith("1: " + name));
		// After a successful sync the top row must not carry the local marker.
		assertFalse(row.endsWith("[local]"));

		name = score();
		table.findViewById(R.id.buttonRefresh).performClick();
		row = firstRowAfterSync(table, 2);
		assertTrue(row.startsWith("1: " + name));
		assertFalse(row.endsWith("[local]"));
	}

	@Test
	public void syncAnswers2WhenScoresAreSentAnd4WhenThereIsNothingToSend() throws Exception {
		String name = score();
		// The first sync has a new local score to send and reports 2; the next finds nothing left
		// to send and reports 4.
		assertEquals(2, App.sync());
		assertEquals(4, App.sync());
		assertEquals(name, game.getHighscores()[0].playerName);
		// The top local entry must now be flagged global.
		assertTrue(game.getHighscores()[0].global);
	}

	@Test
	public void recordsKeepNameCityAndScoreBothWays() {
		HighscoreWebService service = new HighscoreWebService();
		int points = top() + 100;
		String quoted = "O'Neil " + System.nanoTime() % 1000000;
		// The name is cut to exactly 30 characters and the city is 30 characters too, so both
		// fields are sent at full length; the other record has an apostrophe and a period.
		String full = ("Full Width Name " + System.nanoTime() + "000000").substring(0, 30);
		assertTrue(service.submitHighscore(quoted, "St. John's", points));
		assertTrue(service.submitHighscore(full, "A City Name Thirty Chars Long!", points - 1));

		List<String> got = new ArrayList<>();
		// Both records beat every earlier score, so both must be among the top 10 returned.
		for (Object each : service.getHighscores(10)) {
			HighscoreEntry entry = (HighscoreEntry) each;
			assertTrue(entry.global);
			got.add(entry.playerName + "|" + entry.city + "|" + entry.points);
		}
		assertTrue(got.contains(quoted + "|St. John's|" + points));
		assertTrue(got.contains(full + "|A City Name Thirty Chars Long!|" + (points - 1)));
	}
}
