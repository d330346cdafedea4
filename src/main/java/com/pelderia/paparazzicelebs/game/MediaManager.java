/*
 * Plays sound resources through static MediaPlayer bookkeeping. initialize must run first, because
 * it sets the context and creates activePlayers, which the other methods read. The initialized
 * flag picks one of two modes. When the flag is set, play starts preloaded players looked up in
 * playersByResId. When it is clear, play creates a new player for each call, keeps it in
 * activePlayers and makes it current, and the completion listeners call releasePlayer to stop,
 * release and remove it when playback ends. controlCurrent and controlAll pause, resume or stop
 * the current player or every tracked player.
 */
package com.pelderia.paparazzicelebs.game;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaManager {

	private static Context context;
	private static HashMap playersByResId;
	private static ArrayList activePlayers;
	/**
	 * Only one caller listener is held, so a later play with a listener replaces the one an
	 * earlier player will notify.
	 */
	static CompletionListener completionListener;
	
	private static boolean initialized = false;
	/**
	 * Index into activePlayers of the player that controlCurrent acts on, or -1 for none.
	 */
	private static int currentIndex = -1;

	public static void stopCurrent(){
		
		controlCurrent(0);
		
	}
	
	/**
	 * Action 0 stops and releases, action 1 pauses, and action 2 resumes. Pausing acts only on a
	 * player that is playing; stopping and resuming also act on a paused one.
	 */
	public static void controlCurrent(int action){
		
		// The bounds check also covers -1, the value left after the current player is stopped or
		// released.
		if(currentIndex < 0 || currentIndex >= activePlayers.size()) return;
		
		MediaPlayer mp = (MediaPlayer)activePlayers.get(currentIndex);
		
		if(mp != null && (mp.isPlaying() || action != 1)) {
			
			if(action == 0){
				
				mp.stop();
				mp.release();
				activePlayers.remove(currentIndex);
				currentIndex = -1;
				
			} else if(action == 1) {
			
				mp.pause();
				
			} else if(action == 2) {
				
				mp.start();
			
			}
			
		}
		
	}

	public static void stopAll(){
		
		controlAll(0);
		
	}
	
	public static void controlAll(int action) {
		
		// Only the list of per-call players is walked; with the flag set, this method does
		// nothing.
		if (!initialized) {
			
			for (int i = 0; i < activePlayers.size(); i++) {

				GameManager.log("MediaManager.actionAll", "Working with mp at location i=" + i);

				MediaPlayer mp = (MediaPlayer) activePlayers.get(i);
				
				if (mp != null) {

					GameManager.log("MediaManager.actionAll","Not null");

					if (mp.isPlaying() || action != 1) {

						GameManager.log("MediaManager.actionAll","isPlaying so invoking stop");
						
						if(action == 0){
							
							mp.stop();
							mp.release();
							// The next player shifts into slot i, so i steps back to reach it.
							activePlayers.remove(i--);
							currentIndex = -1;
							
						} else if (action == 1) {
							
							mp.pause();
							
						} else if (action == 2) {
							
							mp.start();
						
						}

					}

					GameManager.log("MediaManager.actionAll","Releasing and removing from arraylist");

				}

			}

		} else {

			GameManager.log("MediaManager.actionAll","IsInitialized is true so we will do nothing");

		}

	}

	public static void play(int resId, CompletionListener listener){

		if (initialized) {

			GameManager.log("MediaManager.play", "Flag set to Initialized so will play " + resId);

			MediaPlayer mediaPlayer = (MediaPlayer) playersByResId.get(resId);

			if (mediaPlayer != null) {

				GameManager.log("MediaManager.play","Found mediaplayer for this resid!");

				if (listener != null) {

					GameManager.log("MediaManager.play","Set completion listener.");

					completionListener = listener;
					// This listener releases first and then notifies; without a caller listener,
					// this branch sets no completion listener.
					mediaPlayer.setOnCompletionListener(new ReleaseThenNotifyOnCompletion());
					currentIndex = resId;

				} else {

					GameManager.log("MediaManager.play","No completion listener specified.");

				}

				GameManager.log("MediaManager.play","calling start method of mediaplayer");
				mediaPlayer.start();

			} else {

				GameManager.log("MediaManager.play","MediaPlayer not found for this resid");

			}

		} else {

			// if the mediaPlayer in question IS NOT INITIALIZED we have to create it first

			GameManager.log("MediaManager.play","Flag not set to Initialized!");

			if (context != null) {
				
				MediaPlayer mPlayer = MediaPlayer.create(context, resId);
				mPlayer.start();
				activePlayers.add(mPlayer);
				// The new player becomes current, so controlCurrent acts on the most recent sound.
				currentIndex = activePlayers.size() - 1;

				if (listener != null) {

					GameManager.log("MediaManager.play","Set completion listener.");

					completionListener = listener;
					// With a caller listener, the listener runs before the player is released;
					// without one, the player is only released.
					mPlayer.setOnCompletionListener(new NotifyThenReleaseOnCompletion());

				} else {

					GameManager.log("MediaManager.play",
							"Set INTERNAL completion listener.");

					mPlayer.setOnCompletionListener(new ReleaseOnCompletion());

				}

			}

		}//else not initialized

	}

	/**
	 * Call this before any play or control method; calling it again starts a new, empty player
	 * list.
	 */
	public static void initialize(Context context) {
		
		MediaManager.context = context;
		activePlayers = new ArrayList();
		
	}

	/**
	 * Matches by identity, so only that exact tracked instance is stopped, released and removed.
	 * Does nothing when the flag is set or the player is not tracked.
	 */
	public static void releasePlayer(MediaPlayer mp){
		
		if(!initialized){
			
			MediaPlayer mp2 = mp;
			
			for (int i = 0; i < activePlayers.size(); i++) {
				
				GameManager.log("MediaManager.actionAll", "Working with mp at location i=" + i);
				
				if(activePlayers.get(i)==mp2) {
				
					mp2.stop();
					mp2.release();
					
					activePlayers.remove(i);
					// Clearing mp2 stops any later slot from matching the same player again.
					mp2 = null;
					
					// A removal before the current player shifts it down one slot.
					if(i==currentIndex){
						currentIndex = -1;
					} else if(i<currentIndex){
						currentIndex--;
					}
				}//if
				
			}//for
		}
	}
	
}
