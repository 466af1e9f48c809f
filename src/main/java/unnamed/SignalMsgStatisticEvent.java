/*
 * Statistic event named signal_msg that carries one signaling message's type, protocol, transport,
 * transaction flag and rtt in public fields set by callers after construction; toString prints
 * them all.
 */
package unnamed;

import owt.base.statistics.StatisticEvent;

public class SignalMsgStatisticEvent extends StatisticEvent {

    public static final String EVENT_NAME = "signal_msg";

    public String type;
    public String protocol;
    public String transport;
    public boolean isTransaction;
    public long rtt;

    public SignalMsgStatisticEvent() {
        super(EVENT_NAME);
    }

    @Override
    public String toString() {
        return "SignalMsgStatisticEvent{"
                + "type='" + type + '\''
                + ", protocol='" + protocol + '\''
                + ", transport='" + transport + '\''
                + ", isTransaction=" + isTransaction
                + ", rtt=" + rtt
                + '}';
    }
}
