/*
 * Checks the screens outside a round: How to Play and its two ways back to the menu, the level
 * intro, the snapshot countdown, and the two screens that take names. Screens a test opens
 * directly are built from hand-made intents. The intro test presses New Game first so the running
 * game holds the level it compares against, and the hacker test reaches the menu first so a game
 * manager exists when it leads back there.
 */
package com.pelderia.paparazzicelebs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderia.paparazzicelebs.game.GameManager;
import com.pelderia.paparazzicelebs.game.Level;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** How to play, the level intro, the snap countdown, and the two name screens. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Before
	public void setUp() {
		App.reset();
	}

	/** The action bar shows, and the screen's content starts below it. */
	static void assertActionBar(Activity screen) {
		assertTrue(screen.getActionBar().isShowing());
		int[] content = new int[2];
		screen.findViewById(android.R.id.content).getLocationInWindow(content);
		// The height must also be positive, or a zero-height bar would pass the position check.
		assertTrue(content[1] >= screen.getActionBar().getHeight() && screen.getActionBar().getHeight() > 0);
	}

	@Test
	public void howToPlayShowsTheLifelineDisabledAndLeadsBackToMenu() throws Exception {
		QuizActivity menu = App.menu();
		menu.findViewById(R.id.buttonHowToPlay).performClick();
		HowToPlayActivity help = App.open(menu, HowToPlayActivity.class).get();
		// On this screen the lifeline button only illustrates the rules and must not be clickable.
		assertFalse(help.findViewById(R.id.buttonCut1).isEnabled());
		help.findViewById(R.id.buttonMenu).performClick();
		App.next(help, QuizActivity.class);
		assertTrue(help.isFinishing());

		// Back is tried on a new instance because the first is already finishing.
		help = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
		help.onBackPressed();
		App.next(help, QuizActivity.class);
	}

	@Test
	public void levelIntroShowsTheLevelThenContinueOpensTheQuestions() throws Exception {
		App.menu().findViewById(R.id.buttonNewGame).performClick();
		// Built directly with Level 1, as New Game on the menu leads to the question screen
		// instead.
		LevelActivity intro = Robolectric.buildActivity(LevelActivity.class,
				new Intent().putExtra("Level", 1)).setup().get();
		Level level = GameManager.getInstance().getGameState().level;
		assertEquals("1. " + level.title, ((TextView) intro.findViewById(R.id.textLevelTitle)).getText().toString());
		assertEquals(level.description, ((TextView) intro.findViewById(R.id.textLevelInfo)).getText().toString());
		// The intro's own sound must be the latest one played.
		assertEquals(R.raw.level1, (int) App.sounds().get(App.sounds().size() - 1));
		View next = intro.findViewById(R.id.buttonContinue);
		// Continue starts hidden and must appear later, within idleUntil's limit of 10 s.
		assertEquals(View.INVISIBLE, next.getVisibility());
		App.idleUntil(() -> next.getVisibility() == View.VISIBLE);

		next.performClick();
		assertEquals(1, App.next(intro, QuestionActivity.class).getIntExtra("Level", 0));
		assertTrue(intro.isFinishing());
	}

	@Test
	public void snapShowsItsPictureCountsDownAndCloses() throws Exception {
		// "sBitmap" names the picture file, and q1.png must load for the bitmap check below.
		SnapActivity snap = Robolectric.buildActivity(SnapActivity.class,
				new Intent().putExtra("sBitmap", "q1.png")).setup().get();
		assertFalse(snap.isFinishing());
		assertNotNull(((BitmapDrawable) ((ImageView) snap.findViewById(R.id.image)).getDrawable()).getBitmap());
		TextView count = snap.findViewById(R.id.textCount);
		// The count must reach 3 while the screen is open, and 1 must be the last value shown as
		// it finishes.
		App.idleUntil(() -> count.getText().toString().equals("3"));
		assertFalse(snap.isFinishing());
		App.idleUntil(snap::isFinishing);
		assertEquals("1", count.getText().toString());
	}

	@Test
	public void playerNamesAreReturnedWithTheirFlags() {
		ActivityController<GetPlayerNamesActivity> screen = Robolectric.buildActivity(GetPlayerNamesActivity.class).setup();
		GetPlayerNamesActivity names = screen.get();
		assertActionBar(names);
		((EditText) names.findViewById(R.id.editPlayer1Name)).setText("Jacques");
		// A full pause, stop, restart and resume cycle must neither finish the screen nor lose the
		// first name typed before it.
		screen.pause().stop().restart().resume();
		assertFalse(names.isFinishing());
		((EditText) names.findViewById(R.id.editPlayer2Name)).setText("Quinn");
		names.findViewById(R.id.buttonStart).performClick();
		assertTrue(names.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(names).getResultCode());
		Intent result = shadowOf(names).getResultIntent();
		assertEquals("Jacques", result.getStringExtra("Player1Name"));
		assertEquals("Quinn", result.getStringExtra("Player2Name"));
		// Each default is the opposite of the expected value, so a missing extra fails the check.
		assertTrue(result.getBooleanExtra("Player1Flag", false));
		assertFalse(result.getBooleanExtra("Player2Flag", true));
	}

	@Test
	public void namesAreSavedAndTheMenuOpens() throws Exception {
		App.menu();
		HackerActivity hacker = Robolectric.buildActivity(HackerActivity.class).setup().get();
		assertActionBar(hacker);
		((EditText) hacker.findViewById(R.id.editHackerNames)).setText("Ann, Bob");
		hacker.findViewById(R.id.buttonSaveandHack).performClick();
		// Only the value is checked, not its key: some default preference must hold exactly the
		// text typed.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(hacker).getAll().containsValue("Ann, Bob"));
		App.next(hacker, QuizActivity.class);
		assertTrue(hacker.isFinishing());
	}
}
