/*
 * Groups one conference's monitors: two StatsMonitor instances built with opposite flags, one for
 * signaling and one for media, plus a RoomMonitor for join timing.
 */
package owt.conference.statistics;

import unnamed.StatsMonitor;

public class OwtMonitor {

    public StatsMonitor signalStats = new StatsMonitor(false);

    public StatsMonitor mediaStats = new StatsMonitor(true);

    public RoomMonitor roomMonitor = new RoomMonitor();

    public StatsMonitor getMediaStats() {
        return this.mediaStats;
    }

    public RoomMonitor getRoomMonitor() {
        return roomMonitor;
    }

    public StatsMonitor getSignalStats() {
        return signalStats;
    }
}
