package com.dorvaria.footapp.model;

/**
 * One row of a competition table. drawn and sc are kept as text since they are shown as stored;
 * image names a bundled logo file, rankingImage is a remote logo URL.
 */
public class Ranking {

    /**
     * Every number here is a boxed Long and may be null. Unboxing one, for example comparing rank
     * as a long, then throws NullPointerException.
     */
    private Long rank;
    private String name;
    private Long matches;
    private Long won;
    private String drawn;
    private Long lost;
    private String sc;
    private Long points;
    private String image;
    private String rankingImage;

    public Long getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public Long getMatches() {
        return matches;
    }

    public Long getWon() {
        return won;
    }

    public String getDrawn() {
        return drawn;
    }

    public Long getLost() {
        return lost;
    }

    public String getSc() {
        return sc;
    }

    public Long getPoints() {
        return points;
    }

    public String getImage() {
        return image;
    }

    public String getRankingImage() {
        return rankingImage;
    }
}
