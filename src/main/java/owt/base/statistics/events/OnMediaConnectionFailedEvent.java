package owt.base.statistics.events;

/**
 * A channel's media connection (ICE) failed; wasConnected tells whether it had connected before.
 */
public class OnMediaConnectionFailedEvent extends BaseTrackingEvent {
  public final boolean publisher;
  public final boolean wasConnected;

  public OnMediaConnectionFailedEvent(boolean publisher, boolean wasConnected) {
    super(new EventInfo("on_media_connection_failed", 0,
        buildAttrs("publisher", publisher, "was_connected", wasConnected)));
    this.publisher = publisher;
    this.wasConnected = wasConnected;
  }
}
