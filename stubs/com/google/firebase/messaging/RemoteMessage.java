// Stand-in for Firebase's pushed message (com.google.firebase.messaging.RemoteMessage): the sender
// and the data payload. The public constructor lets a host or a test build one.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data != null ? data : new HashMap<String, String>();
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
