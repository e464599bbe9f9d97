/*
 * Reads a text asset decoded as GBK and hands the whole text to a callback, synchronously on the
 * caller's thread.
 */
package com.garneno.huyaobang.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GetAssetsTxtUtils {


    private static String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is, "GBK");
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            // readLine strips line endings, so each line gets "\n" appended; a non-empty file's
            // text therefore always ends with a newline.
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }


    public static void getContentByAsset(Context context, String txtName, ReadFinishCallback readFinishCallback) {
        // try-with-resources closes the asset stream even when reading fails.
        try (InputStream is = context.getAssets().open(txtName)) {
            // The callback runs only on success. An IOException prints its trace and any other
            // exception is ignored, and in both cases the callback is not called.
            readFinishCallback.readFinish(readTextFromSDcard(is) + "");
        } catch (IOException e) {

            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    public interface ReadFinishCallback {
        void readFinish(String content);
    }
}
