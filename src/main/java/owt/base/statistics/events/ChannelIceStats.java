package owt.base.statistics.events;

/**
 * The ICE connection's round-trip times (ms) and received rate of a channel, as the engine reports
 * them; -1 stands for a value the engine left out.
 */
public class ChannelIceStats extends BaseTrackingEvent {

  public final int rtt;
  public final int minRtt;
  public final int maxRtt;
  public final double receivedRate;

  public ChannelIceStats(int rtt, int minRtt, int maxRtt, double receivedRate) {
    super(new EventInfo("ice_stats", 0,
        buildAttrs("rtt", (Object) rtt, "min_rtt", minRtt, "max_rtt", maxRtt, "rr", receivedRate)));
    this.rtt = rtt;
    this.minRtt = minRtt;
    this.maxRtt = maxRtt;
    this.receivedRate = receivedRate;
  }
}
