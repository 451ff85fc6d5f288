/*
 * Holds one match record and its details: score and status, both teams, league names, live links,
 * result counts, events, lineup, commentary and broadcasting channels. Through BaseMatch it is a
 * type-0 row of the matches list, and being Serializable it can be passed whole. Fields have only
 * getters, so nothing in this class changes a match once it is filled.
 */
package com.dorvaria.footapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A match as stored under league1/match-v2. The date is in epoch seconds; home_logo/away_logo name
 * a bundled logo file, homeLogo/awayLogo are remote logo URLs.
 */
public class Match implements BaseMatch, Serializable {

    private String id;
    /**
     * Being seconds, it must be multiplied by 1000 wherever milliseconds are expected, as in
     * java.util.Date.
     */
    private long date;
    private String status;
    private String time;
    private String score;
    private String home_id;
    private String away_id;
    private String league_id;
    private String home_name;
    private String away_name;
    private String home_name_en;
    private String away_name_en;
    private String home_logo;
    private String away_logo;
    private String homeLogo;
    private String awayLogo;
    private String league_name_en;
    private String league_name_fr;
    private String competitionName;
    private String liveId;
    private String facebookLive;
    private String liveWeb;
    /**
     * Primitive longs, so a count missing from the data reads as 0 rather than null.
     */
    private long firstTeamWin;
    private long secondTeamWin;
    private long drawResult;
    private ArrayList<Event> eventdetails;
    /**
     * These list fields stay null when the data has none; only the primitive fields get a default
     * value.
     */
    private List<Player> lineup;
    private List<Comment> comments;
    private List<Channel> tvs;

    /**
     * Always 0, marking this row as a match in the matches list.
     */
    @Override
    public int getType() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    public String getHome_id() {
        return home_id;
    }

    public String getAway_id() {
        return away_id;
    }

    public String getLeague_id() {
        return league_id;
    }

    public String getHome_name() {
        return home_name;
    }

    public String getAway_name() {
        return away_name;
    }

    public String getHome_name_en() {
        return home_name_en;
    }

    public String getAway_name_en() {
        return away_name_en;
    }

    public String getHome_logo() {
        return home_logo;
    }

    public String getAway_logo() {
        return away_logo;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getLeague_name_en() {
        return league_name_en;
    }

    public String getLeague_name_fr() {
        return league_name_fr;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getFacebookLive() {
        return facebookLive;
    }

    public String getLiveWeb() {
        return liveWeb;
    }

    public long getFirstTeamWin() {
        return firstTeamWin;
    }

    public long getSecondTeamWin() {
        return secondTeamWin;
    }

    public long getDrawResult() {
        return drawResult;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it edits this match.
     */
    public ArrayList<Event> getEventdetails() {
        return eventdetails;
    }

    public List<Player> getLineup() {
        return lineup;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public List<Channel> getTvs() {
        return tvs;
    }
}
