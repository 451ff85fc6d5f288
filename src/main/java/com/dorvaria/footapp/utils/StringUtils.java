package com.dorvaria.footapp.utils;

public class StringUtils {

    /**
     * Cuts text longer than maxLength characters to its first maxLength characters followed by an
     * ellipsis; shorter text and null come back unchanged.
     */
    public static String ellipsizeString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // The result has maxLength + 1 characters. For example, ("Champions", 5) gives "Champ…".
        return text.substring(0, maxLength) + "\u2026";
    }
}
