/*
 * Declares a conference microphone contract: joining a conference, applying the join result,
 * switching the mic with member state, reporting mic status and connection, and releasing.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.conf.MicStatus;
import com.alibaba.android.mozisdk.conf.MemberStateParam;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.JoinConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;

public interface ConfMicController {
    void changeMicState(boolean enabled, MemberStateParam memberStateParam);

    MicStatus getMicStatus();

    void handleJoinResult(@NonNull JoinConfResultModel joinConfResultModel);

    boolean isConnected();

    void joinConference(MoziJoinConfModel moziJoinConfModel);

    void release();
}
