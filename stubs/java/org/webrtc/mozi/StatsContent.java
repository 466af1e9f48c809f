package org.webrtc.mozi;

import org.json.JSONObject;

/**
 * Stand-in for a record of the native WebRTC (mozi) media engine's statistics log, which no
 * registry serves: the engine clock and wall-clock times, the module and event type, a level and
 * the attributes. Records are built by the SDK's trackers; the stand-in engine adds none.
 */
public class StatsContent {
    private final long timestamp;
    private final long date;
    private final String module;
    private final String eventType;
    private final long level;
    private JSONObject attrs;
    private JSONObject attrsWithoutSensitiveInfo;

    public StatsContent(long timestamp, long date, String module, String eventType, long level, JSONObject attrs) {
        this.timestamp = timestamp;
        this.date = date;
        this.module = module;
        this.eventType = eventType;
        this.level = level;
        this.attrs = attrs;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getDate() {
        return date;
    }

    public String getModule() {
        return module;
    }

    public String getEventType() {
        return eventType;
    }

    public long getLevel() {
        return level;
    }

    public JSONObject getAttrs() {
        return attrs;
    }

    /** The attributes to upload: those set without sensitive fields, else the full ones. */
    public JSONObject getAttrsWithoutSensitiveInfo() {
        return attrsWithoutSensitiveInfo != null ? attrsWithoutSensitiveInfo : attrs;
    }

    public void setAttrsWithoutSensitiveInfo(JSONObject attrs) {
        this.attrsWithoutSensitiveInfo = attrs;
    }
}
