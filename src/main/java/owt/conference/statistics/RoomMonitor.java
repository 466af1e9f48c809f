/*
 * Times a room join on the elapsed-realtime clock and reports the result as a join statistic
 * event. markStart sets the origin, and the socket, login and join marks store their offsets from
 * it. Each mark is ignored before a start exists or once its own value is set; -1 means not yet
 * measured. reset returns every field to that unmeasured state, so a later join is timed afresh.
 */
package owt.conference.statistics;

import owt.base.log.OwtLog;
import owt.base.statistics.McsStatistic;
import owt.base.statistics.StatisticEvent;

public class RoomMonitor extends BaseMonitor {

    public static final String TAG = "RoomMonitor";

    public long startTimeMs;

    public long socketCostMs = -1;

    public long loginCostMs = -1;

    public long durationMs = -1;

    public static class JoinRoomStatisticEvent extends StatisticEvent {

        public static final String EVENT_NAME = "owt_join_room";

        public long socketCostMs;

        public long loginCostMs;

        public long durationMs;

        public JoinRoomStatisticEvent() {
            super(EVENT_NAME);
        }
    }

    public final void reportJoin() {
        OwtLog.i(TAG, "mcs join, socket cost = " + socketCostMs + ", login cost = " + loginCostMs + ", duration = " + durationMs);
        JoinRoomStatisticEvent event = new JoinRoomStatisticEvent();
        event.socketCostMs = socketCostMs;
        event.loginCostMs = loginCostMs;
        event.durationMs = durationMs;
        McsStatistic.onEvent(event);
    }

    public void onJoinComplete() {
        markJoinComplete();
    }

    public void markStart() {
        // Only the first start counts: repeated calls before a reset keep the earliest time.
        if (startTimeMs <= 0) {
            startTimeMs = now();
        }
    }

    public void markLoginComplete() {
        // Login also fills durationMs, so a later markJoinComplete finds it set and does not
        // report a second time. For example, a start at 1000 and a login at 1800 give loginCostMs
        // and durationMs of 800.
        if (startTimeMs > 0 && loginCostMs < 0) {
            loginCostMs = now() - startTimeMs;
            durationMs = loginCostMs;
            reportJoin();
        }
    }

    public void markJoinComplete() {
        if (startTimeMs > 0 && durationMs < 0) {
            durationMs = now() - startTimeMs;
            reportJoin();
        }
    }

    public void markSocketConnected() {
        if (startTimeMs > 0 && socketCostMs < 0) {
            socketCostMs = now() - startTimeMs;
        }
    }

    /** The join failed: nothing is reported, and the next connect is measured from its own start. */
    public void onConnectFailed() {
        reset();
    }

    /** The room was left (or destroyed): a later join is measured afresh. */
    public void onLeave() {
        reset();
    }

    public final void reset() {
        startTimeMs = 0;
        socketCostMs = -1;
        loginCostMs = -1;
        durationMs = -1;
    }
}
