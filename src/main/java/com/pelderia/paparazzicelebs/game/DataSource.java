/*
 * Wraps the SQLite database opened through HighscoreDbHelper and turns its tables into game
 * objects: F1001 rows become Level objects, F1010 rows become Question objects, F1011 rows become
 * Answer objects and F1021 rows become HighscoreEntry objects. openDatabase must run before any
 * query, because every other method uses the database field it sets. Question rows carry a QMFV
 * flag, where -1 marks a question as shown and 0 as not shown; the visibility setters write this
 * flag and getQuestions filters on it. High score rows store a hash in SCNUM, and both readers
 * drop rows whose hash fails verification.
 */
package com.pelderia.paparazzicelebs.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;

public class DataSource {

	private HighscoreDbHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * When true, openDatabase asks the helper to create the database before opening it.
	 */
	private boolean needsCopy = false;

	public DataSource(Context context) {
		dbHelper = new HighscoreDbHelper(context);
	}

	public void openDatabase() {
		if (needsCopy) {
			try {
				dbHelper.createDatabase();
				GameManager.log("DataSource", "Ivoked createDatabase successfully");
			} catch (IOException ioe) {
				// An IOException is only logged, and execution still falls through to open the
				// writable database.
				GameManager.log("DataSource", "Exception:" + ioe.getMessage());
			}
		}

		GameManager.log("DataSource", "Ivoking getWriteableDatabase");

		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Closing the helper also closes the database object it handed out.
	 */
	public void closeDatabase() {
		dbHelper.close();
	}

	/**
	 * Returns 0 when the insert fails and -1 otherwise.
	 */
	private int insertHighscore(String playerName, String playerLocation, int score, boolean saved, int hash) {
		
		int result = -1;
		
		// Any row with the same name, location and score is removed first, so saving the same
		// result twice leaves one row, not two.
		deleteHighscore(playerName, playerLocation, score);

		ContentValues values = new ContentValues();
		values.put("SCDSC", playerName);
		values.put("SCPNT", score);
		values.put("SCCITY", playerLocation);
		values.put("SCNUM", hash);
		
		// SCGLOBAL holds -1 for saved entries and 0 for the rest; getHighscores filters on exactly
		// these two values.
		if (saved) {
			values.put("SCGLOBAL", -1);
		} else {
			values.put("SCGLOBAL", 0);
		}
		
		// insert reports failure by returning -1, which this method turns into a result of 0.
		if(database.insert("F1021", "SCDSC", values)==-1) { 
			result = 0; 
		}

		return result;
	}

	public int saveHighscore(HighscoreEntry hs) {
		// The hash comes from the entry itself and is stored in SCNUM, so the readers can check it
		// later.
		return insertHighscore(hs.playerName, hs.city, hs.points, hs.global, hs.computeHash());	
	}

	/**
	 * Returns 0 on success and -1 when delete throws; a delete that matches no row still returns
	 * 0.
	 */
	public int deleteHighscore(String playerName, String playerLocation,int score) {

		int result = 0;

		try {
			// The score is passed as text because selection arguments are strings.
			database.delete("F1021", "SCDSC=? AND SCCITY=? AND SCPNT=?", new String[] {playerName, playerLocation, String.valueOf(score) });
		} catch (Exception ex) {
			GameManager.log("DataSource.deleteHighscores", "Exception=" + ex.toString() + ", " + ex.getMessage());
			result = -1;
		}

		return result;
	}

	/**
	 * Removes every high score row; returns 0, or -1 if the statement throws.
	 */
	public int clearHighscores() {

		int result = 0;

		try {
			database.execSQL("DELETE FROM F1021;");
		} catch (Exception ex) {
			GameManager.log("DataSource.deleteHighscores", "Exception=" + ex.toString() + ", " + ex.getMessage());
			result = -1;
		}

		return result;
	}

	/**
	 * Sets the flag on every question of the level at once. GameServer calls it with shown false
	 * to put all of a level's questions back into the not-shown pool.
	 */
	public boolean setLevelVisibility(int levelId, boolean shown) {
		boolean result = false;

		String filter = "QMLVL=" + levelId;

		ContentValues values = new ContentValues();
		if(shown){
			values.put("QMFV", -1);
		} else {
			values.put("QMFV", 0);
		}
		long rowId = database.update("F1010", values, filter, null);
		if (rowId != -1) {
			result = true;
		}

		return result;
	}

	/**
	 * Marks a single question, matched by its id, as shown (-1) or not shown (0).
	 */
	public boolean setQuestionVisibility(Question question, boolean shown) {
		boolean result = false;

		String filter = "_ID=" + question.id;

		ContentValues values = new ContentValues();
		if(shown){
			values.put("QMFV", -1);
		} else {
			values.put("QMFV", 0);
		}
		long rowId = database.update("F1010", values, filter, null);
		if (rowId != -1) {
			result = true;
		}

		return result;
	}

	/**
	 * Expects the row to exist, because its columns are read right after moveToFirst.
	 */
	public Level getLevel(int levelId) {

		Level level = null;
		String query = "SELECT _ID,LNDSC,LNINFO,LNMAXQ,LNIMG FROM F1001 WHERE _ID=" + levelId;
		Cursor cursor = database.rawQuery(query, null);

		cursor.moveToFirst();

		level = new Level(cursor.getInt(0), cursor.getString(1),
				cursor.getString(2), cursor.getInt(3), cursor.getString(4));
		cursor.close();

		return level;
	}

	/**
	 * Returns an array of exactly limit slots, filled in descending score order with entries that
	 * pass the hash check; slots after the last verified row stay null. Example: limit 10 with 3
	 * verified rows gives entries in slots 0 to 2 and null in slots 3 to 9. Returns null when the
	 * table is empty or the query throws.
	 */
	public HighscoreEntry[] getTopHighscores(int limit) {

		HighscoreEntry[] result = null;

		try {
			String query = "SELECT _ID,SCDSC,SCCITY, SCPNT, SCGLOBAL,SCNUM FROM F1021 ORDER BY SCPNT DESC";
			Cursor cursor = database.rawQuery(query, null);
			int rowCount = cursor.getCount();

			if (rowCount > 0) {

				result = new HighscoreEntry[limit];
				cursor.moveToFirst();

				int j = 0;

				// j advances only on verified rows, so a rejected row leaves no gap and later rows
				// move up.
				while (!cursor.isAfterLast() && j < limit) {
					
					HighscoreEntry entry = new HighscoreEntry(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4));
					
					if(entry.verifyHash(cursor.getInt(5))) {
						result[j++] = entry;
					}
					
					cursor.moveToNext();
				}
			}
			
			cursor.close();

		} catch (Exception e) {
			
			GameManager.log("DataSource", "getHighscores: Exception " + e.getMessage());
			result = null;
		}

		return result;
	}

