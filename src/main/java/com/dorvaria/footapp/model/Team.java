package com.dorvaria.footapp.model;

import java.io.Serializable;

/**
 * A team as stored under league1/teams; the identifier also names its push topics and its flag on
 * news and videos.
 */
public class Team implements Serializable {

    private String name;
    private String slug;
    private String identifier;
    private String logo;

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * A file name such as "real-madrid.png". MainActivity maps it to a bundled drawable or a
     * remote path.
     */
    public String getLogo() {
        return logo;
    }
}
