/*
 * Mutable holder for per-channel connection statistics: first connection create and select
 * snapshots, per-network-type interface stats, DTLS and ICE failure times, lists of environment,
 * network-type and ICE selection changes, and accumulated durations of poor quality and of each
 * connection kind. Every field is public and is filled in by other code. The constructor only
 * guarantees that the map, the lists and every DurationStat are non-null, so callers can add to
 * them without checks. toString gives a one-line dump for logs.
 */
package owt.base.statistics.impl;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import owt.base.IceSelection;
import owt.base.NetworkEnv;
import owt.base.NetworkType;
import owt.base.PortType;

public class ChannelStatInfo {

  public String channelId;

  public String channelType;

  public ConnectionCommonEventStat firstConnectionCreateStat;

  public ConnectionCommonEventStat firstConnectionSelectStat;

  /**
   * Keyed by network type and starts empty, so a missing key means no stat has been recorded for
   * that type.
   */
  public Map<NetworkType, NetworkInterfaceStat> networkInterfaceStats;

  public long dtlsStartTime;

  public long dtlsSuccessTime;

  public long dtlsFailTime;

  public int iceFailCount;

  public long iceFailLastTime;

  /**
   * Starts as Unknown rather than null, so toString prints Unknown until a real environment is
   * set.
   */
  public NetworkEnv initNetworkEnv = NetworkEnv.Unknown;

  public List<NetworkChangeEvent> networkChangeEvents;

  public List<NetworkSelectEvent> networkSelectEvents;

  public List<IceSelectEvent> iceSelectEvents;

  public DurationStat mediaPoorDurationStat;

  public DurationStat icePoorDurationStat;

  public DurationStat bothPoorDurationStat;

  public DurationStat wifiAndCellularNetworkDurationStat;

  public DurationStat wifiConnectionDurationStat;

  public DurationStat cellularConnectionDurationStat;

  public DurationStat relayConnectionDurationStat;

  public DurationStat directConnectionDurationStat;

  public long endTime;

  public ChannelStatInfo() {
    this.networkInterfaceStats = new HashMap<>();
    this.networkChangeEvents = new LinkedList<NetworkChangeEvent>();
    this.networkSelectEvents = new LinkedList<NetworkSelectEvent>();
    this.iceSelectEvents = new LinkedList<IceSelectEvent>();
    this.mediaPoorDurationStat = new DurationStat();
    this.icePoorDurationStat = new DurationStat();
    this.bothPoorDurationStat = new DurationStat();
    this.wifiAndCellularNetworkDurationStat = new DurationStat();
    this.wifiConnectionDurationStat = new DurationStat();
    this.cellularConnectionDurationStat = new DurationStat();
    this.relayConnectionDurationStat = new DurationStat();
    this.directConnectionDurationStat = new DurationStat();
  }

  /**
   * Prints only each DurationStat's accumulated duration, so a state still running adds nothing
   * until stopped; the ICE selection list appears only as its size.
   */
  @Override
  public String toString() {
    return "channel dump: "
        + "channel id = "
        + channelId
        + ", duration = "
        + endTime
        + ", first connection create = "
        + firstConnectionCreateStat
        + ", first connection select = "
        + firstConnectionSelectStat
        + ", network interfaces = "
        + networkInterfaceStats
        + ", dtls start = "
        + dtlsStartTime
        + ", dtls success = "
        + dtlsSuccessTime
        + ", dtls fail = "
        + dtlsFailTime
        + ", init net env = "
        + initNetworkEnv
        + ", select count = "
        + iceSelectEvents.size()
        + ", ice fail count = "
        + iceFailCount
        + ", media poor duration = "
        + mediaPoorDurationStat.duration
        + ", ice poor duration = "
        + icePoorDurationStat.duration
        + ", both poor duration = "
        + bothPoorDurationStat.duration
        + ", wifi duration = "
        + wifiConnectionDurationStat.duration
        + ", cellular duration = "
        + cellularConnectionDurationStat.duration
        + ", direct duration = "
        + directConnectionDurationStat.duration
        + ", relay duration = "
        + relayConnectionDurationStat.duration;
  }

