package unnamed;

import com.alibaba.android.mozisdk.statistic.Event;

import owt.base.utils.SdkStatsList;

/**
 * Takes the conference SDK's statistics before its own reporting does (StatisticHelper.setListener):
 * each method answers whether it handled the report, so that the SDK queues or uploads it itself only
 * when the listener did not.
 */
public interface StatisticListener {

    boolean onException(int type, String message);

    boolean onEvent(Event event);

    boolean onSuccess(CallRecord record);

    boolean onFail(CallRecord record, ApiError error);

    /** Told when a call's flow begins; its answer is not used. */
    boolean onFlowBegin(CallRecord record);

    boolean onSDKStats(SdkStatsList stats);
}
