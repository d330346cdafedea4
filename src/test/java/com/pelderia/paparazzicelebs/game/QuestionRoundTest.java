/*
 * Plays level 1 through the real screens. setUp goes from the splash and menu to the question
 * screen and idles until the first question is shown. An answer is picked by finding the button
 * that holds a right or wrong answer, Next starts the answer screen for a result, and returnFrom
 * hands the result back while stepping the question screen through its lifecycle by hand. The
 * tests then check points, lives, layout, sounds and the splash that ends a lost or completed
 * game.
 */
package com.pelderia.paparazzicelebs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.ads.AdView;
import com.pelderia.paparazzicelebs.App;
import com.pelderia.paparazzicelebs.GetHighscoreActivity;
import com.pelderia.paparazzicelebs.HighscoreActivity;
import com.pelderia.paparazzicelebs.NotificationActivity;
import com.pelderia.paparazzicelebs.QuestionActivity;
import com.pelderia.paparazzicelebs.QuizActivity;
import com.pelderia.paparazzicelebs.R;
import com.pelderia.paparazzicelebs.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A game played from the menu: questions, answers, lifelines, the answer screen and the end. */
@RunWith(RobolectricTestRunner.class)
public class QuestionRoundTest {

	static final int[] ANSWERS = {R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};
	/** Long enough for the snap sequence and the reveal of the question and its answers. */
	static final Duration REVEAL = Duration.ofSeconds(4);

	ActivityController<QuestionActivity> round;
	QuestionActivity screen;

	@Before
	public void setUp() throws Exception {
		App.reset();
		QuizActivity menu = App.menu();
		menu.findViewById(R.id.buttonNewGame).performClick();
		round = App.open(menu, QuestionActivity.class);
		screen = round.get();
		App.idleFor(REVEAL);
	}

	String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The answer button holding the right answer, or the first one holding a wrong answer. */
	RadioButton button(boolean right) {
		GameServer game = GameManager.getInstance();
		// The button index is the answer's position in getAnswers, so the four buttons must show
		// the answers in that order.
		return screen.findViewById(ANSWERS[game.getAnswers().indexOf(GameServerTest.answer(game, right))]);
	}

	/** Picks an answer and Next, and returns the answer screen, still open. */
	NotificationActivity answer(boolean right) {
		button(right).setChecked(true);
		screen.findViewById(R.id.buttonNext).performClick();
		// The answer screen is started for a result, so it is read from the for-result record
		// rather than getNextStartedActivity.
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
		// Pausing and stopping the question screen matches it being covered while the answer
		// screen is open.
		round.pause().stop();
		return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
	}

	/** The answer screen closes as its sound ends, and the question screen gets its result. */
	void returnFrom(NotificationActivity notification) {
		// Sounds last 500 ms, so 600 ms passes the end of the answer sound that closes the screen.
		App.idleFor(App.SOUND.plusMillis(100));
		assertTrue(notification.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(notification).getResultCode());
		// Restart, then the result, then resume is the order Android uses when a screen returns to
		// the front; REVEAL then covers the next question's snap and reveal.
		round.restart();
		shadowOf(screen).receiveResult(notification.getIntent(), Activity.RESULT_OK, null);
		round.resume();
		App.idleFor(REVEAL);
	}

	/** Where a view's top and bottom stand in the window. */
	static int top(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return at[1];
	}

	static int bottom(View view) {
		return top(view) + view.getHeight();
	}

