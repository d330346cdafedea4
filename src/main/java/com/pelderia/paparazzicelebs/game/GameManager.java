/*
 * Keeps one process-wide GameServer in a static field. initialize creates it only when none
 * exists, getInstance hands it out, and shutdown closes it and clears the field so a later
 * initialize builds a fresh one. Preference writes go through the instance's context, so before
 * initialization they are skipped with a log call.
 */
package com.pelderia.paparazzicelebs.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GameManager {

	public static GameServer instance;

	public static GameServer getInstance(){
		return instance;
	}
	
	public static void initialize(Context context) {
		
		log("GameManager","Received Initialize call");
		
		if (instance == null) {
			log("GameManager","GameManager.gs is null, creating new");
			instance = new GameServer(context);
			log("GameManager","Successfully initialized");
		}
	}

	public static void savePlayerName(String playerName) {

		if(instance!=null) {
			
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(instance.context).edit();
			// The name is stored under a fixed key, and saving it also clears the first-run flag.
			editor.putString("3eij429tgrk", playerName);
			editor.commit();
			
			clearFirstExecution();
		
		} else {
			log("GameManager", "SetNames-got unexpected call before initialization.");
		}
	}

	public static void shutdown() {

		if (instance != null) {
			
			instance.close();
			instance = null;
		}
	}

	private static void clearFirstExecution() {

		if(instance!=null) {
			
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(instance.context).edit();
			editor.putBoolean("qweasdqweqwed", false);
			editor.commit();
			
		} else {
			log("GameManager", "SetFirstExecution-got unexpected call before initialization.");
		}
	}

	/**
	 * The body is empty, so every log call across the package has no effect.
	 */
	public static void log(String location, String message) {
	}

}