  /**
   * Snapshot of environment, network type, port type and time for one connection event; it is held
   * here for the first create and first select.
   */
  public static class ConnectionCommonEventStat {

    public NetworkType networkType;

    public PortType portType;

    public NetworkEnv networkEnv;

    public long time;

    public ConnectionCommonEventStat(
        NetworkEnv networkEnv, NetworkType networkType, PortType portType, long time) {
      this.networkEnv = networkEnv;
      this.networkType = networkType;
      this.portType = portType;
      this.time = time;
    }

    @Override
    public String toString() {
      return "ConnectionCommonEventStat{"
          + "networkType="
          + networkType
          + ", portType="
          + portType
          + ", networkEnv="
          + networkEnv
          + ", time="
          + time
          + '}';
    }
  }

  /**
   * Per-network-type timings; apart from the type, every long starts at 0 until another class sets
   * it.
   */
  public static class NetworkInterfaceStat {

    public NetworkType networkType;

    public long firstCreateTime;

    public long firstConnectionCreateTime;

    public long firstConnectionSelectTime;

    public long totalDuration;

    public long maxDuration;

    public long lastCreateTime;

    public long lastDestroyTime;

    public NetworkInterfaceStat(NetworkType networkType) {
      this.networkType = networkType;
      totalDuration = 0;
    }

    @Override
    public String toString() {
      return "NetworkInterfaceStat{"
          + "networkType="
          + networkType
          + ", firstCreateTime="
          + firstCreateTime
          + ", firstConnectionCreateTime="
          + firstConnectionCreateTime
          + ", firstConnectionSelectTime="
          + firstConnectionSelectTime
          + ", totalDuration="
          + totalDuration
          + ", maxDuration="
          + maxDuration
          + '}';
    }
  }

  /**
   * A change of selected network type from one value to another at a given time; the ICE selection
   * and environment change events below share this from, to and time shape.
   */
  public static class NetworkSelectEvent {

    public NetworkType from;

    public NetworkType to;

    public long time;

    public NetworkSelectEvent(NetworkType from, NetworkType to, long time) {
      this.from = from;
      this.to = to;
      this.time = time;
    }

    @Override
    public String toString() {
      return "NetworkSelectEvent{" + "time=" + time + ", from=" + from + ", to=" + to + '}';
    }
  }

  public static class IceSelectEvent {

    public IceSelection from;

    public IceSelection to;

    public long time;

    public IceSelectEvent(IceSelection from, IceSelection to, long time) {
      this.from = from;
      this.to = to;
      this.time = time;
    }

    @Override
    public String toString() {
      return "IceSelectEvent{" + "time=" + time + ", from=" + from + ", to=" + to + '}';
    }
  }

  public static class NetworkChangeEvent {

    public NetworkEnv from;

    public NetworkEnv to;

    public long time;

    public NetworkChangeEvent(NetworkEnv from, NetworkEnv to, long time) {
      this.from = from;
      this.to = to;
      this.time = time;
    }
  }

  /**
   * Accumulates how long a state was on, using a startTime of 0 as the off marker.
   */
  public static class DurationStat {

    public long duration;

    /*Marks a start time when state is on, set 0 when state is off. */
    public long startTime;

    /**
     * Ignored while already running, so repeated starts keep the earliest one: start(100),
     * start(150), stop(400) adds 300. A start time of 0 leaves the state off, so that span is
     * never counted.
     */
    public void start(long startTime) {
      if (this.startTime == 0L) {
        this.startTime = startTime;
      }
    }

    /**
     * Does nothing when not running, so a second stop adds no time; otherwise it adds endTime
     * minus startTime and clears startTime. The difference is added unchecked, so endTime must not
     * be before the start.
     */
    public void stop(long endTime) {
      if (this.startTime > 0) {
        this.duration += endTime - this.startTime;
        this.startTime = 0L;
      }
    }
  }
}
