package owt.base.statistics.events;

/**
 * A control sent on a channel's stream: the action (audio, video or av) and the operation (pause,
 * play ...).
 */
public class OnChannelControlEvent extends BaseTrackingEvent {

  public final String action;
  public final String operation;

  public OnChannelControlEvent(String action, String operation) {
    super(new EventInfo("on_channel_control", 0, buildAttrs("action", action, "operation", operation)));
    this.action = action;
    this.operation = operation;
  }

  public String getAction() {
    return action;
  }

  public String getOperation() {
    return operation;
  }
}
