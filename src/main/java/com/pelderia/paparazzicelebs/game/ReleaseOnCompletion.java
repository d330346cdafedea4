/*
 * On completion, stops, releases and untracks the player through MediaManager.releasePlayer.
 */
package com.pelderia.paparazzicelebs.game;

import android.media.MediaPlayer;

class ReleaseOnCompletion implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		MediaManager.releasePlayer(mp);
		
	}
	
}
