package owt.base.statistics.events;

/**
 * A media channel became ready; delay is the time from its setup in ms (-1 when unknown).
 */
public class OnChannelReadyEvent extends BaseTrackingEvent {

  public final long delay;

  public OnChannelReadyEvent(long delay) {
    super(new EventInfo("on_channel_ready", 0, buildAttrs("delay", delay)));
    this.delay = delay;
  }
}
