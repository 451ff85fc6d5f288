/*
 * Data holder for one video, filled through setters and read through getters by lists and by Room.
 * Unlike News, its Room key and its equality both rest on id, so equal videos map to the same row.
 * Serializable lets an item be put in an Intent extra. getType tags it as 1, against News's 0, in
 * mixed Item lists.
 */
package com.dorvaria.footapp.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.io.Serializable;

/**
 * A video as read from videos, and a row of the favourites table Video (keyed by its YouTube id).
 * identifier is its database key; dates are epoch seconds; two videos are equal when their ids
 * are. playWebVersion is read from the database but not stored in Room.
 */
@Entity
public class Video implements Item, Serializable {

    /**
     * Non-null String key, as Room requires; it must be set before insert, and the same value
     * drives equals and hashCode.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String identifier;
    private String title;
    private String channelName;
    private long date;
    private String duration;
    private String image;
    private long viewCount;
    private long insertDate;
    private String sourceLogo;
    private String thumbnail;
    @Ignore
    private boolean playWebVersion;

    @Override
    public int getType() {
        return 1;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    @Override
    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

    public String getSourceLogo() {
        return sourceLogo;
    }

    public void setSourceLogo(String sourceLogo) {
        this.sourceLogo = sourceLogo;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isPlayWebVersion() {
        return playWebVersion;
    }

    /**
     * Any failure, such as a null or non-Video argument, makes this return false instead of
     * throwing.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        try {
            // A non-Video argument throws ClassCastException here, and a null one throws
            // NullPointerException at item.getId(); the catch turns both into false.
            final Video item = (Video) obj;
            // Compares the Room key id alone, so two copies of one video with different titles or
            // view counts are still equal.
            return new EqualsBuilder()
                    .append(this.id, item.getId())
                    .isEquals();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals; with a set id this is 17 * 37 + id.hashCode().
        return new HashCodeBuilder(17, 37)
                .append(this.id)
                .toHashCode();
    }
}
