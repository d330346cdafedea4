/*
 * Drives the snap screen's countdown on a background thread, posting each count to the activity's
 * countdownHandler and finishing the activity after the last one.
 */
package com.pelderia.paparazzicelebs;

import android.os.Bundle;
import android.os.Message;

class CountdownThread extends Thread {
	
	final SnapActivity snapActivity;
	
	CountdownThread(SnapActivity activity) {
		snapActivity = activity;
	}

	@Override
	public void run() {

		int numCount = 3;
		Message msg;

		// Posts 3, 2, then 1, each a second apart; an interrupted sleep is ignored and the count
		// goes on.
		while (numCount > 0) {
			try {
				sleep(1000);
			} catch (Exception e) {
			}

			msg = Message.obtain();
			msg.what = numCount;
			Bundle bundle = new Bundle();
			bundle.putString("textstatus", String.valueOf(numCount));
			msg.setData(bundle);

			snapActivity.countdownHandler.sendMessage(msg);
			numCount--;

		}
		
		//close the activity
		snapActivity.finish();

	}

}
