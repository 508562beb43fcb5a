/*
 * Static helpers for file extensions, query strings, mm:ss times and compact counts.
 */
package com.privibex.app.around.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StringFormatUtils {

    /**
     * Returns the text after the last dot; a path without a dot comes back whole, because
     * lastIndexOf gives -1.
     */
    public static String getExtension(String path) {
        return path.substring(path.lastIndexOf(".")+1, path.length());
    }

    /**
     * Each pair must contain "=", or indexing [1] throws. The name stops at the first "=" while
     * the value keeps any later ones, and a repeated name keeps its last value; "a=b=c&d=e" gives
     * a → "b=c" and d → "e".
     */
    public static Map<String, String> getQueryMap(String query) {
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            String name = param.split("=")[0];
            String value = param.split("=", 2)[1];
            map.put(name, value);
        }

        return map;
    }

    /**
     * Example: 125000 ms gives 02:05; minutes are not wrapped at an hour.
     */
    public static String numberToMinuteTime(long number) {
        long second = number / 1000;
        long minute = second / 60;
        long remainSecond = second % 60;

        if(remainSecond == 0)
            remainSecond = 1;

        return String.format(Locale.getDefault(), "%02d:%02d", minute, remainSecond);
    }

    /**
     * Examples: 15600 gives 15k (integer division truncates), 1234 gives 1.2k and 999 gives 999;
     * separators follow the default locale.
     */
    public static String numberToThousandNumber(int number) {
        String result = "0";

        if(number >= 10000)
            result = String.format(Locale.getDefault(), "%dk", number/1000);
        else if(number >= 1000)
            result = String.format(Locale.getDefault(), "%.1fk", number/1000f);
        else
            result = String.format(Locale.getDefault(), "%,d", number);

        return result;
    }
}
