/*
 * Shows a static how-to-play screen whose three cut buttons are switched off, so they only
 * illustrate the game. The menu button and the back button both reopen QuizActivity and finish
 * this screen; only the back path also stops all audio through MediaManager.
 */
package com.pelderia.paparazzicelebs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.pelderia.paparazzicelebs.game.MediaManager;

public class HowToPlayActivity extends Activity {
	
	ImageButton firstButton;
	ImageButton secondButton;
	ImageButton thirdButton;

	public void myClickHandler(View view)
	{
		switch (view.getId())
		{
			case R.id.buttonMenu:
				startActivity(new Intent(this, QuizActivity.class));
				finish();
				break;
		}
	}

	@Override
    public void onBackPressed() {
        super.onBackPressed();
		startActivity(new Intent(this, QuizActivity.class));
		MediaManager.stopAll();
		finish();		        
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howtoplay);
		
		// Disable clickable components in this Activity
		firstButton = findViewById(R.id.buttonCut1);
		secondButton = findViewById(R.id.buttonCut2);
		thirdButton = findViewById(R.id.buttonCut3);
		// Disabled right after lookup so taps on these sample buttons do nothing.
		firstButton.setEnabled(false);
		secondButton.setEnabled(false);
		thirdButton.setEnabled(false);
	}
}
