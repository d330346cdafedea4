/*
 * Static helpers for loading an asset image, trimming text, shuffling a list into a new one, and
 * the character-sum checksum behind HighscoreEntry hashes.
 */
package com.pelderia.paparazzicelebs.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class Utilities {

    /**
     * Returns null when the asset cannot be opened or decoded.
     */
    public static Bitmap loadBitmapFromAssets(String imageFile, Context context) {
        AssetManager assets = context.getAssets();

        Bitmap bitmap = null;

        try {
            InputStream stream = assets.open(imageFile);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (Exception e) {
            GameManager.log("Utilities.getBitmapFromAssets", "Could not open file "+imageFile);
        }

        return bitmap;
    }

    public static String trimText(String text) {
        return text.trim();
    }

    /**
     * Moves elements from random positions into a new list, so the argument ends up empty and each
     * element appears once in the result; null gives null.
     */
    public static ArrayList shuffle(ArrayList arr) {

        if (arr==null) return null;

        int loop, randomNum, elementsCount;

        elementsCount=arr.size();

        ArrayList newArrayList = new ArrayList();
        Random random = new Random();

        for (loop = 1; loop <= elementsCount; loop++) {
            randomNum = random.nextInt(arr.size());
            newArrayList.add(arr.get(randomNum));
            arr.remove(randomNum);
        }

        return newArrayList;
    }

    /**
     * Sums the character codes and keeps the remainder modulo 1000. An empty string gives 0, and
     * null gives -1, which no sum can produce.
     */
    public static int checksum(String dataStr) {
        int result = 0;

        if (dataStr!=null) {
            char [] chars = dataStr.toCharArray();

            int strLen=dataStr.length();

            // Sum chars
            for(int i = 0; i < strLen; i++)
                result += chars[i];

            result = result % 1000;
        } else {
            result = -1;
        }

        return result;

    }

}
