package unnamed;

import java.net.URI;

import owt.base.statistics.McsStatistic;
import owt.conference.statistics.SocketStatisticEvent;

/**
 * Socket连接状态上报，提供开始统计，标记连接失败及上报
 */
public class SocketStatsReporter {
    public static final String TAG = "SignalingSocketObserver";
    public SocketStatisticEvent statistic;
    public URI uri;

    public SocketStatsReporter(URI uri) {
        this.uri = uri;
    }

    public void startStatistic() {
        statistic = new SocketStatisticEvent();
        if (uri != null) {
            statistic.host = uri.getHost();
            // URI.getPort gives -1 when the URI has no explicit port.
            statistic.port = uri.getPort();
        }
    }

    public void markFailed(String reason) {
        // Ignored before startStatistic, or after report has cleared the event.
        if (statistic == null) return;
        statistic.isSuccess = false;
        statistic.reason = reason;
    }

    public void report() {
        if (statistic != null) {
            statistic.isSuccess = true;
            McsStatistic.onEvent(statistic);
            // Cleared after sending, so a repeated report without a new startStatistic sends
            // nothing.
            statistic = null;
        }
    }
}
