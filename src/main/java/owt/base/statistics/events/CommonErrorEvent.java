package owt.base.statistics.events;

/**
 * A failed client operation (connect, publish, subscribe, unpublish, unsubscribe ...) as a
 * tracking event: the event type (callers pass "error"), the operation, its code and message.
 */
public class CommonErrorEvent extends BaseTrackingEvent {

  public final String operation;
  public final String code;
  public final String message;

  public CommonErrorEvent(String eventType, String operation, String code, String message) {
    super(new EventInfo(eventType, 2,
        buildAttrs("operation", operation, "code", code, "message", message)));
    this.operation = operation;
    this.code = code;
    this.message = message;
  }
}
