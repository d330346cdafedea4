/*
 * Countdown screen: onCreate hides the image, loads the bitmap named by the "sBitmap" extra from
 * assets when one is given, and reads an optional "SnapDuration". onStart launches a
 * CountdownThread whose counts come back through countdownHandler to countText. That thread
 * finishes the activity after the last count.
 */
package com.pelderia.paparazzicelebs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderia.paparazzicelebs.game.GameManager;
import com.pelderia.paparazzicelebs.game.Utilities;

public class SnapActivity extends Activity  {
	TextView countText;
	ImageView snapImage;
	protected int defaultSnapDuration = 1000;
	/**
	 * Gets the 1000 ms default because defaultSnapDuration is initialised on the line before; a
	 * "SnapDuration" extra replaces it in onCreate.
	 */
	int snapDuration = defaultSnapDuration;
	int exitAnimationId;		
		
	private void startCountdown() {
		CountdownThread counter = new CountdownThread(this);
		// The countdown sleeps on its own thread and sends each count to the UI thread's handler.
		counter.start();
		
	}

	/**
	 * Created during field initialisation, so it is bound to the thread that constructs the
	 * activity, and that thread handles the worker's messages.
	 */
	final Handler countdownHandler = new SnapHandler(this);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// disable touch
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
		
			super.onCreate(savedInstanceState);
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.snapactivity);
			
			countText = findViewById(R.id.textCount);
			
			snapImage = findViewById(R.id.image);
			snapImage.setVisibility(View.INVISIBLE);
			
			if (getIntent().hasExtra("sBitmap")) {
	           	String bitmapName = getIntent().getExtras().getString("sBitmap");
            	 
            	 Bitmap bitmap = Utilities.loadBitmapFromAssets(bitmapName, getApplicationContext());
            	 
            	 snapImage.setImageBitmap(bitmap);
            	 GameManager.log("Set bitmap to",bitmapName);            	 
				}
			
			if ( getIntent().hasExtra("SnapDuration") ) {				
				snapDuration = getIntent().getExtras().getInt("SnapDuration");
			}
			
			exitAnimationId = R.anim.disappear_top_right;

		} catch (Exception e) {
			GameManager.log("SnapActivity.onCreate", "Exception " + e.toString());
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so an activity that is started again launches another countdown
		// thread.
		startCountdown();

	}
	
	
	
}
