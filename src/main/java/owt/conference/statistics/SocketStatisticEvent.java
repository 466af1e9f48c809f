/*
 * Describes one signaling socket connect attempt under the event name signal_socket. It records
 * the target host and port, the resolved address, the timeout, whether it was a reconnect and
 * whether it succeeded, plus a NetworkDetector reachability result.
 */
package owt.conference.statistics;

import owt.base.statistics.StatisticEvent;
import owt.conference.network.NetworkDetector;

public class SocketStatisticEvent extends StatisticEvent {

    public NetworkDetector.ReachInfo reachInfo;

    public static String EVENT_NAME = "signal_socket";

    public SocketStatisticEvent() {
        super(EVENT_NAME);
    }

    public boolean isSuccess;

    public String host;

    public String resolvedIp;

    public int port;

    public int timeoutMs;

    public boolean isReconnect;

    /** Why the attempt failed (null when it succeeded). */
    public String reason;
}
