/*
 * Static steps that SyncThread uses to move highscores between the local DataSource and the web
 * service: read local entries, fetch the global list, save a list locally, and upload a list.
 * startSync only starts a SyncThread, so the work runs off the caller's thread and results come
 * back through the Handler.
 */
package com.pelderia.paparazzicelebs.game;

import android.os.Handler;

import java.util.ArrayList;

public class ScoreSynchronizer {

    public static void startSync(HighscoreWebService helper, DataSource db, int numScores, Handler handler) {
        new SyncThread(db,helper,handler,numScores).start();
    }

    /**
     * Returns DataSource.getHighscores(global) unchanged, including null; the loop only logs each
     * entry.
     */
    static ArrayList getLocalScores(DataSource dataSource,boolean global) {
        ArrayList scores=dataSource.getHighscores(global);

        if (scores!=null) {
            int localScoreIndex;
            for (localScoreIndex=0; localScoreIndex< scores.size(); localScoreIndex++) {
                HighscoreEntry localScore = (HighscoreEntry) scores.get(localScoreIndex);
                GameManager.log("ScoreSynchronizer.getLocalScores("+global+")", "Found score "+localScoreIndex+". Score is " + localScore.toString() );
            }
        }
        return scores;
    }

    static ArrayList getGlobalScores(HighscoreWebService helper, int maxFetchedScores) {
        return helper.getHighscores(maxFetchedScores);
    }

    static boolean setLocalScores(DataSource dataSource, ArrayList scores) {
        int localScoreIndex;
        int saveResult;

        // An empty list counts as success, and nothing is saved.
        boolean result=(scores!=null)&(scores.size()>0);

        if  (!result) {
            // Nothing to do
            result=true;
        } else  {
            for (localScoreIndex=0; localScoreIndex< scores.size(); localScoreIndex++) {
                HighscoreEntry localScore = (HighscoreEntry) scores.get(localScoreIndex);
                saveResult = dataSource.saveHighscore(localScore);

                // A save returning 0 fails the whole call, but the loop goes on so the remaining
                // entries are still saved.
                if (saveResult==0) result=false;

                GameManager.log("ScoreSynchronizer.setLocalScores", "Saving score "+localScoreIndex+" into local database. Score is " + localScore.toString() + " and status="+saveResult );
            }
        }

        return result;
    }

    /**
     * Tries every upload and records each outcome on the entry itself through its global flag.
     * Returns false if any upload failed.
     */
    static boolean setGlobalScores(HighscoreWebService helper, ArrayList scores) {
        int localScoreIndex;
        boolean result = true;

        for (localScoreIndex=0; localScoreIndex< scores.size(); localScoreIndex++) {
            HighscoreEntry localScore = (HighscoreEntry) scores.get(localScoreIndex);

            boolean setupResult = helper.submitEntry(localScore);

            if (setupResult) {
                GameManager.log("ScoreSynchronizer.setGlobalScores", "Setting score as Global=" + localScore);
                localScore.global=true;
            } else {
                GameManager.log("ScoreSynchronizer.setGlobalScores", "Setting score as Local=" + localScore);
                localScore.global=false;
                result = false;
            }
        }

        return result;

    }

}
