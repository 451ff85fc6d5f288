package com.dorvaria.footapp.push;

/**
 * The fields of a push data message, as MyFirebaseMessagingService fills them.
 */
public class NotificationMessage {
    /**
     * All fields are public, and any left unset stay null, so readers must check before use.
     */
    public String id;
    public String type;
    public String title;
    public String shortDescription;
    public String imageUrl;
    public String facebookLive;
    public String liveId;
    public String packageName;
    public String url;
    public String status;
    public String source;
    public String chrometab;
    public boolean vibrateEnabled;
    public String liveWeb;
}
