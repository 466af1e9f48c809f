package owt.base.statistics.events;

/**
 * One step of a channel's SDP offer/answer exchange (e.g. "send_offer"); delay in ms, -1 when
 * not measured.
 */
public class ChannelSoacEvent extends BaseTrackingEvent {

  public final String step;
  public final long delay;

  public ChannelSoacEvent(String step, long delay) {
    super(new EventInfo("channel_soac", 0, buildAttrs("step", step, "delay", String.valueOf(delay))));
    this.step = step;
    this.delay = delay;
  }
}
