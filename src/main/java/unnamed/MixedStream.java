/*
 * Wraps a remote stream, tagged with origin "mcu", that carries a view label and a list of layout
 * regions read from the stream's info object. The constructor parses the layout array, which
 * non-attendees must have and attendees may lack, in which case the list stays empty. parseLayout
 * replaces the regions and then notifies observers. notifyStreamsChanged forwards new stream ids
 * to observers that implement MixedRenderView.Observer. getRegions hands out a read-only view of
 * the live list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import owt.base.CheckCondition;
import owt.base.RemoteStream;
import owt.conference.JsonUtils;
import owt.conference.OwtRemoteStream;

public final class MixedStream extends OwtRemoteStream implements MixedRenderView {
    public final String view;
    public List<Region> layout;

    public MixedStream(JSONObject streamInfo, boolean isAttendee, boolean isConnectionChannelStream)
            throws JSONException {
        super(streamInfo, isConnectionChannelStream);

        JSONObject info = JsonUtils.getJSONObjectChecked(streamInfo, "info", true);
        // A missing label gives an empty view string.
        this.view = JsonUtils.getStringOrDefault(info, "label", "");
        this.layout = new ArrayList<>();
        if (isAttendee) {
            JSONArray layoutInfo = null;
            try {
                layoutInfo = info.getJSONArray("layout");
            } catch (JSONException e) {
                // layout is optional here
            }
            if (layoutInfo != null) {
                parseLayout(layoutInfo);
            }
            
        } else {
            // For a non-attendee, a missing layout makes getJSONArray throw, which fails
            // construction.
            parseLayout(info.getJSONArray("layout"));
        }
        
        this.origin = "mcu";
        
    }

    public final void notifyLayoutChanged() {
        if (observers != null) {
            for (RemoteStream.StreamObserver observer : observers) {
            }
        }
    }

    /**
     * Only observers that are MixedRenderView.Observers get the new stream ids.
     */
    public final void notifyStreamsChanged(List<String> streamIds) {
        if (observers != null) {
            for (RemoteStream.StreamObserver observer : observers) {
                if (observer instanceof MixedRenderView.Observer)
                    ((MixedRenderView.Observer)observer).onSpeakerIdsChanged(streamIds);
            }
        }
    }

    public void updateStreams(List<String> streamIds) {
        notifyStreamsChanged(streamIds);
    }

    public void parseLayout(JSONArray layoutArray) {
        // The list is cleared first, so a bad entry leaves only the regions parsed before it; the
        // error goes to DCHECK and notification still runs.
        this.layout.clear();
        try {
            for (int i = 0; i < layoutArray.length(); ++i) {
                JSONObject layoutRegion = layoutArray.getJSONObject(i);
                this.layout.add(new Region(layoutRegion));
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
        notifyLayoutChanged();
    }

    @Override
    public List<Region> getRegions() {
        // Callers see later parseLayout changes through this view but cannot modify the list.
        return Collections.unmodifiableList(layout);
    }

    @Override
    public String getView() {
        return view;
    }
}
