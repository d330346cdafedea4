/*
 * Releases the player through MediaManager, then notifies the shared listener. MediaManager uses
 * this for preloaded players, which releasePlayer skips while initialized is set.
 */
package com.pelderia.paparazzicelebs.game;

import android.media.MediaPlayer;

class ReleaseThenNotifyOnCompletion implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		MediaManager.releasePlayer(mp);
		
		MediaManager.completionListener.onComplete();
	}
	
}
