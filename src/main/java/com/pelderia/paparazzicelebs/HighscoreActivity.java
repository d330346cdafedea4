package com.pelderia.paparazzicelebs;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.pelderia.paparazzicelebs.game.CompletionListener;
import com.pelderia.paparazzicelebs.game.GameManager;
import com.pelderia.paparazzicelebs.game.HighscoreAdapter;
import com.pelderia.paparazzicelebs.game.HighscoreEntry;
import com.pelderia.paparazzicelebs.game.MediaManager;

public class HighscoreActivity extends ListActivity implements CompletionListener
{	
	/**
	 * Handed to the sync started in onCreate and to each one started by Refresh; every sync
	 * reports to it once.
	 */
	private Handler refreshHandler = new HighscoreHandler(this);


	/**
	 * Shows a single placeholder row when GameManager returns no highscores, so the list is never
	 * left empty.
	 */
	final void populateList()
	{
		highscores = GameManager.instance.getHighscores();
		
		if (highscores == null)
		{
			highscores = new HighscoreEntry[1];
			highscores[0] = new HighscoreEntry(1, "No highscores yet!", "", 0);
		}
	    
		HighscoreAdapter adapter = new HighscoreAdapter(this, highscores);
		setListAdapter(adapter);
		return;
	}

	/**
	 * Called by HighscoreHandler when a sync has ended, so the list shows what it left.
	 */
	final void refreshComplete()
	{
		populateList();
	}
	
	/**
	 * Static, so the last loaded table is shared by every instance of this activity.
	 */
	static HighscoreEntry[] highscores = new HighscoreEntry[3];
	
	@Override
	public void onComplete() 
	{
	}

	public void myClickHandler(View view)
	{
		switch (view.getId())
		{
			case R.id.buttonRefresh:
				// Refresh the list of highscores
				GameManager.instance.loadHighscoresAsync(refreshHandler);
				populateList();
				break;
			case R.id.buttonMenu:
				// Return to the menu
				startActivity(new Intent(this, QuizActivity.class));
				MediaManager.stopAll();
				finish();
				break;
		}
	}
	
	@Override
    public void onBackPressed() {
        // Calling super first already finishes the activity; the quiz screen is started explicitly
        // afterwards.
        super.onBackPressed();
		startActivity(new Intent(this, QuizActivity.class));
		MediaManager.stopAll();
		finish();		        
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Any failure during setup is logged and swallowed, which can leave the screen without
		// content or sound.
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.highscoreactivity);
			overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
			populateList();
			GameManager.instance.loadHighscoresAsync(refreshHandler);
			
			// Play audio intro
			MediaManager.play(R.raw.highscores, this);
		}
		catch (Exception e)
		{
			GameManager.log("HighscoreActivity.onCreate", "Exception " + e.toString());
		}
	}
}