	/**
	 * Returns saved rows (SCGLOBAL -1) or the others (0), highest score first, keeping only rows
	 * that pass the hash check. A null result means the filter matched no rows; an empty list
	 * means rows matched but none verified.
	 */
	public ArrayList getHighscores(boolean saved) {

		ArrayList list = null;
		int savedValue = 0;

		if (saved) {
			savedValue = -1;
		}

		String query = "SELECT _ID,SCDSC,SCCITY, SCPNT, SCGLOBAL, SCNUM FROM F1021 WHERE SCGLOBAL=" + savedValue + " ORDER BY SCPNT DESC";

		Cursor cursor = database.rawQuery(query, null);
		int rowCount = cursor.getCount();

		if (rowCount > 0) {
			list = new ArrayList();
			cursor.moveToFirst();

			int i = 0;

			while (!cursor.isAfterLast()) {
	
				HighscoreEntry entry = new HighscoreEntry(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4));
				
				if(entry.verifyHash(cursor.getInt(5))) {
					list.add(entry);
					i++;
				}
				
				cursor.moveToNext();
			}
		}
		
		cursor.close();

		return list;
	}

	/**
	 * Returns every F1001 row as a Level, or null when the table is empty.
	 */
	public ArrayList getLevels() {

		ArrayList list = null;

		String query = "SELECT _ID,LNDSC,LNINFO,LNMAXQ,LNIMG FROM F1001";

		Cursor cursor = database.rawQuery(query, null);
		int rowCount = cursor.getCount();

		cursor.moveToFirst();
		if (rowCount > 0) {
			list = new ArrayList();

			while (!cursor.isAfterLast()) {

				Level record = new Level(cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), cursor.getInt(3), cursor.getString(4));
				
				list.add(record);
				cursor.moveToNext();
			}
		}
		
		cursor.close();

		return list;
	}

	/**
	 * true selects questions already shown (QMFV -1); false selects those not yet shown (QMFV 0).
	 */
	public ArrayList getQuestions(int levelId, boolean shownBeforeOnly) {
		
		ArrayList result;
		
		if(shownBeforeOnly) {
			result = queryQuestions(levelId, 2);
		} else {
			result = queryQuestions(levelId, 3);
		}
		
		return result;
	}
	
	/**
	 * compareMode chooses the QMFV condition. Mode 1 compares the column with itself, which keeps
	 * every row of the level whose flag is not null. Mode 2 keeps shown questions, and any other
	 * value keeps unshown ones. Rows come back in _ID order, and the result is null when nothing
	 * matches.
	 */
	private ArrayList queryQuestions(int levelId, int compareMode) {

		ArrayList list = null;
		
		String filter = "QMLVL=" + levelId + " AND QMFV=";
		if(compareMode==1){
			filter += "QMFV";
		} else if(compareMode==2) {
			filter += "-1";
		} else {
			filter += "0";
		} 

		String query = "SELECT _ID,QMDSC,QMCOR,QMLVL,QMIMG,QMIMG2 FROM F1010 WHERE " + filter + " ORDER BY _ID";

		GameManager.log("DataSource", "GetQuestions:" + query);

		Cursor cursor = database.rawQuery(query, null);

		int rowCount = cursor.getCount();

		if (rowCount > 0) {
			
			list = new ArrayList();
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				Question record = new Question(
									cursor.getInt(0), //id 
									cursor.getString(1), //text 
									cursor.getInt(2), //correct index 
									cursor.getInt(3), //level 
									cursor.getString(4), //img
									cursor.getString(5) //img2
									);

				list.add(record);
				cursor.moveToNext();
			}
			
		}
		
		cursor.close();

		return list;
	}

	/**
	 * The query selects a constant 1 in place of a flag column, so every Answer built here gets
	 * flag 1. QAID becomes answerIndex, which GameServer compares with Question.correctIndex.
	 * Returns null when the question has no answers.
	 */
	public ArrayList getAnswers(int questionId, int questionFlag) {

		ArrayList list = null;

		String query = "SELECT _ID,1,QAQID,QAID,QADSC FROM F1011 WHERE QAQID=" + questionId + ";";

		GameManager.log("DataSource", "GetAnswers:" + query);

		Cursor cursor = database.rawQuery(query, null);

		int rowCount = cursor.getCount();

		if (rowCount > 0) {

			list = new ArrayList();
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				Answer record = new Answer(cursor.getInt(0), cursor.getInt(1),
						cursor.getInt(2), cursor.getInt(3), cursor.getString(4));

				list.add(record);
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		
		return list;
	}

}
