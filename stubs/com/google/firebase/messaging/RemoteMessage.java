// Stand-in for Firebase Cloud Messaging (not the real SDK; firebase-messaging is served but needs Google Play services, which do not run on the JVM): a delivered message with its data payload.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public final class RemoteMessage {
    private final String messageId;
    private final Map<String, String> data;

    public RemoteMessage(String messageId, Map<String, String> data) {
        this.messageId = messageId;
        this.data = data == null ? Collections.emptyMap() : Collections.unmodifiableMap(data);
    }

    public String getMessageId() { return messageId; }

    public Map<String, String> getData() { return data; }
}
