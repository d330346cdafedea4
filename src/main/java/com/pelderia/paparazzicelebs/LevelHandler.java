/*
 * Reveals the level screen's continue button once the delay thread reports in. On what = 1 it
 * loads the slow fade-in from the application context, applies it to levelActivity.continueButton
 * and makes the button visible. Other message codes are ignored.
 */
package com.pelderia.paparazzicelebs;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelderia.paparazzicelebs.game.GameManager;

class LevelHandler extends Handler {

	final LevelActivity levelActivity;
	
	LevelHandler(LevelActivity activity ) {
		levelActivity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		
		case 1: {
			GameManager.log("QuizActivity.messageHandler",
					"Got call for msg.what=1 with msg=" + msg.toString()
							+ ", msgdata=" + msg.getData().toString());
			
			Animation fadeInAnimation = AnimationUtils.loadAnimation(levelActivity.getApplicationContext(),
                    R.anim.fade_in_slow);
	    	// continueButton must already be set on the activity, because this class never looks
	    	// it up.
	    	levelActivity.continueButton.startAnimation(fadeInAnimation);
	    	levelActivity.continueButton.setVisibility(View.VISIBLE);
					    
			break;
		}		
		}
	}

}
