package org.webrtc.mozi;

import org.json.JSONObject;

/**
 * Stand-in for one statistics entry the native WebRTC (mozi) media engine reports for a module
 * (audio_send_stream, video_send_stream, bwe, ...): the module and its values. The stand-in
 * engine measures nothing, so its entries carry no values.
 */
public class StatsInfo {
    private final String module;
    private final JSONObject attrs;

    public StatsInfo(String module, JSONObject attrs) {
        this.module = module;
        this.attrs = attrs != null ? attrs : new JSONObject();
    }

    public String getModule() {
        return module;
    }

    public JSONObject getAttrs() {
        return attrs;
    }
}
