package com.dorvaria.footapp.model;

/**
 * One season of a competition's roll of honour: the winner and runner-up with their logo names.
 */
public class Reward {

    /**
     * year is boxed, so it may be null. Check it before unboxing or sorting by it.
     */
    private Long year;
    private String first;
    private String second;
    private String firstTeamLogo;
    private String secondTeamLogo;

    public Long getYear() {
        return year;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getFirstTeamLogo() {
        return firstTeamLogo;
    }

    public String getSecondTeamLogo() {
        return secondTeamLogo;
    }
}
