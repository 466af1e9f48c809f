package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * Tracking event named "on_stream_added" with 0L and one "info" attribute, built as the remote
 * stream's id, a slash, and its origin.
 */
public class StreamAddedEvent extends BaseTrackingEvent {
    public StreamAddedEvent(owt.conference.OwtRemoteStream remoteStream) {
        super(new BaseTrackingEvent.EventInfo("on_stream_added", 0L, buildAttrs("info", remoteStream.id() + "/" + remoteStream.origin())));
    }
}
