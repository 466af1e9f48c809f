/*
 * Pairs a UriOpen with a connection state and a timestamp as a plain mutable value.
 */
package com.dingtalk.aladdin.jni;

public final class UriStatusOpen {
    public UriOpen uri;

    public ConnectStateOpen state = ConnectStateOpen.KCONNECTSUCCESS;

    public long timestamp = 0;

    public UriStatusOpen(UriOpen uri, ConnectStateOpen state, long timestamp) {
        this.uri = uri;
        // A null state falls back to KCONNECTSUCCESS rather than staying null; the timestamp is
        // stored unchecked and stays 0 only through the no-argument constructor.
        if(state != null) this.state = state;
        this.timestamp = timestamp;
    }

    public ConnectStateOpen getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UriOpen getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "UriStatusOpen{" +
                "uri=" + uri + "," +
                "state=" + state + "," +
                "timestamp=" + timestamp +
        "}";
    }

    public UriStatusOpen() {}
}
