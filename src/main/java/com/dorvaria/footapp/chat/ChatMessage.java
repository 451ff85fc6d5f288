package com.dorvaria.footapp.chat;

/**
 * One forum message as stored under forum/<team identifier>; date in milliseconds.
 */
public class ChatMessage {
    public String name;
    public String avatar;
    public String text;
    /**
     * Milliseconds, unlike the epoch seconds of Item and Match.
     */
    public long date;

    /**
     * The empty constructor and public fields let Firebase build instances through
     * getValue(ChatMessage.class).
     */
    public ChatMessage() {
    }

    public ChatMessage(String name, String avatar, String text, long date) {
        this.name = name;
        this.avatar = avatar;
        this.text = text;
        this.date = date;
    }
}
