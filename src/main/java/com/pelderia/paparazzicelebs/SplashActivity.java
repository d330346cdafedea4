/*
 * One activity shows three splash screens, chosen by the "SplashType" extra. Type 0, which is also
 * the default, is the intro: it starts SplashLoaderThread to initialise the game and report
 * progress through statusHandler. Type 1 is game over and type 2 is game completion; each plays
 * its sound and shows the end button. Either continue button, or onComplete, goes through
 * continueToNext, which stops the current sound, opens nextIntent and finishes this screen.
 */
package com.pelderia.paparazzicelebs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelderia.paparazzicelebs.game.CompletionListener;
import com.pelderia.paparazzicelebs.game.GameManager;
import com.pelderia.paparazzicelebs.game.MediaManager;

public class SplashActivity extends Activity implements CompletionListener  {

	/**
	 * Left null by onCreate; SplashHandler assigns it when the loader's third status arrives.
	 */
	Button continueButton;
	Resources r;
	protected int splashDelay = 3000;
	/**
	 * Pause in milliseconds that SplashLoaderThread sleeps after each initialisation step.
	 */
	final int transitionDelay = 700;
	Intent nextIntent = new Intent();
	boolean isIntroSplash = false;
	
	@Override
	public void onComplete() {
		// Advances exactly as a continue button press does.
		continueToNext();
	}
	
	public void continueToNext() {
		try {
			MediaManager.stopCurrent();
			startActivity(nextIntent);
			finish();
		} catch ( Exception ex ) {			
			GameManager.log("SplashActivity.doIntent","Exception " + ex.toString());
		}
	}
	
	public void myClickHandler(View target) {
		switch(target.getId()) {
		case R.id.buttonContinue:			
			continueToNext();
			break;
		case R.id.buttonContinue2:		
			continueToNext();			
			break;
		}
	}
	
	/**
	 * Built during field initialisation, so it exists before onCreate starts the loader thread
	 * that posts to it.
	 */
	final Handler statusHandler = new SplashHandler(this);

	/**
	 * Because super is not called, back is ignored on every splash type.
	 */
	@Override
	public void onBackPressed() {
		  // User cannot exit
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
		
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.splashactivity);

			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

			RelativeLayout splashLayout = findViewById(R.id.splashLayout);
			TextView descTextView = findViewById(R.id.textDescription);
			TextView titleView = findViewById(R.id.textTitle);
			
			Button introButton = findViewById(R.id.buttonContinue);
			Button endButton = findViewById(R.id.buttonContinue2);
			
			r = getResources();
			
			// QuizActivity is the target unless an end screen below redirects nextIntent.
			nextIntent.setClass(this, QuizActivity.class);
	            
			// read the splash type and the highscore flag from the launching intent
			int splashType=0;
			boolean isHighscore=false;
			
			if (getIntent().hasExtra("SplashType"))
				splashType = getIntent().getExtras().getInt("SplashType");
			
			if (getIntent().hasExtra("IsHighscore"))
				isHighscore = getIntent().getExtras().getBoolean("IsHighscore");
						
			if (splashType == 0)	{
				isIntroSplash = true;
				splashLayout.setBackgroundDrawable(r.getDrawable(R.drawable.spl001low));
				introButton.setText(R.string.SplashActivity_button_text_splash);			
				introButton.setVisibility(View.INVISIBLE);
				endButton.setVisibility(View.INVISIBLE);	
				titleView.setVisibility(View.VISIBLE);
				descTextView.setVisibility(View.VISIBLE);
				// Both buttons stay hidden here; the loader's third message is what makes the
				// continue button visible.
				SplashLoaderThread slThread = new SplashLoaderThread(this);
				slThread.start();
			}
					
			if ( splashType == 1 ) {
				introButton.setVisibility(View.INVISIBLE);
				endButton.setVisibility(View.VISIBLE);
				endButton.setText(R.string.SplashActivity_button_text_gameover);
				
				// Example: game over with "IsHighscore" true continues to GetHighscoreActivity,
				// while false or absent continues to HighscoreActivity.
				if ( isHighscore == true )
					nextIntent.setClass(this, GetHighscoreActivity.class);
				else
					nextIntent.setClass(this, HighscoreActivity.class);
				
				splashLayout.setBackgroundDrawable(r.getDrawable(R.drawable.govr001low));
				titleView.setVisibility(View.INVISIBLE);
				descTextView.setVisibility(View.INVISIBLE);
				
				// Passes this activity as the CompletionListener, so the sound manager can call
				// onComplete on it.
				MediaManager.play(R.raw.gameover,this);
			}			
			
			if ( splashType == 2 ) {
				introButton.setVisibility(View.INVISIBLE);
				endButton.setVisibility(View.VISIBLE);
				endButton.setText(R.string.SplashActivity_button_text_gamecompl);
				
				if ( isHighscore == true )
					nextIntent.setClass(this, GetHighscoreActivity.class);
				else
					nextIntent.setClass(this, HighscoreActivity.class);
				
				splashLayout.setBackgroundDrawable(r.getDrawable(R.drawable.gcomp001low));
				titleView.setVisibility(View.INVISIBLE);
				descTextView.setVisibility(View.INVISIBLE);				
				
				MediaManager.play(R.raw.gamecompletion,this);				
			}			
				 
		} catch (Exception e) {
			GameManager.log("SplashActivity.onCreate", "Exception " + e.toString());
		}

	}
	
	

}
