/*
 * Background thread that syncs highscores and sends exactly one Handler message per run, with what
 * set to 1 and an int under "response". It first uploads entries fetched with flag false and saves
 * them back, then replaces the local table with the global list. Code 1 means an upload or save
 * failed, or scores were pushed but the global list could not replace the local one. Code 2 means
 * pushed and replaced. Code 3 means nothing was pushed and the global list was empty, unavailable
 * or not saved. Code 4 means nothing was pending and the global list was stored.
 */
package com.pelderia.paparazzicelebs.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class SyncThread extends Thread {

    private final DataSource store;
    private final HighscoreWebService client;
    private final Handler handler;
    private final int scoreCount;

    SyncThread(DataSource dataSourceObject, HighscoreWebService helperObject, Handler handlerObject, int highScoreCount) {
        store=dataSourceObject;
        client=helperObject;
        handler=handlerObject;
        scoreCount=highScoreCount;
    }

    @Override
    public void run() {
        boolean localScoresPushed = false;
        Message msg = Message.obtain();
        msg.what=1;
        Bundle b = new Bundle();
        String logStr="Received Synchronize call";

        // Get local and see if there is a global send list
        ArrayList localScores = ScoreSynchronizer.getLocalScores(store,false);

        if ((localScores!=null) && (localScores.size() > 0)) {

            logStr+="\ngetLocalScores(false) returned "+ localScores.size() + " records.";

            // Attempt to store
            boolean saveGlobalResult=ScoreSynchronizer.setGlobalScores(client,localScores);

            if (!saveGlobalResult) {
                b.putInt("response", 1);
                msg.setData(b);
                handler.sendMessage(msg);
                GameManager.log("ScoreSynchronizer.Synchronize", logStr);
                return;
            }

            // If uploaded set local instead
            ScoreSynchronizer.setLocalScores(store,localScores);

            // Check local list again
            localScores = ScoreSynchronizer.getLocalScores(store,false);

            if ((localScores!=null) && (localScores.size() > 0)) {
                logStr+="\n2nd call to getLocalScores(false) returned "+ localScores.size() + " records, therefore return false";
                b.putInt("response", 1);
                msg.setData(b);
                handler.sendMessage(msg);
                GameManager.log("ScoreSynchronizer.Synchronize", logStr);
                return;
            }
            logStr+="\n2nd call to getLocalScores(false) returned no records";
            localScoresPushed = true;
        }

        // Replace local list with global
        ArrayList globalScores = ScoreSynchronizer.getGlobalScores(client,scoreCount);

        if ((globalScores!=null) && (globalScores.size() > 0)) {

            logStr += "\nCall to getGlobalScores(" + scoreCount + ") returned " + globalScores.size() + " records";

            // delete local first
            store.clearHighscores();

            logStr += "\nTherefore deleted local records";

            boolean setScoresResult=ScoreSynchronizer.setLocalScores(store, globalScores);

            if (setScoresResult) {

                logStr += "\nSetLocalScores based on global list returned true, therefore returning true";

                // 2 versus 4 tells the receiver whether local scores were uploaded in this run.
                if (localScoresPushed) {
                    b.putInt("response", 2);
                } else {
                    b.putInt("response", 4);
                }
                msg.setData(b);
                handler.sendMessage(msg);
                GameManager.log("ScoreSynchronizer.Synchronize", logStr);
                return;
            }
            logStr += "\nSetLocalScores based on global list returned false, therefore returning false";
        }

        if (localScoresPushed) {
            b.putInt("response", 1);
        } else {
            b.putInt("response", 3);
        }
        msg.setData(b);
        handler.sendMessage(msg);
        GameManager.log("ScoreSynchronizer.Synchronize", logStr);


    }

}
