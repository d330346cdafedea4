/*
 * On completion, runs MediaManager's shared listener first, then stops, releases and untracks the
 * player.
 */
package com.pelderia.paparazzicelebs.game;

import android.media.MediaPlayer;

class NotifyThenReleaseOnCompletion implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		MediaManager.completionListener.onComplete();
		MediaManager.releasePlayer(mp);
		
	}
	
}
