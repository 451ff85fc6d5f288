package com.dorvaria.footapp.model;

/**
 * A row of the news and videos lists: type 0 is a news item, 1 a video; dates are epoch seconds.
 */
public interface Item {

    long getInsertDate();

    int getType();

    /**
     * Epoch seconds, not milliseconds. For example, 1700000000 s becomes 1700000000000 ms before
     * comparing with System.currentTimeMillis().
     */
    long getDate();
}
