/*
 * Shows the result of one answer as a picture and message, plays a right or wrong sound, and
 * closes with RESULT_OK when onComplete is called or the screen is touched. The ResponseState
 * extra picks the case, NextState picks between two correct messages, and Picture or HackedPicture
 * names the asset image to load. The chosen exit animation is kept in a field and applied as the
 * screen finishes.
 */
package com.pelderia.paparazzicelebs;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderia.paparazzicelebs.game.CompletionListener;
import com.pelderia.paparazzicelebs.game.GameManager;
import com.pelderia.paparazzicelebs.game.MediaManager;
import com.pelderia.paparazzicelebs.game.Utilities;

public class NotificationActivity extends Activity implements CompletionListener
{
	protected int displayDelay = 1000;

	private void finishWithResult()
	{
		try
		{
			setResult(RESULT_OK);
			finish();
			// Runs after finish with 0 as the enter animation; exitAnimation is still 0 if no
			// ResponseState extra was given.
			overridePendingTransition(0, exitAnimation);
		}
		catch (Exception e)
		{
			GameManager.log("NotificationActivity.finishFinalt", "Exception " + e.toString());
		}
	}
	
	@Override
	public void onComplete() 
	{
		finishWithResult();
	}

	int exitAnimation;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
 		// hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
 		setContentView(R.layout.notificationactivity);
		
		ImageView image = findViewById(R.id.image);
		TextView text = findViewById(R.id.text);
		
		// Without this extra the image, text, sound and exit animation are all left unset.
		if (getIntent().hasExtra("ResponseState"))
		{
			int responseState = getIntent().getExtras().getInt("ResponseState");
			int nextState = getIntent().getExtras().getInt("NextState");
    		String lastPic = getIntent().getExtras().getString("Picture");
    		String badPic = getIntent().getExtras().getString("HackedPicture");
    		
    		GameManager.log("NotificationActivity", responseState + ", " + nextState + ", " + lastPic + ", " + badPic);
    		if (responseState == 0)
    		{
    			// Example: ResponseState 0 with NextState 2 shows the correcteight message; any
    			// other NextState shows the plain correct message, both with the Picture asset.
    			if (nextState == 2)
    			{
    				image.setImageBitmap(Utilities.loadBitmapFromAssets(lastPic, this));
		    		text.setText(R.string.NotificationActivity_correcteight_text);
    			}
    			else
    			{
    				image.setImageBitmap(Utilities.loadBitmapFromAssets(lastPic, this));
		    		text.setText(R.string.NotificationActivity_correct_text);
    			}
	    		
	    		exitAnimation = R.anim.disappear_top_center;
	    		MediaManager.play(R.raw.right, this);
    		}
    		else if (responseState == 2)
    		{
    			image.setImageBitmap(Utilities.loadBitmapFromAssets(badPic, this));
	    		text.setText(R.string.NotificationActivity_wrong_text);
	    		
	    		exitAnimation = R.anim.disappear_top_right;
	    		MediaManager.play(R.raw.wrong, this);
    		}
    		else
    		{
    			// Any state other than 0 and 2 shows the Picture asset with the wrong message,
    			// unlike state 2, which shows the HackedPicture asset.
    			image.setImageBitmap(Utilities.loadBitmapFromAssets(lastPic, this));
	    		text.setText(R.string.NotificationActivity_wrong_text);
	    		
	    		exitAnimation = R.anim.disappear_top_right;
	    		MediaManager.play(R.raw.wrong, this);
    		}
		}
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
    	// Every touch event finishes, so the first touch closes the screen.
    	finishWithResult();
        return true;
    }
}
