/*
 * Runs one quiz question at a time: the question text, four radio answers, the score, three life
 * images and three lifeline buttons. Each question is introduced by a "snap" sequence (two flash
 * frames, then the current question's picture with a shutter effect), and then the question and
 * answers fade in one after another. Each step starts from onAnimationEnd when the one before it
 * ends. Submitting an answer stores the returned GameState in result and opens
 * NotificationActivity. onActivityResult then reads result.nextState to choose the next question,
 * a milestone, a level screen or a splash screen. The isLoading flag is shared by every handler
 * and blocks input until the fade-in ends.
 */
package com.pelderia.paparazzicelebs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.pelderia.paparazzicelebs.game.Answer;
import com.pelderia.paparazzicelebs.game.CompletionListener;
import com.pelderia.paparazzicelebs.game.GameManager;
import com.pelderia.paparazzicelebs.game.GameServer;
import com.pelderia.paparazzicelebs.game.GameState;
import com.pelderia.paparazzicelebs.game.MediaManager;
import com.pelderia.paparazzicelebs.game.Utilities;

import java.util.ArrayList;

public class QuestionActivity extends Activity implements Animation.AnimationListener, CompletionListener {

	/**
	 * Shared game instance from GameManager.getInstance(). It supplies the question label,
	 * answers, game state and lifelines.
	 */
	GameServer game;
	
	/**
	 * The current question's answers, in the order shown on buttons 1 to 4. The 1-based index from
	 * getSelectedAnswer maps to answers.get(index - 1).
	 */
	ArrayList<Answer> answers;
	/**
	 * Answers returned by the last lifeline. After the next fade-in, each button whose text
	 * matches one of them is scaled out.
	 */
	ArrayList<Answer> cutAnswers;
	/**
	 * Starts as the game state read in onCreate and is replaced by each submitAnswer result. Its
	 * fields set the notification extras, the branch taken in onActivityResult and which lifeline
	 * buttons are enabled.
	 */
	GameState result;
	TextView questionText;
	RadioGroup answerGroup;
	RadioButton answerButton1;
	RadioButton answerButton2;
	RadioButton answerButton3;
	RadioButton answerButton4;
	TextView scoreText;
	ImageView lifeBall1;
	ImageView lifeBall2;
	ImageView lifeBall3;
	ImageView snapImage;
	Button nextButton;
	ImageButton cutButton1;
	ImageButton cutButton2;
	ImageButton cutButton3;
	/**
	 * Created in setupAds and destroyed in onDestroy, if it was created.
	 */
	private AdView adView;
	
	int state = 1;
	/**
	 * Input gate read by myClickHandler and myHelpHandler. It is set in onCreate, prepareView and
	 * openNotification, and cleared when nextAnim ends or when myHelpHandler returns.
	 */
	boolean isLoading = false;
	/**
	 * Set after a lifeline is used, so the cut animations run once the following fade-in has
	 * ended. It is cleared there.
	 */
	boolean pendingHelp = false;
	
	/**
	 * Fade-in animations, reloaded on every prepareView(false) call.
	 */
	private Animation questionAnim;
	private Animation answer1Anim;
	private Animation answer2Anim;
	private Animation answer3Anim;
	private Animation answer4Anim;
	private Animation nextAnim;
	/**
	 * These stay null until the first lifeline fade-in loads them, which is why onAnimationEnd
	 * null-checks them before comparing.
	 */
	private Animation cutAnim1;
	private Animation cutAnim2;
	private Animation cutAnim3;
	private Animation cutAnim4;
	/**
	 * Snap sequence animations, reloaded on every playSnapAnimation call.
	 */
	private Animation snapFadeIn;
	private Animation snapFlashIn;
	private Animation snapShutter;
	private Animation snapFadeOut;
	
	final int firstState = 1;
	final int secondState = 2;
	final int thirdState = 1;
	final int noneState = 0;
	
	boolean debugMode = false;
	
	/**
	 * MediaManager calls this when the milestone sound passed in onActivityResult finishes.
	 */
	@Override
	public void onComplete() {
		
	}
	
