package com.dorvaria.footapp.model;

/**
 * Day header placed before the first match of each day in the matches list.
 */
public class MatchHeader implements BaseMatch {

    private String header;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Type 1 marks a day header among the BaseMatch rows of the matches list.
     */
    @Override
    public int getType() {
        return 1;
    }
}
