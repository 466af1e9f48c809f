package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import owt.base.RemoteStream;

/**
 * The server's mixed stream as a view: its label, the layout regions each participant's stream
 * takes in it, and observers that also hear which streams are active speakers.
 */
public interface MixedRenderView extends ConferenceNotification {

    /** One stream's place in the mixed picture: the stream id and its area ("left", "top", "width", "height" ratios). */
    final class Region {
        public final String id;
        public final Map<String, String> attributes = new HashMap<>();

        public Region(JSONObject layoutRegion) throws JSONException {
            id = layoutRegion.getString("stream");
            JSONObject area = layoutRegion.getJSONObject("region").optJSONObject("area");
            if (area != null) {
                for (Iterator<String> keys = area.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    attributes.put(key, area.getString(key));
                }
            }
        }
    }

    /** A participant speaking in the mixed stream. */
    final class ActiveSpeaker {
    }

    /** Hears the mixed stream's speakers besides its end and updates. */
    interface Observer extends RemoteStream.StreamObserver {
        void onActiveSpeakersChanged(List<ActiveSpeaker> activeSpeakers);

        /** The ids of the streams whose senders speak now (the server's active input list). */
        void onSpeakerIdsChanged(List<String> speakers);
    }

    /** The mixed view's label. */
    String getView();

    List<Region> getRegions();
}
