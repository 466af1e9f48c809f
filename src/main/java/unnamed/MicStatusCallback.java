/*
 * Handles the server reply to reportSelfMicStatus. It drops stale replies and records the newest
 * check time. When the server says opening is limited while the mic is still enabled, it adds a
 * MicOpenLimitTask to the service's proxibles. Failures are only logged.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.MemberStateParam;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.utils.DDLog;

public final class MicStatusCallback implements ResultCallback6<MoziUserStatusChangeResultModel> {
    public final long checkTime;
    public final MicControlServiceImpl service;
    public final MemberStateParam param;

    public MicStatusCallback(long checkTime, MicControlServiceImpl service, MemberStateParam param) {
        this.checkTime = checkTime;
        this.service = service;
        this.param = param;
    }

    @Override
    public void onSuccess(@Nullable MoziUserStatusChangeResultModel data) {
        String str = service.tag;
        // Replies are ordered by their request's elapsedRealtime stamp: a stamp of 100 arriving
        // after 150 was accepted is ignored, while equal stamps pass.
        if (checkTime < service.lastCheckTime) {
            DDLog.error(str, new StringBuilder().append("MicControl reportSelfStatus with mic checkTime:")
                    .append(checkTime).append(" lastCheckMicOpenLimit:").append(service.lastCheckTime)
                    .toString());
            return;
        }
        service.lastCheckTime = checkTime;
        if (data == null) {
            DDLog.warning(str, "MicControl reportSelfStatus with mic MoziUserStatusChangeResultModel null!");
            return;
        }
        if (data.micOpenLimited != null) {
            boolean isMicOpenNow = service.isConnected();
            DDLog.warning(service.tag, "MicControl reportSelfStatus with mic micOpenLimited:" + data.micOpenLimited + " isMicOpenNow:" + isMicOpenNow);
            // Nothing is queued if the mic was closed in the meantime.
            if (data.micOpenLimited && isMicOpenNow) {
                service.proxibles.add(new MicOpenLimitTask(service, param));
            }
        } else {
            DDLog.warning(str, "MicControl reportSelfStatus with mic micOpenLimited null");
        }
    }

    @Override
    public void onFail(@NonNull ApiError error) {
        DDLog.warning(service.tag, "MicControl reportSelfStatus with mic onFail:" + error);
    }
}
