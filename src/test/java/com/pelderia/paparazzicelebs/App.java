package com.pelderia.paparazzicelebs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelderia.paparazzicelebs.game.GameManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a user does: started from its launcher intent, screens opened by the intents
 * the app sends, the main looper idled between steps.
 */
public final class App {

	/** What the host's media player is told: every sound lasts half a second. */
	public static final Duration SOUND = Duration.ofMillis(500);

	/**
	 * Static helpers only; never instantiated.
	 */
	private App() {
	}

	private static final List<ShadowMediaPlayer> players = new ArrayList<>();

	/** Tells the host's player the sound lengths and drops the game a previous test left. */
	public static void reset() {
		// Every sound reports SOUND's length, so idling SOUND plus a margin always reaches a
		// sound's completion.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo((int) SOUND.toMillis(), 0));
		// The list is static and outlives a test, so it is emptied before the listener starts
		// filling it again.
		players.clear();
		// Players are recorded as they are created, which gives the order the sounds were played
		// in.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// After this, GameManager.getInstance() is null until something initializes a game again.
		GameManager.shutdown();
	}

	/** The sounds played so far, oldest first. */
	public static List<Integer> sounds() {
		List<Integer> sounds = new ArrayList<>();
		for (ShadowMediaPlayer player : players)
			sounds.add(player.getSourceResId());
		return sounds;
	}

	/** The host's players of the sounds played so far, oldest first. */
	public static List<ShadowMediaPlayer> players() {
		return players;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/** Idles the main looper while background threads work, until done holds (10 s at most). */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s limit. The sleep lets background threads run, and
		// idle() runs what they posted to the main looper. A condition already true returns at
		// once.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		// Checked once more, so a condition met on the last idle still passes.
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Starts the activity that the manifest's launcher intent names. */
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails with ClassCastException if the launcher component is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** The splash until its Continue button shows, then Continue: the menu. */
	public static QuizActivity menu() throws Exception {
		Activity splash = launch().get();
		View next = splash.findViewById(R.id.buttonContinue);
		// Continue only shows once the splash has finished loading.
		idleUntil(() -> next.getVisibility() == View.VISIBLE);
		next.performClick();
		return open(splash, QuizActivity.class).get();
	}

	/** The intent from started next, which must open a cls. */
	public static Intent next(Activity from, Class<? extends Activity> cls) {
		// Each call takes the intent off the queue, so the next call sees the following one; no
		// started screen gives null here and a NullPointerException below.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The screen that from started next, which must be a cls, started from its intent. */
	public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		return Robolectric.buildActivity(cls, next(from, cls)).setup();
	}

	/** The text of the count-th toast, once it has shown. */
	public static String toast(int count) throws InterruptedException {
		// Waits for exactly count toasts; a test that shows more than count before this call times
		// out.
		idleUntil(() -> ShadowToast.shownToastCount() == count);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The rows the highscore table shows. */
	public static List<String> rows(HighscoreActivity table) {
		ListView list = table.getListView();
		List<String> rows = new ArrayList<>();
		// A null convertView makes the adapter build a fresh row for each index.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.label)).getText().toString());
		return rows;
	}

	/** Runs one highscore sync of the game's and returns the response it reports. */
	public static int sync() throws InterruptedException {
		List<Integer> responses = new ArrayList<>();
		// The handler is on the main looper, so its message arrives only while idleUntil idles.
		GameManager.getInstance().loadHighscoresAsync(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				responses.add(msg.getData().getInt("response"));
			}
		});
		idleUntil(() -> !responses.isEmpty());
		// Only the first response counts; any later ones are ignored.
		return responses.get(0);
	}
}
