/*
 * Runs the intro's loading sequence off the UI thread in a fixed order. It posts status 1,
 * initialises GameManager, waits transitionDelay, posts status 2, initialises MediaManager, waits
 * again and posts status 3. All messages go to the same handler in order, so the description shows
 * 1, 2, 3, and the last message reveals the continue button.
 */
package com.pelderia.paparazzicelebs;

import android.os.Bundle;
import android.os.Message;

import com.pelderia.paparazzicelebs.game.GameManager;
import com.pelderia.paparazzicelebs.game.MediaManager;

class SplashLoaderThread extends Thread {

	final SplashActivity splashActivity;
	
	SplashLoaderThread(SplashActivity activity ) {
		splashActivity = activity;
	}
	
	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("textstatus", splashActivity.getString(R.string.SplashActivity_status1_txt));
		msg.setData(bundle);
		splashActivity.statusHandler.sendMessage(msg);
		
		// Initialize the game manager with the application context
		
		GameManager.log("SplashActivity","Initializing...");
		GameManager.initialize(splashActivity.getBaseContext());
		
		// Interrupted sleeps are ignored; the next step simply starts early.
		try {
			Thread.sleep(splashActivity.transitionDelay);
		} catch (Exception e) {
		}

		msg = Message.obtain();
		msg.what = 2;

		bundle = new Bundle();
		bundle.putString("textstatus", splashActivity.getString(R.string.SplashActivity_status2_txt));
		msg.setData(bundle);
		splashActivity.statusHandler.sendMessage(msg);
		
		MediaManager.initialize(splashActivity.getBaseContext());
		
		try {
			Thread.sleep(splashActivity.transitionDelay);
		} catch (Exception e) {
		}

		msg = Message.obtain();
		// 3 is the code SplashHandler waits for before showing the continue button and playing the
		// splash sound.
		msg.what = 3;

		bundle = new Bundle();
		bundle.putString("textstatus", splashActivity.getString(R.string.SplashActivity_status3_txt));
		msg.setData(bundle);
		splashActivity.statusHandler.sendMessage(msg);
		
		
	
	}


}
