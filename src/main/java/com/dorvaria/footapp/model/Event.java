/*
 * Holds one timeline entry of a match, read from serialized data; type is the only field with a
 * setter, so only it can be rewritten after reading.
 */
package com.dorvaria.footapp.model;

import java.io.Serializable;

/**
 * One timeline event of a match (goal, card, substitution...); team_id may be missing.
 */
public class Event implements Serializable {

    private String minute;
    private String type;
    private String player_name;
    private String related_player_name;
    private String result;
    /**
     * A boxed Long, so a missing team stays null instead of 0.
     */
    private Long team_id;

    public String getMinute() {
        return minute;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getRelated_player_name() {
        return related_player_name;
    }

    public String getResult() {
        return result;
    }

    public Long getTeam_id() {
        return team_id;
    }
}
