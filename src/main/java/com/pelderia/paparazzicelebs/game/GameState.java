/*
 * Carries one game's state between GameServer and its caller: the level, lives, points, remaining
 * lifelines, the high score flag, and the codes that submitAnswer updates.
 */
package com.pelderia.paparazzicelebs.game;

import com.pelderia.paparazzicelebs.R;

public class GameState {
	
	public Level level;
	public boolean hasFriendLifeline, hasFiftyLifeline, hasAudienceLifeline, isHighScore;
	public int nextState, responseState, lives, points, stateVersion, responseSoundResId;
	
	GameState(Level level, int lives, int points, int nextState, int responseState,
			boolean hasFriendLifeline, boolean hasAudienceLifeline, boolean hasFiftyLifeline){
		this.level = level;
		this.points = points;
		this.lives = lives;
		this.nextState = nextState;
		this.responseState = responseState;
		this.hasFriendLifeline = hasFriendLifeline;
		this.hasAudienceLifeline = hasAudienceLifeline;
		this.hasFiftyLifeline = hasFiftyLifeline;
		
		// The sound is chosen only here, from the starting responseState; later changes to
		// responseState leave it unchanged.
		if(responseState == 0){ // correct
			this.responseSoundResId = R.raw.right;
		
		} else if(responseState == 1){ // wrong
			responseSoundResId = R.raw.wrong;
		}
		
		stateVersion = 1;
		isHighScore = false; // default value
	}
	
}
