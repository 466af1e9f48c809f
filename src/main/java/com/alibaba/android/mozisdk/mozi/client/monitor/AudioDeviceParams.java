/*
 * Parses the JSON attributes of an audio start event into device settings, and formats them for
 * logs.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import com.alibaba.android.mozisdk.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioDeviceParams {

    public int audioSource;
    public int audioLayer;
    public int audioMode;
    public int streamType;
    public int channels;
    public int sampleRate;
    public String option;

    public static AudioDeviceParams parse(String jsonString) {
        // Null or empty input gives null, as does malformed JSON.
        if (StringUtil.isEmptyString(jsonString)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            AudioDeviceParams params = new AudioDeviceParams();
            // Missing keys read as 0, and a missing option reads as an empty string: attributes
            // containing only channels 2 give channels 2 with every other number 0.
            params.audioSource = json.optInt("audio_source");
            params.audioLayer = json.optInt("audio_layer");
            params.audioMode = json.optInt("audio_mode");
            params.streamType = json.optInt("stream_type");
            params.channels = json.optInt("channels");
            params.sampleRate = json.optInt("sample_rate");
            params.option = json.optString("option");
            return params;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // option is left out of this text.
        return StringUtil.concat(
            "audio_layer:", String.valueOf(audioLayer), ", audio_source:", String.valueOf(audioSource),
            ", audio_mode:", String.valueOf(audioMode), ", stream_type:", String.valueOf(streamType),
            ", channels:", String.valueOf(channels), ", sample_rate:", String.valueOf(sampleRate)
        );
    }
}
