/*
 * Receives the result of a highscore refresh on the handler's thread, shows the user a toast about
 * it, and then tells HighscoreActivity the refresh is complete. Only what == 1 is acted on, and
 * any exception is caught and logged instead of being thrown.
 */
package com.pelderia.paparazzicelebs;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelderia.paparazzicelebs.game.GameManager;

class HighscoreHandler extends Handler {

	final HighscoreActivity highscoreActivity;
	
	HighscoreHandler (HighscoreActivity activity) {
		highscoreActivity = activity; 
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
		
			super.handleMessage(msg);
			String message;
			int result;
		            
			switch (msg.what) {
								
			case 1: {
				GameManager.log("HighscoreActivity.messageHandler", "Got call for msg.what=1 with msg=" + msg.toString()
						+ ", msgdata=" + msg.getData().toString());

				result = msg.getData().getInt("response");

				// A response of 2 shows the success toast and 1 or 3 the failure toast. Any other
				// value shows nothing but still reaches refreshComplete below.
				if (result == 2) {
					message = highscoreActivity.getString(R.string.HighScoreActivity_refresh_success);
					Toast.makeText(highscoreActivity.getBaseContext(), message, Toast.LENGTH_LONG).show();
				}

				else if (result == 1 || result == 3) {
					message = highscoreActivity.getString(R.string.HighScoreActivity_refresh_fail);
					Toast.makeText(highscoreActivity.getBaseContext(), message, Toast.LENGTH_LONG).show();
				}

				highscoreActivity.refreshComplete();
				
				break;
			}

			}
		} catch (Exception e) {
			GameManager.log("HighscoreActivity.messageHandler", "Exception " + e.toString());
		}
	}

}
