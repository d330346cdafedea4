/*
 * Applies the intro loader's progress messages on the thread the handler was created on. Any
 * message whose bundle has "textstatus" replaces the description text. A what == 3 message also
 * looks up the continue button, stores it on the activity, fades it in and plays the splash sound.
 * Exceptions are logged and swallowed.
 */
package com.pelderia.paparazzicelebs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelderia.paparazzicelebs.game.MediaManager;
import com.pelderia.paparazzicelebs.game.GameManager;

class SplashHandler extends Handler {

	final SplashActivity splashActivity;
	
	SplashHandler(SplashActivity activity ) {
		splashActivity = activity;
	}  

	  @Override
	  public void handleMessage(Message msg) {
		  try {
		
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			String text = "";
			String key = "textstatus";
			
			// Messages without the key leave the description unchanged.
			if (bundle.containsKey(key)) {	        
		      text = bundle.getString(key);		      
		         
		      TextView tv = splashActivity.findViewById(R.id.textDescription);
		    	      
			  tv.setText(text);
			}
			
			// 3 is the loader's last step, so the button appears only after both managers are
			// initialised.
			if ( msg.what == 3 ) {				
				splashActivity.continueButton = splashActivity.findViewById(R.id.buttonContinue);
				
				Animation fadeInAnimation = AnimationUtils.loadAnimation(splashActivity,
		                R.anim.fade_in_slow);
				splashActivity.continueButton.setVisibility(View.VISIBLE);
		    	splashActivity.continueButton.startAnimation(fadeInAnimation);		    	
		    	// Passes null as the listener, unlike the end-screen sounds, which pass the
		    	// activity.
		    	MediaManager.play(R.raw.splash, null);		    	
			}
		  } catch ( Exception e ) {
			  GameManager.log("SplashActivity.handleMessage", "Exception " + e.toString());
		  }	
	  }

}
