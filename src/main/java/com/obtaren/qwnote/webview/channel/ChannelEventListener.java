package com.obtaren.qwnote.webview.channel;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NonNull3;

public interface ChannelEventListener {

    /**
     * Implementations may throw JSONException while reading fields of the event data.
     */
    void onEvent(@NonNull3 JSONObject data) throws JSONException;

}
