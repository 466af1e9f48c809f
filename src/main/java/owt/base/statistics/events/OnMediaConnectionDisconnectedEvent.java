/*
 * Sent as an on_media_connection_disconnected event at level 0, whose attributes carry only the
 * publisher flag.
 */
package owt.base.statistics.events;

/**
 * A channel's media connection (ICE) was lost.
 */
public class OnMediaConnectionDisconnectedEvent extends BaseTrackingEvent {
  public final boolean publisher;

  public OnMediaConnectionDisconnectedEvent(boolean publisher) {
    super(new EventInfo("on_media_connection_disconnected", 0, buildAttrs("publisher", publisher)));
    this.publisher = publisher;
  }
}
