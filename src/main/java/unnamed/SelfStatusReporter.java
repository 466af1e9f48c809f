package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;

/**
 * Reports the local member's status change to the conference server (the sessions' reporter:
 * RetryableSelfStatusReporter).
 */
public interface SelfStatusReporter {
    void report(RequestBuilder request, ResultCallback6<MoziUserStatusChangeResultModel> callback);
}
