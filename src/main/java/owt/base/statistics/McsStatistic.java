package owt.base.statistics;

import owt.base.log.OwtLog;

/**
 * Where the media SDK's statistics events go: each is written as one line of the monitoring log
 * (OwtLog's FIRE_EYE type, which the installed logger forwards to the monitoring log).
 */
public final class McsStatistic {
    private static final String TAG = "McsStatistic";

    private McsStatistic() {
    }

    public static void onEvent(StatisticEvent event) {
        if (event == null) {
            return;
        }
        OwtLog.log(OwtLog.Logger.LogType.FIRE_EYE, OwtLog.Logger.LogLevel.Info, TAG, event.toString());
    }
}
