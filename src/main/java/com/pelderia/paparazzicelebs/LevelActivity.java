/*
 * Shows the title and description of one game level, plays that level's intro sound, and starts a
 * LevelDelayThread with a LevelHandler. Tapping any view wired to this click handler opens
 * QuestionActivity for the same level. The level number comes from the Level extra, defaulting to
 * 1, and is passed on unchanged in the Level extra of the question intent.
 */
package com.pelderia.paparazzicelebs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelderia.paparazzicelebs.game.CompletionListener;
import com.pelderia.paparazzicelebs.game.GameManager;
import com.pelderia.paparazzicelebs.game.Level;
import com.pelderia.paparazzicelebs.game.MediaManager;

import java.util.ArrayList;

public class LevelActivity extends Activity implements CompletionListener
{	
	private ArrayList levels;
	
	private final int maxLevel = 5;
	final long tickInterval = 1000;
	private int currentLevel = 1;
	
	Button continueButton;
	private TextView titleView;
	private TextView infoView;
	
	protected int displayDelay = 3000;

	private final CompletionListener soundListener = this;
	private boolean started = false;

	private Handler timerHandler = new LevelHandler(this);
	
	private void openQuestion()
	{
		// finish comes before startActivity here; the question screen still starts, and this level
		// screen leaves the back stack.
		finish();
		Intent questionIntent = new Intent();
		questionIntent.setClass(this, QuestionActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("Level", currentLevel);
		questionIntent.putExtras(extras);
		
		startActivity(questionIntent);
	}
	
	@Override
	public void onComplete() 
	{
	}

	public void myClickHandler(View view)
	{
		GameManager.log("LevelActivity.myClickHandler", "Called by View=" + view.toString());

    	openQuestion();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
 		// hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
 		// requestWindowFeature above must run before setContentView, which Android requires for
 		// window features.
 		setContentView(R.layout.levelactivity);
 		continueButton = findViewById(R.id.buttonContinue);
 		continueButton.setVisibility(View.INVISIBLE);
		overridePendingTransition(R.anim.fade_in_slow, R.anim.fade_out_slow);
		
		titleView = findViewById(R.id.textLevelTitle);
		infoView = findViewById(R.id.textLevelInfo);
		
		currentLevel = 1;
		// Set default level to 1. If the activity was started with an intent/extra for Level,
		//   then use that level instead.
		if (getIntent().hasExtra("Level"))
		{
			currentLevel = getIntent().getExtras().getInt("Level");
		}
		
		levels = GameManager.instance.getLevels();
		// Levels are stored from index 0, so Level 3 reads index 2.
		Level currentLevelObject = (Level)levels.get(currentLevel-1);
		titleView.setText(currentLevelObject.number + ". " + currentLevelObject.title);
		infoView.setText(currentLevelObject.description);
		
		// Load level intro sound, and start playing it
		// Determine resource ID for level starting sound
	    int soundResId = 0;
	    if (currentLevel == 1) soundResId = R.raw.level1;
	    if (currentLevel == 2) soundResId = R.raw.level2;
	    if (currentLevel == 3) soundResId = R.raw.level3;
	    if (currentLevel == 4) soundResId = R.raw.level4;
	    if (currentLevel == 5) soundResId = R.raw.level5;
		
	    MediaManager.play(soundResId, soundListener);
	    // The thread is given timerHandler, a LevelHandler built around this activity.
	    LevelDelayThread timerThread = new LevelDelayThread(this, timerHandler);
		timerThread.start();
	}
}
