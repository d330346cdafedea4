/*
 * Waits levelActivity.tickInterval milliseconds off the UI thread, then sends what = 1 to the
 * given handler so it can act on the UI thread.
 */
package com.pelderia.paparazzicelebs;

import android.os.Handler;
import android.os.Message;

import com.pelderia.paparazzicelebs.game.GameManager;

class LevelDelayThread extends Thread {

	final LevelActivity levelActivity;
	
    private final Handler handler;
    
    LevelDelayThread(LevelActivity activity, Handler handler) {
    	levelActivity = activity;
        this.handler = handler;
    }
    
	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = 1;

		try {
			Thread.sleep(levelActivity.tickInterval);
		} catch (InterruptedException e) {
			// An interrupted sleep is only logged; the message is still sent, just early.
			GameManager.log("LevelActivity.onCreate", "Thread interrupted");
		}
		
		handler.sendMessage(msg);
	}

}
