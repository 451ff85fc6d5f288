package com.dorvaria.footapp.model;

/**
 * A row of the matches list: type 0 is a match, 1 a day header.
 */
public interface BaseMatch {

    /**
     * Match always returns 0. Lists use this value to pick the row layout.
     */
    int getType();
}