	int lifeImage(int id) {
		// The resource a life image was created from tells an intact life from a lost one.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rightAnswerScoresAndNextQuestionIsSnappedIn() {
		assertTrue(text(R.id.textQuestion).startsWith("1. " + GameManager.getInstance().currentQuestion.text));
		for (int id : ANSWERS)
			assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonNext).getVisibility());
		// The ad container's first child must be an AdView.
		assertTrue(((ViewGroup) screen.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
		View banner = screen.findViewById(R.id.adView), bar = (View) screen.findViewById(R.id.buttonNext).getParent();
		for (int id : new int[] {R.id.textQuestion, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4}) {
			View view = screen.findViewById(id);
			// The question and every answer must have height and lie fully between the bottom of
			// the ad banner and the top of the bar that holds Next.
			assertTrue(top(view) >= bottom(banner) && view.getHeight() > 0 && bottom(view) <= top(bar));
		}
		// Entry 0 is the splash sound; the next three must be two ticks and then the shutter.
		assertEquals(List.of(R.raw.tick, R.raw.tick, R.raw.shutter), App.sounds().subList(1, 4));

		screen.findViewById(R.id.buttonNext).performClick();
		// With no answer checked, Next must start nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());

		String picture = GameManager.getInstance().currentQuestion.imageName;
		NotificationActivity notification = answer(true);
		// The second picture's name inserts "b" before ".png", e.g. q1.png becomes q1b.png.
		assertEquals(picture.replace(".png", "b.png"), notification.getIntent().getStringExtra("HackedPicture"));
		assertEquals(notification.getString(R.string.NotificationActivity_correct_text),
				((TextView) notification.findViewById(R.id.text)).getText().toString());
		assertEquals(picture, notification.getIntent().getStringExtra("Picture"));
		assertNotNull(((ImageView) notification.findViewById(R.id.image)).getDrawable());
		assertEquals(R.raw.right, (int) App.sounds().get(App.sounds().size() - 1));
		returnFrom(notification);

		// One right answer gives 100 points.
		assertEquals("100", text(R.id.textLevelP1));
		assertTrue(text(R.id.textQuestion).startsWith("2. " + GameManager.getInstance().currentQuestion.text));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonNext).getVisibility());
	}

	@Test
	public void wrongAnswerTakesALifeAndATouchClosesTheAnswerScreen() {
		assertEquals(R.drawable.f001, lifeImage(R.id.imageBall2P1));
		NotificationActivity notification = answer(false);
		assertEquals(notification.getString(R.string.NotificationActivity_wrong_text),
				((TextView) notification.findViewById(R.id.text)).getText().toString());
		assertEquals(R.raw.wrong, (int) App.sounds().get(App.sounds().size() - 1));
		long now = SystemClock.uptimeMillis();
		// A single touch-down closes the answer screen before its sound ends.
		notification.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(notification.isFinishing());
		returnFrom(notification);

		assertEquals("0", text(R.id.textLevelP1));
		// After the first wrong answer ball 2 shows lost and ball 3 stays intact.
		assertEquals(R.drawable.f001lost, lifeImage(R.id.imageBall2P1));
		assertEquals(R.drawable.f001, lifeImage(R.id.imageBall3P1));
		assertTrue(text(R.id.textQuestion).startsWith("2. "));
	}

	@Test
	public void secondWrongAnswerEndsTheGameInTheGameOverSplash() {
		returnFrom(answer(false));
		returnFrom(answer(false));
		Intent intent = App.next(screen, SplashActivity.class);
		// SplashType 1 marks the lost game here; the completed game below gets 2.
		assertEquals(1, intent.getIntExtra("SplashType", 0));
		assertTrue(screen.isFinishing());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		assertEquals(R.raw.gameover, (int) App.sounds().get(App.sounds().size() - 1));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.buttonContinue2).getVisibility());
		// Past the end of the game-over sound, which leads on by itself.
		App.idleFor(App.SOUND.plusMillis(100));
		// No points, so no highscore: the sound's end leads to the table.
		App.next(splash, HighscoreActivity.class);
	}

	@Test
	public void answeringEveryQuestionEndsInTheCompletionSplash() {
		List<String> pictures = new ArrayList<>();
		NotificationActivity notification = null;
		// Only the first answer is wrong, so a life remains and the points stay above zero for the
		// highscore check.
		for (int i = 0; i < GameManager.getInstance().getGameState().level.maxQuestions; i++) {
			pictures.add(GameManager.getInstance().currentQuestion.imageName);
			notification = answer(i != 0);
			returnFrom(notification);
		}
		assertEquals(pictures.get(pictures.size() - 1), notification.getIntent().getStringExtra("Picture"));
		Intent intent = App.next(screen, SplashActivity.class);
		assertEquals(2, intent.getIntExtra("SplashType", 0));
		// The completed game with points must count as a highscore, so Continue then leads to the
		// name entry screen.
		assertTrue(intent.getBooleanExtra("IsHighscore", false));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		assertEquals(R.raw.gamecompletion, (int) App.sounds().get(App.sounds().size() - 1));
		splash.findViewById(R.id.buttonContinue2).performClick();
		App.next(splash, GetHighscoreActivity.class);
	}

	@Test
	public void eachLifelineRemovesOneWrongAnswerOnce() {
		RadioButton right = button(true);
		// Each lifeline must be enabled before its click and disabled after, and each pass expects
		// exactly one hidden answer button, never the right one.
		for (int cutId : new int[] {R.id.buttonCut1, R.id.buttonCut2, R.id.buttonCut3}) {
			View cut = screen.findViewById(cutId);
			assertTrue(cut.isEnabled());
			cut.performClick();
			App.idleFor(REVEAL);
			assertFalse(cut.isEnabled());
			int hidden = 0;
			for (int id : ANSWERS)
				if (screen.findViewById(id).getVisibility() != View.VISIBLE)
					hidden++;
			assertEquals(1, hidden);
			assertEquals(View.VISIBLE, right.getVisibility());
		}
	}
}
