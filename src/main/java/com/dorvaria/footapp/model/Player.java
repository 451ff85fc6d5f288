/*
 * Read-only line-up entry with no setters. number and team_id are boxed Longs, so an entry lacking
 * them yields null rather than 0, and callers must check before unboxing.
 */
package com.dorvaria.footapp.model;

import java.io.Serializable;

/**
 * One player of a match line-up.
 */
public class Player implements Serializable {

    private String player_name;
    private String position;
    private Long number;
    private String image;
    private Long team_id;

    public String getPlayer_name() {
        return player_name;
    }

    public String getPosition() {
        return position;
    }

    public Long getNumber() {
        return number;
    }

    public String getImage() {
        return image;
    }

    public Long getTeam_id() {
        return team_id;
    }
}
