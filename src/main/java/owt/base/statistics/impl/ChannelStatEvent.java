package owt.base.statistics.impl;

import owt.base.statistics.StatisticEvent;

/**
 * A channel's network statistics at its end (interfaces, connection and poor-quality durations),
 * written once to the monitoring log.
 */
public class ChannelStatEvent extends StatisticEvent {

    public static String EVENT_NAME = "channel_stat";

    public final ChannelStatInfo statInfo;

    public ChannelStatEvent(ChannelStatInfo statInfo) {
        super(EVENT_NAME);
        this.statInfo = statInfo;
    }
}
