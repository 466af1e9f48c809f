package owt.base.statistics.events;

import java.util.Map;

/**
 * A channel's media connection (ICE) failed, with the candidates it had gathered and the relay,
 * proxy and IPv6 switches in force (the failure's detail beside OnMediaConnectionFailedEvent).
 */
public class OnMediaConnectionFailedExEvent extends BaseTrackingEvent {
  public final boolean publisher;
  public final Map<String, Object> iceParams;

  public OnMediaConnectionFailedExEvent(boolean publisher, Map<String, Object> iceParams) {
    super(new EventInfo("on_media_connection_failed_ex", 0, withPublisher(publisher, iceParams)));
    this.publisher = publisher;
    this.iceParams = iceParams;
  }

  private static org.json.JSONObject withPublisher(boolean publisher, Map<String, Object> iceParams) {
    java.util.Map<String, Object> attributes = new java.util.LinkedHashMap<>();
    attributes.put("publisher", publisher);
    attributes.putAll(iceParams);
    return buildAttrs(attributes);
  }
}
