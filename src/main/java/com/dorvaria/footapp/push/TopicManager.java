package com.dorvaria.footapp.push;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Subscribes and unsubscribes this device to FCM topics.
 */
public class TopicManager {

    public void subscribeToTopic(String topic) {
        // Returns without waiting, and the task it starts is not observed here.
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    public void unsubscribeToTopic(String topic) {
        // Same as subscribing: the unsubscribe runs asynchronously and its outcome is not checked.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }
}
