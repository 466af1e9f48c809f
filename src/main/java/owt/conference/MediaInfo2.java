package owt.conference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import owt.base.MediaCodecs;
import owt.base.VideoCodecParameters;

/**
 * A remote stream's video as the server describes it (its "media" object): the codec, resolution
 * and rates it is published with and the optional ones it can be subscribed at. The capabilities
 * are what a subscription's options are checked and its codec negotiated against.
 */
public class MediaInfo2 {

    /** What a subscription may ask for: the published values first, then the optional ones. */
    public static class Capabilities {
        public final List<VideoCodecParameters> codecs = new ArrayList<>();
        public final List<HashMap<String, Integer>> resolutions = new ArrayList<>();
        public final List<Integer> framerates = new ArrayList<>();
        public final List<Integer> keyFrameIntervals = new ArrayList<>();
        /** Bitrate multiples ("x0.8" in the server's text). */
        public final List<Double> bitrates = new ArrayList<>();
    }

    public final Capabilities capabilities = new Capabilities();

    /** The media's state and error (null: none) as the server reports them. GUESS: the keys "state" and "errorInfo". */
    public int state;
    public String errorInfo;

    public MediaInfo2(JSONObject media) {
        if (media != null) {
            state = media.optInt("state");
            errorInfo = media.has("errorInfo") ? media.optString("errorInfo") : null;
        }
        JSONObject video = media == null ? null : media.optJSONObject("video");
        if (video == null) {
            return;
        }
        addCodec(video.optJSONObject("format"));
        addParameters(video.optJSONObject("parameters"));
        JSONObject optional = video.optJSONObject("optional");
        if (optional != null) {
            JSONArray formats = optional.optJSONArray("format");
            for (int i = 0; formats != null && i < formats.length(); i++) {
                addCodec(formats.optJSONObject(i));
            }
            addParameters(optional.optJSONObject("parameters"));
        }
    }

    public int getState() {
        return state;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    private void addCodec(JSONObject format) {
        if (format == null) {
            return;
        }
        MediaCodecs.VideoCodec codec = MediaCodecs.VideoCodec.get(format.optString("codec"));
        if (codec != null) {
            String profile = format.optString("profile", null);
            capabilities.codecs.add(new VideoCodecParameters(codec, MediaCodecs.H264Profile.getFromShort(profile)));
        }
    }

    /** Reads one value or an array of values of each parameter. */
    private void addParameters(JSONObject parameters) {
        if (parameters == null) {
            return;
        }
        for (Object resolution : values(parameters.opt("resolution"))) {
            if (resolution instanceof JSONObject) {
                HashMap<String, Integer> size = new HashMap<>();
                size.put("width", ((JSONObject) resolution).optInt("width"));
                size.put("height", ((JSONObject) resolution).optInt("height"));
                capabilities.resolutions.add(size);
            }
        }
        for (Object framerate : values(parameters.opt("framerate"))) {
            if (framerate instanceof Number) {
                capabilities.framerates.add(((Number) framerate).intValue());
            }
        }
        for (Object interval : values(parameters.opt("keyFrameInterval"))) {
            if (interval instanceof Number) {
                capabilities.keyFrameIntervals.add(((Number) interval).intValue());
            }
        }
        for (Object bitrate : values(parameters.opt("bitrate"))) {
            if (bitrate instanceof String && ((String) bitrate).startsWith("x")) {
                try {
                    capabilities.bitrates.add(Double.parseDouble(((String) bitrate).substring(1)));
                } catch (NumberFormatException e) {
                    // not a multiple
                }
            }
        }
    }

    private static List<Object> values(Object value) {
        List<Object> list = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(((JSONArray) value).opt(i));
            }
        } else if (value != null) {
            list.add(value);
        }
        return list;
    }
}
