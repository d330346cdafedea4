/*
 * Exchanges fixed-width text messages with a remote scoreboard over HTTP POST. submitHighscore
 * builds an 80-character request and counts a reply of 0 as success. getHighscores sends the game
 * id and a count, and parseRecords cuts the pipe-separated reply into fixed-width records that
 * become global entries. sendRequest performs both calls. fetchScores and sendScore turn any
 * exception into null or errorResult instead of throwing.
 */
package com.pelderia.paparazzicelebs.game;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HighscoreWebService {

    private final String gameId = "0003";

    private final int countWidth = 4;
    private final String padChar = "#";
    private final String zeroPad = "0";

    private final int nameWidth = 30;
    private final int cityWidth = 30;
    private final int scoreWidth = 10;
    private final int checkDigitWidth = 6;
    private final int gameIdWidth = 4;

    private final String setScoreUrl = "http://www.scoreboard.example/games/set.php";
    private final String getScoreUrl = "http://www.scoreboard.example/games/get.php";

    /**
     * TextUtils.split treats this as a regular expression, so the bracket class matches a literal
     * pipe instead of meaning alternation.
     */
    private final String recordSeparator="[|]";

    /**
     * Returned by sendScore when the request or the number parse fails; submitHighscore treats any
     * non-zero reply as failure.
     */
    private final int errorResult = -100;

    public HighscoreWebService() {
    }

    /**
     * With "#", "Ann###" stops at index 2 with lastCharPos 3 and gives "Ann". "Ann" is kept whole
     * because lastCharPos is moved past its end. "###" and "" give "", and null comes back
     * unchanged.
     */
    private String trimTrailing(String stringToTrim, String charToTrim) {
        String result = stringToTrim;
        if (result != null) {
            int curPos = result.length()-1;
            int lastCharPos = curPos;
            while (curPos >= 0) {
                if (result.substring(curPos, curPos + 1).equals(charToTrim)) {
                    lastCharPos = curPos--;
                } else {
                    // No trailing pad characters at all: keep the whole string
                    if (curPos == result.length() - 1) lastCharPos++;
                    break;
                }
            }
            if (lastCharPos >= 0) result = result.substring(0, lastCharPos);
            else result = "";
        }
        return result;
    }

    /**
     * The substring starts at the last pad character found, so "0000012345" becomes "012345",
     * which Integer.valueOf still reads as 12345; an all-zero field becomes "0".
     */
    private String trimLeading(String stringToTrim, String charToTrim) {
        String result = stringToTrim;
        if (result != null) {
            int curPos = 0;
            int lastCharPos = -1;
            int srcStringLen = result.length();
            while (curPos < srcStringLen) {
                if (result.substring(curPos, curPos + 1).equals(charToTrim)) {
                    lastCharPos = curPos++;
                } else {
                    break;
                }
            }
            if (lastCharPos < srcStringLen) {
                result = result.substring(lastCharPos, srcStringLen);
            }
        }
        return result;
    }

    /**
     * Gives exactly settingsWidth characters: longer input is cut to its start, and null becomes
     * pure padding. Padding "Ann" with "#" to 30 gives "Ann" plus 27 '#'.
     */
    private String padRight(String stringToPad, String charToPadWith, int settingsWidth) {
        String result = "";
        if (charToPadWith.length() > 1) charToPadWith = charToPadWith.substring(1, 2);
        if (stringToPad != null) {
            if (stringToPad.length() < settingsWidth) {
                String padding = "";
                int lengthToPad = settingsWidth - stringToPad.length();

                for (int i = 0; i < lengthToPad; i++) {
                    padding += charToPadWith;
                }
                result = stringToPad + padding;
            } else {
                result = stringToPad.substring(0, settingsWidth);
            }
        } else {
            result = "";
            for(int i=0; i<settingsWidth; i++)
                result +=charToPadWith;
        }

        return result;
    }

    /**
     * Like padRight with the padding in front; for example, 120 to width 10 with "0" gives
     * "0000000120".
     */
    private String padLeft(String stringToPad, String charToPadWith, int settingsWidth) {
        String result = "";
        if (charToPadWith.length() > 1) charToPadWith = charToPadWith.substring(1, 2);
        if (stringToPad != null) {
            if (stringToPad.length() < settingsWidth) {
                String padding = "";
                int lengthToPad = settingsWidth - stringToPad.length();

                for (int i = 0; i < lengthToPad; i++) {
                    padding += charToPadWith;
                }
                result = padding + stringToPad;
            } else {
                result = stringToPad.substring(0, settingsWidth);
            }
        } else {
            result = "";
            for(int i=0; i<settingsWidth; i++)
                result +=charToPadWith;
        }

        return result;
    }

    /**
     * Adds the full name length (before padding or cutting), the numeric game id and the score's
     * last three digits, then pads the sum to six digits. Id "0003", "Ann" and 12345, padded to
     * "0000012345", give 3+3+345 = 351, sent as "000351".
     */
    private String checkDigit(String gameId, String playerName, int playerScore) {
        int gameIdNum = Integer.valueOf(gameId);
        String playerScoreStr = String.valueOf(playerScore);
        playerScoreStr = padLeft(playerScoreStr, zeroPad, scoreWidth);
        String playerScoreStrLast3 = playerScoreStr.substring(playerScoreStr.length() - 3, playerScoreStr.length());
        int playerScoreLast3 = Integer.valueOf(playerScoreStrLast3);

        String checkdigit = String.valueOf(playerName.length() + gameIdNum + playerScoreLast3);
        checkdigit = padLeft(checkdigit, zeroPad, checkDigitWidth);

        GameManager.log("PHPHelper.getCheckDigit", "Check digit of GAMEID=" + gameId
                + ", PlayerName=" + playerName + ", PlayerScore=" + playerScore + " is " + checkdigit);

        return checkdigit;
    }

    private ArrayList parseRecords(String response) {
        String[] result = TextUtils.split(response, recordSeparator);
        // The piece after the final separator is skipped, so a reply that ends in a separator
        // yields one piece per record.
        int recordCount = result.length - 1;
        ArrayList scores = new ArrayList();

        for (int highScoreIndex = 0; highScoreIndex < recordCount; highScoreIndex++) {

            String highScoreRec = result[highScoreIndex].trim();
            GameManager.log("PHPHelper.adaptScores", "Record " + highScoreIndex + "="
                    + highScoreRec);
            int scoreRecLen = highScoreRec.length();
            // Name=30, City=30, Score=10 (record is 70 characters long)
            if (scoreRecLen== nameWidth +cityWidth + scoreWidth +  checkDigitWidth + gameIdWidth) {
                int pos1 = 0;
                int pos2 = nameWidth;
                int pos3 = pos2 + cityWidth;
                int pos4 = pos3 + scoreWidth;

                String playerName=highScoreRec.substring(pos1, pos2);
                playerName=trimTrailing(playerName, padChar);
                pos1 = pos2;
                pos2 = pos3;
                String playerCity=highScoreRec.substring(pos1, pos2);
                playerCity=trimTrailing(playerCity, padChar);
                pos1 = pos2;
                pos2 = pos4;
                String playerScore=highScoreRec.substring(pos1, pos2);
                playerScore = trimLeading(playerScore, zeroPad);
                GameManager.log("PHPHelper.adaptScores", "Decoded to Name=" + playerName
                        + ", City=" + playerCity + ", Score=" + playerScore + ", ScoreNum=" + Integer.valueOf(playerScore));
                // position is the record's index in the reply and counts skipped records. A
                // non-numeric score throws here, and fetchScores then returns null for the whole
                // list.
                scores.add(new HighscoreEntry(highScoreIndex, playerName, playerCity, Integer.valueOf(playerScore),true));
            }

        }
        return scores;

    }

    private String sendRequest(String url, String inputParam) throws Exception {

        HttpResponse response = null;
        HttpClient httpclient = new DefaultHttpClient();

        GameManager.log("PHPHelper.getURL", "Got url="
                + url
                + ", inputParam="
                + URLEncoder.encode(inputParam, "utf-8")
        );

        // The payload goes URL-encoded in the Input query parameter; the POST has no body.
        String andUrl = url
                + "?Input="
                + URLEncoder.encode(inputParam, "utf-8");

        HttpPost request = new HttpPost(andUrl);


        try {
            response = httpclient.execute(request);
        } catch (Exception ex) {
            GameManager.log("PHPHelper.getURL", "Got exception=" + ex.toString() + ", " + ex.getMessage());
        }

        GameManager.log("PHPHelper.getURL", "Got response=" + response.toString());


        String responseBody = EntityUtils.toString(response.getEntity());
        GameManager.log("PHPHelper.getURL", "Got responseBody=" + responseBody);

        return responseBody;
    }

    private ArrayList fetchScores(String requestStr) {
        ArrayList result = null;
        try {
            String response = sendRequest(getScoreUrl, requestStr);
            // The replies "-2", "-3" and "-4" are treated as error codes and give null, the same
            // result as an exception.
            if ((response.length() == 2) && (response.equals("-2") || response.equals("-3") || response.equals("-4"))) {
                result=null;
            } else {
                // Expected return "xx|xx|xx|..." handled here
                result=parseRecords(response);
            }


        } catch (Exception ex) {

            GameManager.log("PHPHelper.getPHPHighscore", "Exception e=" + ex.toString());

        }
        return result;

    }

    private int sendScore(String requestStr) {
        int result=errorResult;
        try {
            String response = sendRequest(setScoreUrl, requestStr);
            // The reply must be a bare integer; any other text makes valueOf throw, which leaves
            // errorResult.
            result = Integer.valueOf(response);

        } catch (Exception ex) {

            GameManager.log("PHPHelper.setPHPHighscore", "Exception e=" + ex.toString());

        }
        return result;
    }

    public ArrayList getHighscores(int highscoreCount) {

        GameManager.log("PHPHelper.getHighscores", "Got call to getHighscores (num of scores=" + highscoreCount + ")");

        // The game id followed by the count zero-padded to four digits; for example, 10 gives
        // "00030010".
        String urlParams =gameId // gameIdWidth
                +padLeft(String.valueOf(highscoreCount), zeroPad, countWidth) // countWidth
        ;

        GameManager.log("PHPHelper.getHighscores", "URLParams="+urlParams);

        return fetchScores(urlParams);

    }

    public boolean submitEntry(HighscoreEntry entry) {
        return submitHighscore(entry.playerName,entry.city,entry.points);
    }

    public boolean submitHighscore(String playerName, String city, int points) {

        GameManager.log("PHPHelper.setHighscore", "Got call to setHighscore of playerName=" + playerName
                + ", PlayerCity=" + city + ", Score=" + points);

        // The request order (name, score, check digit, city) differs from the reply order that
        // parseRecords reads (name, city, score).
        String urlParams =gameId
                +padRight(playerName, padChar, nameWidth)
                +padLeft(String.valueOf(points), zeroPad, scoreWidth)
                +checkDigit(gameId, playerName, points)
                +padRight(city,padChar,cityWidth)
        ;

        GameManager.log("PHPHelper.setHighscore", "URLParams="+urlParams);

        // Apostrophes anywhere in the request, such as in names or cities, are sent as pipes.
        int resultSetScore = sendScore(urlParams.replace('\'', '|'));

        if (resultSetScore==0) return true;

        return false;

    }

}
