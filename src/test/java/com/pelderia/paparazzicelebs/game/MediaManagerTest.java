/*
 * Checks MediaManager's control of sounds through the host players App records: after two plays,
 * codes 1 and 2 pause and resume the second player, the latest, and stopAll puts every recorded
 * player in the END state.
 */
package com.pelderia.paparazzicelebs.game;

import static org.junit.Assert.assertEquals;

import com.pelderia.paparazzicelebs.App;
import com.pelderia.paparazzicelebs.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The sounds the screens play: pausing and resuming the current one, and stopping them all. */
@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {

	@Before
	public void setUp() {
		App.reset();
		// reset clears the recorded players, so indices 0 and 1 are the two sounds this test
		// plays.
		MediaManager.initialize(RuntimeEnvironment.getApplication());
	}

	@Test
	public void currentSoundPausesAndResumesAndStopAllReleasesEverySound() {
		MediaManager.play(R.raw.right, null);
		MediaManager.play(R.raw.wrong, null);
		List<ShadowMediaPlayer> players = App.players();
		// Only index 1, the latest sound, is checked after each code.
		MediaManager.controlCurrent(1);
		assertEquals(State.PAUSED, players.get(1).getState());
		MediaManager.controlCurrent(2);
		assertEquals(State.STARTED, players.get(1).getState());

		MediaManager.stopAll();
		// END is the state a released player is in.
		for (ShadowMediaPlayer player : players)
			assertEquals(State.END, player.getState());
	}
}
