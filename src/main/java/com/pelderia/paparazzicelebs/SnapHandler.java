package com.pelderia.paparazzicelebs;

import android.os.Handler;
import android.os.Message;

/**
 * What holds the count to show, 3 down to 1. The bundle is ignored.
 */
class SnapHandler extends Handler {

	final SnapActivity snapActivity;

	SnapHandler (SnapActivity activity ) {
		snapActivity = activity;
	}
	  
	@Override
	public void handleMessage(Message msg) {
		// Show the remaining count sent by the countdown thread
		snapActivity.countText.setText(String.valueOf(msg.what));
	}
	
}
