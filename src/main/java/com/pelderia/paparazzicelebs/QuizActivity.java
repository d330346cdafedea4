/*
 * Main menu: onCreate fades in the new-game, highscores, how-to-play and quit buttons one after
 * another, and myClickHandler routes each button press. The fades form a chain through
 * onAnimationEnd, because this activity listens to every animation and the end of one starts the
 * next on the following button. A new game starts the game manager at level one and opens
 * QuestionActivity, and the other entries open their own screens. Quit or back stops all sound and
 * shuts the game manager down, and every menu choice finishes this activity.
 */
package com.pelderia.paparazzicelebs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.pelderia.paparazzicelebs.game.CompletionListener;
import com.pelderia.paparazzicelebs.game.GameManager;
import com.pelderia.paparazzicelebs.game.MediaManager;

public class QuizActivity extends Activity implements Animation.AnimationListener, CompletionListener {
	
    private Button newGameButton, highscoresButton, howToPlayButton, quitButton;
    /**
     * Each animation is named for the button revealed when it ends, not for the one it plays on.
     * highscoresAnimation runs on the new-game button, and finalAnimation closes the chain.
     */
    private Animation highscoresAnimation, howToPlayAnimation, quitAnimation, finalAnimation;
    /**
     * Ten raw sound resources; onCreate only logs how many there are.
     */
    final static int[] mediaIds = { R.raw.gamecompletion, R.raw.gameover,
            R.raw.highscores, R.raw.level1, R.raw.level2, R.raw.level3,
            R.raw.level4, R.raw.level5, R.raw.right, R.raw.wrong };
    
    /**
     * Set back to 1 on every new game and passed both to the game manager and to QuestionActivity.
     */
    int currentLevel = 1;
    final int initialValue = 0;
    
	@Override
	public void onComplete() {
		
	}
	
    /**
     * Dispatches on the clicked view's id. Ids that match no case do nothing, and any exception is
     * logged instead of crashing the menu.
     */
    public void myClickHandler(View target) {
        try {
            Intent i = null;
            switch (target.getId()) {

            // Start a new game at level 1 and show the first question
            case R.id.buttonNewGame:
                GameManager.log("ApoelQuizActivity", "Calling StartGame(1,1)");
                currentLevel = 1;
                GameManager.instance.startGame(1, currentLevel);
                GameManager.log("ApoelQuizActivity", "Launching QuestionActivity...");
                Intent levelIntent = new Intent();
                levelIntent.setClass(this, QuestionActivity.class);

                // Put bundle which contains level
                Bundle levelBundle = new Bundle();
                levelBundle.putInt("Level", currentLevel);
                levelIntent.putExtras(levelBundle);

                startActivity(levelIntent);

                // Finishing here keeps the menu off the back stack, so back from the question
                // screen does not return to it.
                this.finish();
                break;
            case R.id.buttonHighscores:
                i = new Intent(this, HighscoreActivity.class);
                startActivity(i);

                this.finish();
                break;

            case R.id.buttonHowToPlay:
                i = new Intent(this, HowToPlayActivity.class);
                startActivity(i);

                this.finish();

                break;

            case R.id.buttonQuit:
                // Quit stops all sound and shuts the game manager down before closing, the same
                // teardown onBackPressed does.
                MediaManager.stopAll();
                GameManager.shutdown();
                this.finish();
                break;
            }
        } catch (Exception e) {
            GameManager.log("QuizActivity.onCreate", "Exception " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onAnimationEnd(Animation animation) {
        // When the highscores animation ends, we start the howToPlay
        // animation and reveal all buttons in a serial fashion
        try {
            // Each link lasts 400 ms, so the highscores button appears at about 400 ms,
            // how-to-play at 800 ms and quit at 1200 ms after the first fade starts. The end of
            // finalAnimation matches no branch, which stops the chain.
            if (animation == highscoresAnimation) {
                highscoresButton.setVisibility(View.VISIBLE);
                highscoresButton.startAnimation(howToPlayAnimation);
            }

            if (animation == howToPlayAnimation) {
                howToPlayButton.setVisibility(View.VISIBLE);
                howToPlayButton.startAnimation(quitAnimation);
            }

            if (animation == quitAnimation) {
                quitButton.setVisibility(View.VISIBLE);
                quitButton.startAnimation(finalAnimation);
            }
        }
        catch (Exception e) {
            GameManager.log("QuizActivity.onAnimationEnd", "Exception " + e.toString());
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onBackPressed() {       
        // super.onBackPressed runs first, then the same teardown as the quit button.
        super.onBackPressed();
        MediaManager.stopAll();
        GameManager.shutdown();
        this.finish();
    }
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The no-title feature must be requested before setContentView, or Android throws.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.main);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Create the views
            newGameButton = findViewById(R.id.buttonNewGame);
            highscoresButton = findViewById(R.id.buttonHighscores);
            howToPlayButton = findViewById(R.id.buttonHowToPlay);
            quitButton = findViewById(R.id.buttonQuit);

            // Initialize animations
            highscoresAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.fade_in);
            howToPlayAnimation = AnimationUtils
                    .loadAnimation(this, R.anim.fade_in);
            quitAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            finalAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

            // Animations necessary property
            highscoresAnimation.setFillAfter(true);
            highscoresAnimation.setDuration(400);
            howToPlayAnimation.setFillAfter(true);
            howToPlayAnimation.setDuration(400);
            quitAnimation.setFillAfter(true);
            quitAnimation.setDuration(400);
            finalAnimation.setFillAfter(true);
            finalAnimation.setDuration(400);

            // Set as animation listener this class
            highscoresAnimation.setAnimationListener(this);
            howToPlayAnimation.setAnimationListener(this);
            quitAnimation.setAnimationListener(this);
            finalAnimation.setAnimationListener(this);
            
            GameManager.log("ApoelQuizActivity.onCreate","Invoking MediaManager.Initialize for " + mediaIds.length + " items.");
            // Starts the reveal chain on the new-game button; the rest follows from
            // onAnimationEnd.
            newGameButton.startAnimation(highscoresAnimation);
        } catch (Exception e) {
            GameManager.log("QuizActivity.onCreate", "Exception " + e.toString());
            e.printStackTrace();
        }

    }

        

}
