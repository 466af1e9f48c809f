/*
 * Callback for channel events whose payload arrives as a JSON object; a handler may throw
 * JSONException.
 */
package com.obtaren.qwnote.webview.channel;

import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;

public interface ChannelEventListener {

    void onEvent(@NonNull JSONObject data) throws JSONException;

}