	/**
	 * Puts the response state, the next state and the previous question's two image names into
	 * extras. It uses request code 1, the only code that onActivityResult acts on.
	 */
	private void openNotification(String title, int pictureResId, int soundResId)
	{
		GameManager.log("QuestionActivity.showToast", "Setting isLoading to true");
		// Stays true while the notification is shown and through the fade-in that follows, so a
		// second answer cannot be submitted in between.
		isLoading = true;
		
		Intent notificationIntent  = new Intent(QuestionActivity.this, NotificationActivity.class);

		Bundle extras = new Bundle();
		extras.putInt("ResponseState", result.responseState);
		extras.putInt("NextState", result.nextState);
		extras.putString("Picture", game.getPreviousQuestionImage());
		extras.putString("HackedPicture", game.getPreviousQuestionSecondImage());
		
		notificationIntent.putExtras(extras);
		
	    startActivityForResult(notificationIntent, 1);

	}
	
	/**
	 * Shows or hides the question, the answers, Next and the cut buttons together. The score and
	 * life images are left as they are.
	 */
	private void setControlsVisible(boolean visible)
	{
		int visibility = View.INVISIBLE;
		
		if (visible)
			visibility = View.VISIBLE;
		
		
		questionText.setVisibility(visibility);
		answerGroup.setVisibility(visibility);
		answerButton1.setVisibility(visibility);
		answerButton2.setVisibility(visibility);
		answerButton3.setVisibility(visibility);
		answerButton4.setVisibility(visibility);
		nextButton.setVisibility(visibility);
		cutButton1.setVisibility(visibility);
		cutButton2.setVisibility(visibility);
		cutButton3.setVisibility(visibility);
		
	}
	
	/**
	 * Hides the controls and calls prepareView(true) so the score, lives and lifeline buttons
	 * update without touching the question views. It then starts the first frame. onAnimationEnd
	 * moves snapFadeIn to snapFlashIn, then to snapShutter, and finally to prepareView(false).
	 */
	private void playSnapAnimation()
	{
		// Prepare views for animation
		setControlsVisible(false);
		prepareView(true);
		snapImage.setImageResource(R.drawable.snap002);

		// Prepare animations
		
		snapFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		snapFadeIn.setAnimationListener(this);
		snapFlashIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		snapFlashIn.setAnimationListener(this);
		snapShutter = AnimationUtils.loadAnimation(this, R.anim.snap);
		snapShutter.setAnimationListener(this);
		snapFadeOut = AnimationUtils.loadAnimation(this,R.anim.fade_in);
		snapFadeOut.setAnimationListener(this);

		// Perform first step of animation
		snapImage.startAnimation(snapFadeIn);
		MediaManager.play(R.raw.tick, null);

	}
	
	/**
	 * Runs the snap sequence each time the activity becomes visible, which includes the first
	 * display after onCreate.
	 */
	@Override
	protected void onStart()
	{
	    super.onStart();
	    
	    playSnapAnimation();

	}
	
	/**
	 * Returns without calling super, so the back key does not close the question screen.
	 */
	@Override
	public void onBackPressed()
	{
	    return;       
	}
	
