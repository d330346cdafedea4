/*
 * Callback that MediaManager's completion handlers invoke when a sound finishes playing.
 */
package com.pelderia.paparazzicelebs.game;

public interface CompletionListener {
	
	public void onComplete(); 
	
}
