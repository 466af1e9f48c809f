package unnamed;

import org.json.JSONObject;

/** A remote stream's media as the server sent it: its audio and video parts (null when absent). */
public class MediaDescription {
    public final JSONObject audio;
    public final JSONObject video;

    public MediaDescription(JSONObject media) {
        this.audio = media == null ? null : media.optJSONObject("audio");
        this.video = media == null ? null : media.optJSONObject("video");
    }
}
