package owt.base.statistics.events;

/**
 * A channel's media connection (ICE) connected; firstConnection is false for a reconnect.
 */
public class OnMediaConnectionSuccessEvent extends BaseTrackingEvent {
  public final boolean publisher;
  public final boolean firstConnection;

  public OnMediaConnectionSuccessEvent(boolean publisher, boolean firstConnection) {
    super(new EventInfo("on_media_connection_success", 0,
        buildAttrs("publisher", publisher, "first_connection", firstConnection)));
    this.publisher = publisher;
    this.firstConnection = firstConnection;
  }
}
