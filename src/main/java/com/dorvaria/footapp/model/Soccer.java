/*
 * Read-only scorer row with no setters. rank and goals are boxed Longs, so a missing value comes
 * back null, not 0.
 */
package com.dorvaria.footapp.model;

/**
 * One row of a competition's top scorers.
 */
public class Soccer {

    private Long rank;
    private String name;
    private Long goals;
    private String team;

    public Long getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public Long getGoals() {
        return goals;
    }

    public String getTeam() {
        return team;
    }
}
