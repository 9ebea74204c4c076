/*
 * Two small string helpers: one joins array elements with a separator, the other tests for blank
 * text.
 */
package com.solraro.ys.ran.utils;

public class StringUtils {
    public static <T> String join(T[] slist, String sep) {
        // A null or empty array gives "". One element is returned with no separator. Null elements
        // appear as "null" through String.valueOf. Example: [1, 2, 3] with "," gives "1,2,3".
        if (slist == null || slist.length == 0) {
            return "";
        } else if (slist.length == 1) {
            return String.valueOf(slist[0]);
        } else {
            StringBuilder sb = new StringBuilder();
            boolean begin = true;

            for (int i = 0; i < slist.length; ++i) {
                if (!begin) {
                    sb.append(sep);
                }

                sb.append(String.valueOf(slist[i]));
                begin = false;
            }

            return sb.toString();
        }
    }

    /**
     * Null and "" both count as space, as does any string made only of whitespace, such as "
     * \t\n".
     */
    public static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
