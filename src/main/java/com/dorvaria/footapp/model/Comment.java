package com.dorvaria.footapp.model;

import java.io.Serializable;

/**
 * One live commentary line of a match.
 */
public class Comment implements Serializable {

    /**
     * The minute is kept as a string exactly as stored and is not parsed here.
     */
    private String minute;
    private String comment;

    public String getMinute() {
        return minute;
    }

    public String getComment() {
        return comment;
    }
}