	  /**
	   * With suppressAnimations false, it hides the question views, reloads the fade-ins, fills in
	   * the texts from game and starts questionText; onAnimationEnd reveals the rest. Both paths
	   * refresh the score, the life images and the lifeline buttons from result.
	   */
	  public void prepareView(boolean suppressAnimations)
	    {
	        // set questions and answers
	    	GameManager.log("QuestionActivity.prepareView", "Setting isLoading to true");
	    	isLoading = true;

	    	if (!suppressAnimations)
	    	{
		    	questionText.setVisibility(View.INVISIBLE);
		        answerGroup.setVisibility(View.INVISIBLE);
	        	answerButton1.setVisibility(View.INVISIBLE);
		    	answerButton2.setVisibility(View.INVISIBLE);
		    	answerButton3.setVisibility(View.INVISIBLE);
		    	answerButton4.setVisibility(View.INVISIBLE);
		        nextButton.setVisibility(View.INVISIBLE);

		        questionAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		        answer1Anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		        answer2Anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		        answer3Anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		        answer4Anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		        nextAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);

		        // Durations set here override the resource. The question ends at 150 ms. Answer 1
		        // waits 300 ms, then takes 100 ms, ending at 550. Answers 2 to 4 end at 650, 750
		        // and 850, and Next ends at about 950 ms.
		        questionAnim.setDuration(150);
		        answer1Anim.setStartOffset(300);
		        answer1Anim.setDuration(100);
		        answer2Anim.setDuration(100);
		        answer3Anim.setDuration(100);
		        answer4Anim.setDuration(100);
		        nextAnim.setDuration(100);

		        questionAnim.setAnimationListener(this);
		        answer1Anim.setAnimationListener(this);
		        answer2Anim.setAnimationListener(this);
		        answer3Anim.setAnimationListener(this);
		        answer4Anim.setAnimationListener(this);
		        nextAnim.setAnimationListener(this);

		        questionText.setText(game.getQuestionLabel());
		        // Reads indexes 0 to 3, so the list must hold at least four answers or get()
		        // throws.
		        answers = game.getAnswers();
		        // Clears the previous choice so that getSelectedAnswer returns -1 until the player
		        // picks again.
		        answerGroup.clearCheck();
		        answerButton1.setText(answers.get(0).text);
		        answerButton2.setText(answers.get(1).text);
		        answerButton3.setText(answers.get(2).text);
		        answerButton4.setText(answers.get(3).text);

		        questionText.setVisibility(View.VISIBLE);
		        questionText.startAnimation(questionAnim);
		        
		        answerGroup.setVisibility(View.VISIBLE);
	        }

	        scoreText.setText(String.valueOf(game.getGameState().points));
	        
	        // Ball 1 is full only at 3 lives, ball 2 at 2 or more, and ball 3 at 1 or more. For
	        // example, 2 lives leaves ball 1 marked lost and balls 2 and 3 full; 0 lives marks all
	        // three lost.
	        int lifeCount = game.getGameState().lives;

	        if (lifeCount == 3)
	        {
	        	GameManager.log("QuestionActivity", "prepareView: Lives=" + lifeCount + " so setting imageBall1 to visible");
	        	lifeBall1.setImageResource(R.drawable.f001);
	        }
	        else
	        {
	        	GameManager.log("QuestionActivity", "prepareView: Lives=" + lifeCount + " so setting imageBall1 to invisible");
	        	lifeBall1.setImageResource(R.drawable.f001lost);
	        }
	        
	        if (lifeCount >= 2)
	        {
	        	GameManager.log("QuestionActivity", "prepareView: Lives=" + lifeCount + " so setting imageBall1 to visible");

	        	lifeBall2.setImageResource(R.drawable.f001);
	        }
	        else
	        {
	        	GameManager.log("QuestionActivity", "prepareView: Lives=" + lifeCount + " so setting imageBall1 to invisible");
	        	lifeBall2.setImageResource(R.drawable.f001lost);
	        }
	        
	        if (lifeCount >= 1)
	        {
	        	GameManager.log("QuestionActivity", "prepareView: Lives=" + lifeCount + " so setting imageBall1 to visible");

	        	lifeBall3.setImageResource(R.drawable.f001);
	        }
	        else
	        {
	        	GameManager.log("QuestionActivity", "prepareView: Lives=" + lifeCount + " so setting imageBall1 to invisible");
	        	lifeBall3.setImageResource(R.drawable.f001lost);
	        }

