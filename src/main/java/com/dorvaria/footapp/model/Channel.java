package com.dorvaria.footapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * A TV channel broadcasting a match, with its satellite frequencies.
 */
public class Channel implements Serializable {

    /**
     * There are no setters or constructor, so values come only from deserialization. Fields absent
     * from the data stay null.
     */
    private String name;
    private String logo;
    private List<Frequency> frequencies;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public List<Frequency> getFrequencies() {
        return frequencies;
    }
}
