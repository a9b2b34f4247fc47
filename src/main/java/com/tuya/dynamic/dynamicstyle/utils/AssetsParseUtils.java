/*
 * Reads a text file from the app's assets into a single string.
 */
package com.tuya.dynamic.dynamicstyle.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsParseUtils {
    /**
     * Lines are joined without their line breaks, so a file holding "a", newline, "b" yields "ab".
     * Any failure to open or read returns the empty string, the same result as an empty file.
     */
    public static String getFromAssets(Context context,String where) {
        String result = "";
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    context.getResources().getAssets().open(where)));
            String line;
            while (true) {
                line = bf.readLine();
                if (line== null)
                    break;
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }finally {
            if (bf != null) {
                try {
                    // Runs after both success and failure; a close error is only printed, and the
                    // text read so far is still returned.
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