	        lifeBall1.setVisibility(View.INVISIBLE);

	        
	        // Each lifeline button follows its flag on result: friend, audience or fifty.
	        cutButton1.setEnabled(result.hasFriendLifeline);
	        cutButton2.setEnabled(result.hasAudienceLifeline);
	        cutButton3.setEnabled(result.hasFiftyLifeline);
	        
	    }
	
	/**
	 * Looks the buttons up by id on each call and returns the 1-based position of the first
	 * checked one, or -1 if none is checked.
	 */
	public int getSelectedAnswer()
	{
		RadioButton radioButton;

		radioButton = findViewById(R.id.radioButton1);
		if (radioButton.isChecked())
			return 1;
		
		radioButton = findViewById(R.id.radioButton2);
		if (radioButton.isChecked())
			return 2;

		radioButton = findViewById(R.id.radioButton3);
		if (radioButton.isChecked())
			return 3;

		radioButton = findViewById(R.id.radioButton4);
		if (radioButton.isChecked())
			return 4;
		
		return -1;
	}
	
	 /**
	  * Ignored while isLoading is true; only the Next button id is acted on.
	  */
	 public void myClickHandler(View target) {

		 if (isLoading)
		 {
			 GameManager.log("QuestionActivity.myClickHandler", "Exiting because isLoading is true");
			 return;
		 }
		 
		 switch(target.getId()) {

		 case R.id.buttonNext:

			 // Handle next button click
			 GameManager.log("TEST", "got call to buttonnext");

			 int selectedAnswer = getSelectedAnswer();
			 
			 // With no selection, getSelectedAnswer returns -1 and the click does nothing.
			 if (selectedAnswer < 1 || selectedAnswer > 4)
					 break;

			 // Replaces result, so the notification extras and the later onActivityResult branch
			 // both use this submission's outcome.
			 result = game.submitAnswer(answers.get(selectedAnswer - 1));
			 
			 // response state 0 = correct, 1 = wrong, 2 = wrong (hacked)
			 if (result.responseState == 0)
			 {
				 GameManager.log("TEST", "state=correct");

				 if (result.nextState == 2)
						openNotification("Correct!", R.drawable.f001, R.raw.right);
				 else
						openNotification("Correct!", R.drawable.f001, R.raw.right);
			 }
			 else if (result.responseState == 1 || result.responseState == 2)
			 {
					GameManager.log("TEST", "state wrong or wronghacked");

					openNotification("Correct!", R.drawable.f001, R.raw.wrong);
			 }
			 break;

		 default:
				// Handle remaining button clicks
				
			 break;
		 }

	 }	
	 
	 /**
	  * Ignored while isLoading is true. Each cut button passes its own negative code (-1, -2 or
	  * -3) to useLifeline and keeps the returned answers. It replays the snap sequence so the
	  * question is shown again, then disables that button.
	  */
	 public void myHelpHandler(View target) {

		 try{
			 GameManager.log("QuestionActivity", "myHelpHandler: Invoked");

			 if (isLoading)
			 {
				 GameManager.log("QuestionActivity", "myHelpHandler: Exiting because form is loading!");
				 return;
			 }
			 
			 isLoading = true;
			 
			 switch(target.getId()) 
			 {
	
			 case R.id.buttonCut1:
	
				 GameManager.log("QuestionActivity", "myHelpHandler: Invoking UseHelp on HELPCUT1");
				 cutAnswers = game.useLifeline(-1);
				 playSnapAnimation();
				 cutButton1.setEnabled(false);
				 
				 break;
	
			 case R.id.buttonCut2:
	
					GameManager.log("QuestionActivity", "myHelpHandler: Invoking UseHelp on HELPCUT2");
				 cutAnswers = game.useLifeline(-2);
				 playSnapAnimation();
				 cutButton2.setEnabled(false);
				 
				 break;

			 case R.id.buttonCut3:
					GameManager.log("QuestionActivity", "myHelpHandler: Invoking UseHelp on HELPCUT3");

				 cutAnswers = game.useLifeline(-3);
				 playSnapAnimation();
				 cutButton3.setEnabled(false);
				 
				 break;
			 default:
				 break;
			 }
	
			 // Set after the switch so the cut animations wait for the fade-in's final step.
			 pendingHelp = true;
		 }
		 
		 catch (Exception ex)
		 {
	    	 // Exceptions are logged and swallowed, so a failed lifeline leaves the activity
	    	 // running.
	    	 GameManager.log("QuestionActivity.myHelpHandler", "Exception " + ex.toString());
	    	 ex.printStackTrace();		 }

		 // Runs on both the normal path and the exception path, so isLoading is false when the
		 // handler returns.
		 isLoading = false;

	 }
	 
	 /**
	  * Acts only on request code 1 and branches on result.nextState: 1 shows a new question, 2 a
	  * milestone, 3 a level screen, 4 game over, 5 game completed, and any other value calls
	  * prepareView(false) directly.
	  */
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int newSound = 0;
		
		if (requestCode != 1)
			return;
		
		if (result.nextState == 1)
		{
			GameManager.log("QuestionActivity", "myClickHandler: nextState is NEWQUESTION");
			playSnapAnimation();
		}
		else if(result.nextState == 4)
		{
			GameManager.log("QuestionActivity", "myClickHandler: nextState is GAMEOVER");
			MediaManager.stopAll();
			// Ends this screen and opens SplashActivity with type 1 and the high-score flag.
			finish();
			Intent splashIntent  = new Intent(QuestionActivity.this, SplashActivity.class);

			Bundle extras = new Bundle();
			extras.putInt("SplashType", 1);
			extras.putBoolean("IsHighscore", result.isHighScore);
			splashIntent.putExtras(extras);

			startActivity(splashIntent);
		}
		else if(result.nextState == 2)
		{
			playSnapAnimation();

					
			GameManager.log("QuestionActivity", "myClickHandler: nextState is NEWMILESTONE");
			// stateVersion 1 to 8 selects sounds level1 to level8. Any other value leaves newSound
			// at 0, and 0 is what gets passed to play.
			if (result.stateVersion == 1)
				newSound = R.raw.level1;
			else if (result.stateVersion == 2)
				newSound = R.raw.level2;
			else if (result.stateVersion == 3)
				newSound = R.raw.level3;
			else if (result.stateVersion == 4)
				newSound = R.raw.level4;
			else if (result.stateVersion == 5)
				newSound = R.raw.level5;
			else if (result.stateVersion == 6)
				newSound = R.raw.level6;
			else if (result.stateVersion == 7)
				newSound = R.raw.level7;
			else if (result.stateVersion == 8)
				newSound = R.raw.level8;

			// Stops the sounds already playing so they do not overlap the milestone sound.
			MediaManager.stopAll();
			// This activity is passed as the CompletionListener; its onComplete does nothing.
			MediaManager.play(newSound,this);
		}
		else if(result.nextState == 3)
		{
			// Refreshes the score and lives without the fade-in before handing off to
			// LevelActivity with the level number.
			prepareView(true);

			GameManager.log("Questivity", "myClickHandler: nextState is NEWLEVEL");
			Intent levelIntent  = new Intent(QuestionActivity.this, LevelActivity.class);

			Bundle extras = new Bundle();
			extras.putInt("Level", result.level.number);
			levelIntent.putExtras(extras);

			startActivity(levelIntent);
			MediaManager.stopAll();
			finish();
		}
		else if(result.nextState == 5)
		{
			// Same as game over, but SplashType 2.
			prepareView(true);
			GameManager.log("QuestionActivity", "myClickHandler: nextState is GAMECOMPLETED");
			Intent splashIntent  = new Intent(QuestionActivity.this, SplashActivity.class);

			Bundle extras = new Bundle();
			extras.putInt("SplashType", 2);
			extras.putBoolean("IsHighscore", result.isHighScore);
			splashIntent.putExtras(extras);

			startActivity(splashIntent);
			MediaManager.stopAll();
			finish();
		}
		else 
		{
			prepareView(false);
		}
		
	}

	/**
	 * Dispatches by object identity against each animation field. Cut animations hide their
	 * button, the fade-in steps start the next view, and the snap steps move to the next frame.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		GameManager.log("QuestionActivity.onAnimationEnd", "Received animation end for " + animation.toString());
		if (cutAnim1 != null)
			  if (animation == cutAnim1)
			  {
				  answerButton1.clearAnimation();
				  answerButton1.setVisibility(View.INVISIBLE);
			  }
			
		if (cutAnim2 != null)
			  if (animation == cutAnim2)
			  {
				  answerButton2.clearAnimation();
				  answerButton2.setVisibility(View.INVISIBLE);
			  }
		
		if (cutAnim3 != null)
			  if (animation == cutAnim3)
			  {
				  answerButton3.clearAnimation();
				  answerButton3.setVisibility(View.INVISIBLE);
			  }
		if (cutAnim4 != null)
			  if (animation == cutAnim4) 
			  {
				  answerButton4.clearAnimation(); 
				  answerButton4.setVisibility(View.INVISIBLE);
			  } 
		// Fade-in step: the question is done, so answer 1 starts after its 300 ms offset.
		if (animation == questionAnim)
		{
			questionText.clearAnimation();
			answerButton1.setVisibility(View.VISIBLE);
			answerButton1.startAnimation(answer1Anim);
		}
		
		if (animation == answer1Anim)
		{
			answerButton1.clearAnimation();
			answerButton2.setVisibility(View.VISIBLE);
			answerButton2.startAnimation(answer2Anim);
		}

		if (animation == answer2Anim)
		{
			answerButton2.clearAnimation();
			answerButton3.setVisibility(View.VISIBLE);
			answerButton3.startAnimation(answer3Anim);
		}
		
		if (animation == answer3Anim)
		{
			answerButton3.clearAnimation();
			answerButton4.setVisibility(View.VISIBLE);
			answerButton4.startAnimation(answer4Anim);
		}
		
		if (animation == answer4Anim)
		{
			answerButton4.clearAnimation();
			nextButton.setVisibility(View.VISIBLE);
			nextButton.startAnimation(nextAnim);
		}
		
		// Last fade-in step: it shows the lifeline buttons and, at its end, clears isLoading so
		// input is accepted again.
		if (animation == nextAnim)
		{
			nextButton.clearAnimation();
			cutButton1.setVisibility(View.VISIBLE);
			cutButton2.setVisibility(View.VISIBLE);
			cutButton3.setVisibility(View.VISIBLE);
			
	    	GameManager.log("QuestionActivity.onAnimationEnd", "Setting isLoading to false");
			
			// A lifeline was used before this fade-in, so the answers it returned are cut now that
			// the buttons are visible.
			if (pendingHelp)
			{
			 if (cutAnswers != null)
			 {
				  // Each button gets its own animation, so its end event in this method tells
				  // which button to hide.
				  cutAnim1 = AnimationUtils.loadAnimation(this, R.anim.scale_out);
				  cutAnim1.setAnimationListener(this);
				  GameManager.log("QuestionActivity", "myHelpHandler: b1=" + cutAnim1.toString()); 
				  
				  cutAnim2 = AnimationUtils.loadAnimation(this, R.anim.scale_out);
				  cutAnim2.setAnimationListener(this);
				  GameManager.log("QuestionActivity", "myHelpHandler: b2=" + cutAnim2.toString());
		 
				  cutAnim3 = AnimationUtils.loadAnimation(this, R.anim.scale_out);
				  cutAnim3.setAnimationListener(this);
				  GameManager.log("QuestionActivity", "myHelpHandler: b3=" + cutAnim3.toString());
		 
				  cutAnim4 = AnimationUtils.loadAnimation(this, R.anim.scale_out);
				  cutAnim4.setAnimationListener(this);
				  GameManager.log("QuestionActivity", "myHelpHandler: b4=" + cutAnim4.toString());
				 
				  GameManager.log("QuestionActivity", "myHelpHandler: cutAnswers size=" + cutAnswers.size()); 
				  
				  // Each returned answer is checked against all four button texts, and every
				  // matching button scales out.
				  for (int i = 0; i < cutAnswers.size(); i++)
				  {
					  Answer curAnswer = cutAnswers.get(i);
					  
					  if (answerButton1.getText() == curAnswer.text)
					  {
						  GameManager.log("QuestionActivity", "myHelpHandler: clearing radioButton1"); 

						  answerButton1.startAnimation(cutAnim1);
					  }
					  
					  if (answerButton2.getText() == curAnswer.text)
					  {
						  GameManager.log("QuestionActivity", "myHelpHandler: clearing radioButton2"); 

						  answerButton2.startAnimation(cutAnim2);
					  }
					  
					  if (answerButton3.getText() == curAnswer.text)
					  {
						  GameManager.log("QuestionActivity", "myHelpHandler: clearing radioButton3"); 

						  answerButton3.startAnimation(cutAnim3);
					  }
			
					  if (answerButton4.getText() == curAnswer.text)
					  {
						  GameManager.log("QuestionActivity", "myHelpHandler: clearing radioButton4"); 

						  answerButton4.startAnimation(cutAnim4);
					  }
						 
				 }
			 }
			 else
			 {
				 GameManager.log("QuestionActivity", "myHelpHandler: cutAnswers=null");
			 }
			 pendingHelp = false;
			}
			
			isLoading = false;
		}
		
		// Snap step 1: the image switches to snap001 and fades in again, with a tick sound.
		if (animation == snapFadeIn)
		{
			snapImage.setVisibility(View.INVISIBLE);
			snapImage.clearAnimation();
			snapImage.setImageResource(R.drawable.snap001);
			snapImage.setVisibility(View.VISIBLE);
			snapImage.startAnimation(snapFlashIn);
			MediaManager.play(R.raw.tick, null);
		}

		// Snap step 2: the current question's picture is loaded from assets through
		// GameManager.instance and shown with the shutter animation and sound.
		if (animation == snapFlashIn)
		{
			snapImage.setVisibility(View.INVISIBLE);
			snapImage.clearAnimation();
			Bitmap preview = Utilities.loadBitmapFromAssets(GameManager.instance.getCurrentQuestionImage(), getApplicationContext());
			snapImage.setImageBitmap(preview);
			snapImage.setVisibility(View.VISIBLE);
			snapImage.startAnimation(snapShutter);
			MediaManager.play(R.raw.shutter, null);
		}
		
		// Snap step 3: the snap image is hidden and the question fade-in starts.
		if (animation == snapShutter)
			{
				snapImage.setVisibility(View.INVISIBLE);
				snapImage.clearAnimation();
				prepareView(false);
			}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	   /**
	    * Sets isLoading before anything else so that clicks before the first fade-in are ignored.
	    * It binds every view here because onStart's playSnapAnimation uses them right after.
	    */
	   @Override  
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        GameManager.log("onCreate", "Setting isLoading to true");
	        isLoading = true;

	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.questionactivity);
	        game = GameManager.getInstance();
	        result = game.getGameState();
	        
	        overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
	        
	        // Makes the volume keys control the music stream while this screen is shown.
	        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		    
		    setupAds();
		    
		    questionText = this.findViewById(R.id.textQuestion);
		    answerGroup = this.findViewById(R.id.radioGroup1);
		    answerButton1 = this.findViewById(R.id.radioButton1);
		    answerButton2 = this.findViewById(R.id.radioButton2);
		    answerButton3 = this.findViewById(R.id.radioButton3);
		    answerButton4 = this.findViewById(R.id.radioButton4);
		    scoreText = this.findViewById(R.id.textLevelP1);
		    lifeBall1 = this.findViewById(R.id.imageBall1P1);
			lifeBall2 = this.findViewById(R.id.imageBall2P1);
			lifeBall3 = this.findViewById(R.id.imageBall3P1);
			nextButton = this.findViewById(R.id.buttonNext);
			cutButton1 = this.findViewById(R.id.buttonCut1);
			cutButton2 = this.findViewById(R.id.buttonCut2);
			cutButton3 = this.findViewById(R.id.buttonCut3);
			snapImage = this.findViewById(R.id.imageSnap);
		    

	    }
	   
	    /**
	     * Adds a banner AdView to the RelativeLayout with id adView and loads a request, adding
	     * test devices when debugMode is set. Exceptions are only logged, so an ad failure does
	     * not stop the activity.
	     */
	    private void setupAds()
	    {
	    	try
	    	{
				adView = new AdView(this, AdSize.BANNER,
						"YOUR_ADMOB_PUBLISHER_ID");
				
				RelativeLayout layout = findViewById(R.id.adView);
				
				GameManager.log("handleAdmob", "adView=" + adView.toString());

				GameManager.log("handleAdmob", "layout=" + layout.toString());

				layout.addView(adView);

				// Initiate a generic request to load it with an ad
				
				AdRequest adRequest = new AdRequest();
				if (debugMode)
				{
					
					// In debug mode the request names the test devices.
					adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
					adRequest.addTestDevice("emulator-5554");
					adRequest.addTestDevice("CB511T4FVV");
					adRequest.addTestDevice("0123456789ABCDEF");
				}
				
				adView.loadAd(adRequest);
				
				
	    	}
	    	catch (Exception ex)
	    	{
	    		GameManager.log("QuestionActivity.onActivityResult", "Exception " + ex.toString());
	    	}
	    		
	    }
		
		/**
		 * Destroys the ad view, if one was created, before the activity is torn down.
		 */
		@Override
		public void onDestroy() {
			if (adView != null) {
				adView.destroy();
			} 
			
			super.onDestroy();
		}


		
}
