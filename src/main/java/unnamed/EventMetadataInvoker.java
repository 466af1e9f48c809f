/*
 * Holds an event time and media metadata for a listener dispatch. invoke casts its argument to
 * AnalyticsListener, so a non-listener fails the cast and a null throws NullPointerException from
 * getClass.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class EventMetadataInvoker implements EventDispatcher2.Listener {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    public EventMetadataInvoker(AnalyticsListener.EventTime eventTime2, MediaMetadata mediaMetadata) {
        this.eventTime = eventTime2;
        this.metadata = mediaMetadata;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }
}
