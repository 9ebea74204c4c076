/*
 * Reads a file from the app's assets into a string and can parse it into an object with Gson. A
 * missing or unreadable file gives null. getObjectFromJson returns null for null or empty text and
 * otherwise hands the JSON to Gson. One overload takes a Type, for generic targets; the other
 * takes a Class.
 */
package com.solraro.ys.ran.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Scanner;

public class AssetsUtil {

    public static String getOriginalFundData(Context context, String fileName) {

        String result = null;
        try {
            // Any failure to open the asset, such as a missing file, is caught, and the method
            // returns null.
            InputStream is = context.getAssets().open(fileName);
            result = convertStreamToString(is);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }


    private static String convertStreamToString(InputStream is) {
        String s = null;
        try {
            // The delimiter "\\A" matches only the start of the input, so next() returns the whole
            // stream as one token. An empty file has no token, and s stays null.
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                s = scanner.next();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return s;
    }

    public static <T> T getObjectFromJson(String fileName, Type  typeOfT) {
        Gson gson = new Gson();
        String json = AssetsUtil.getOriginalFundData(MyUtil.getContext(), fileName);
        // Empty or missing text skips Gson and returns null. Gson itself may throw on malformed
        // JSON, since it is not caught here.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return gson.fromJson(json, typeOfT);
        }
    }


    /**
     * Same steps as the Type overload, for a plain Class target.
     */
    public static <T> T getObjectFromJson(String fileName, Class<T> typeOfT) {
        Gson gson = new Gson();
        String json = AssetsUtil.getOriginalFundData(MyUtil.getContext(), fileName);
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return gson.fromJson(json, typeOfT);
        }
    }
}
