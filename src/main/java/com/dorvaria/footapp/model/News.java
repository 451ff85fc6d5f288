/*
 * Plain data holder for one news item, filled through its setters and read back through its
 * getters by lists and by Room, which stores it in its own table. Serializable lets a whole item
 * travel in an Intent extra, as MainActivity reads it. Identity is split: Room keys rows by url,
 * while equals and hashCode compare only id. So two items with one id but different urls are
 * equal, yet they are stored as two rows.
 */
package com.dorvaria.footapp.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.io.Serializable;

/**
 * A news item as read from news-v2, and a row of the favourites table News (keyed by url). Dates
 * are epoch seconds; two items are equal when their ids are.
 */
@Entity
public class News implements Item, Serializable {

    private String id;
    private String title;
    private long date;
    private String lang;
    private String image;
    private String shortDescription;
    private String source;
    private String thumbnail;
    private String sourceLogo;
    private long insertDate;
    private boolean isJSEnabled;
    private String chrometab;
    /**
     * Room key of the favourites row; Room requires a non-null String key, so url must be set
     * before the item is inserted.
     */
    @PrimaryKey
    @NonNull
    private String url;
    private long viewCount;

    @Override
    public int getType() {
        // Item type tag: 0 marks news, while Video returns 1, so mixed Item lists can tell the two
        // apart.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSourceLogo() {
        return sourceLogo;
    }

    public void setSourceLogo(String sourceLogo) {
        this.sourceLogo = sourceLogo;
    }

    @Override
    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

    public boolean getIsJSEnabled() {
        return isJSEnabled;
    }

    public void setIsJSEnabled(boolean isJSEnabled) {
        this.isJSEnabled = isJSEnabled;
    }

    public String getChrometab() {
        return chrometab;
    }

    public void setChrometab(String chrometab) {
        this.chrometab = chrometab;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Any failure, such as a null or non-News argument, makes this return false instead of
     * throwing.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        try {
            // A non-News argument fails this cast with ClassCastException. A null argument passes
            // the cast but fails at item.getId(). Both cases end in the catch.
            final News item = (News) obj;
            // Only id is compared, and EqualsBuilder treats two null ids as equal, so two items
            // whose ids were never set compare equal.
            return new EqualsBuilder()
                    .append(this.id, item.getId())
                    .isEquals();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay consistent with equals: a null id gives 17 * 37 = 629, and a set
        // id gives 629 plus the id's hashCode.
        return new HashCodeBuilder(17, 37)
                .append(this.id)
                .toHashCode();
    }
}
