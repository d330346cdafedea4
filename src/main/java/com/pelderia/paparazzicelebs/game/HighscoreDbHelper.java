/*
 * Installs a prebuilt SQLite database, shipped as the asset db.db, into the app's databases
 * directory. The constructor resolves that directory and then runs initialize. initialize deletes
 * an openable file when the db_ver value in default shared preferences differs from
 * DATABASE_VERSION, and copies the asset when no openable file remains. onCreate and onUpgrade are
 * empty, so the schema and data come only from the copied asset.
 */
package com.pelderia.paparazzicelebs.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HighscoreDbHelper extends SQLiteOpenHelper {
    private Context context;
    private static int DATABASE_VERSION=1;
    private static String DATABASE_NAME="db.db";
    /**
     * Static, and overwritten by every constructor from Context.getDatabasePath, so this literal
     * only holds until the first helper is built.
     */
    private static String databasePath="/data/data/com.example.paparazzicelebs/databases/";

    public HighscoreDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context;
        // Must be set before initialize, which builds every path from it; the trailing slash lets
        // DATABASE_NAME be appended directly.
        databasePath = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        initialize();
    }

    /**
     * Counts the database as present only if it opens read-only; a missing or unreadable file
     * raises SQLiteException and yields false.
     */
    private boolean databaseExists() {

        boolean ret = true;

        try {

            String dbPathAndName = databasePath + DATABASE_NAME;
            GameManager.log("mySQLiteHelper.checkDataBase", "Attempting to open database at " + dbPathAndName);
            SQLiteDatabase checkDb = SQLiteDatabase.openDatabase(dbPathAndName, null, SQLiteDatabase.OPEN_READONLY);
            GameManager.log("mySQLiteHelper.checkDataBase", "Attempting to close database at " + dbPathAndName);
            checkDb.close();
            GameManager.log("mySQLiteHelper.checkDataBase", "Returning true");

        } catch (SQLiteException e) {

            GameManager.log("mySQLiteHelper.checkDataBase", e.toString());
            e.printStackTrace();
            ret = false;
            GameManager.log("mySQLiteHelper.checkDataBase", "Returning false");

        }

        return ret;

    }

    private void initialize() {


        // Delete older db version
        if (databaseExists()) {
            // A missing preference reads as 1, so with DATABASE_VERSION at 1 a deletion happens
            // only after a different number was stored.
            if (DATABASE_VERSION != PreferenceManager.getDefaultSharedPreferences(context).getInt("db_ver", 1)) {
                if (!context.getDatabasePath(databasePath + DATABASE_NAME).delete()) {
                    GameManager.log("MySQLiteHelper.initialize()", "Unable to delete old database");
                }
            }
        }

        // Create new database
        if (!databaseExists()) {

            try {
                createDatabase();
            } catch (Exception e) {
                GameManager.log("MySQLiteHelper.initialize()", "Unable to create new database");
            }

        }

    }


    boolean skipDbCheck=false;

    public void createDatabase() throws IOException {

        // Setting skipDbCheck forces the asset copy even when a readable database exists.
        boolean dbExists = (!skipDbCheck) ? databaseExists() : false;


        if (dbExists) {
            // Exists, do nothing
            GameManager.log("MySQLiteHelper", "createDatabase detected that DB exists and will do nothing.");
        } else {
            GameManager.log("MySQLiteHelper", "createDatabase detected that DB does not exist.");
            try {

                // ONLY TO CREATE DIRECTORY
                try {
                    // Opening through SQLiteOpenHelper creates the databases directory, plus an
                    // empty file since onCreate adds nothing, so the FileOutputStream has a place
                    // to write; the copy then overwrites that file.
                    this.getReadableDatabase().close();
                    GameManager.log("MySQLiteHelper", "getReadableDatabase invoked successfully.");
                } catch (Exception ex) {
                    GameManager.log("MySQLiteHelper", ex.getMessage());
                }

                copyDatabaseFromAssets();
                GameManager.log("MySQLiteHelper", "copyDatabase invoked successfully.");

                // If copying succeeded, then update version number to prevent restore of old DB from assets
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor ed = sp.edit();
                ed.putInt("db_ver", DATABASE_VERSION);
                ed.commit();

            } catch (IOException e) {
                GameManager.log("MySQLiteHelper", "copyDatabase ERROR: " + e.toString());
                e.printStackTrace();
                // initialize catches this and only logs, so construction still succeeds when the
                // copy fails.
                throw new IOException("Error copying database");
            }
        }
    }

    private void copyDatabaseFromAssets() throws IOException {

        InputStream mInput = context.getAssets().open(DATABASE_NAME);
        String outFileName = databasePath + DATABASE_NAME;
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer,0,mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();

    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
