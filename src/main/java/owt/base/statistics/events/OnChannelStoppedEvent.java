package owt.base.statistics.events;

/**
 * A media channel stopped; duration is how long it ran in ms.
 */
public class OnChannelStoppedEvent extends BaseTrackingEvent {

  public final long duration;

  public OnChannelStoppedEvent(long duration) {
    super(new EventInfo("on_channel_stopped", 0, buildAttrs("duration", duration)));
    this.duration = duration;
  }
}
