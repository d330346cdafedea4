/*
 * Checks the cold start from the launcher intent. The splash must show three distinct status texts
 * in a set order and play only its own sound before Continue appears, and Continue must then open
 * the menu with all four buttons visible. The printed lines record what each screen showed in the
 * test output.
 */
package com.pelderia.paparazzicelebs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher splash loads the game, then Continue opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() {
		// Clears the recorded players and any game an earlier test left, so the sound list starts
		// empty.
		App.reset();
	}

	@Test
	public void launcherSplashLoadsThenContinueOpensMenu() throws Exception {
		Activity splash = App.launch().get();
		assertTrue(splash instanceof SplashActivity);
		TextView status = splash.findViewById(R.id.textDescription);
		Button next = splash.findViewById(R.id.buttonContinue);
		List<String> statuses = new ArrayList<>();
		// Each poll keeps a non-empty status text the first time it is seen, so the list holds the
		// distinct texts in the order they appeared, whatever the polling rate.
		App.idleUntil(() -> {
			String text = status.getText().toString();
			if (!text.isEmpty() && !statuses.contains(text)) {
				statuses.add(text);
				System.out.println("splash: " + text);
			}
			return next.getVisibility() == View.VISIBLE;
		});
		assertEquals(List.of(splash.getString(R.string.SplashActivity_status1_txt),
				splash.getString(R.string.SplashActivity_status2_txt),
				splash.getString(R.string.SplashActivity_status3_txt)), statuses);
		// Exactly one entry: no other sound may play while the splash loads.
		assertEquals(List.of(R.raw.splash), App.sounds());
		System.out.println("splash: [" + next.getText() + "]");

		next.performClick();
		QuizActivity menu = App.open(splash, QuizActivity.class).get();
		// Two seconds lets the menu's staggered button reveal finish before any visibility is
		// checked.
		App.idleFor(Duration.ofSeconds(2));
		StringBuilder shown = new StringBuilder("menu:");
		for (int id : new int[] {R.id.buttonNewGame, R.id.buttonHighscores, R.id.buttonHowToPlay, R.id.buttonQuit}) {
			Button button = menu.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			shown.append(" [").append(button.getText()).append("]");
		}
		System.out.println(shown);
	}
}
