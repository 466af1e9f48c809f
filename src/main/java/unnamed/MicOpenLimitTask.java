/*
 * Deferred task with id "mic_open_limit" that closes the mic through changeMicState.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.MemberStateParam;
import com.alibaba.android.mozisdk.utils.DDLog;

// Closes the mic after the server reported that opening it is limited.
public final class MicOpenLimitTask extends ProxibleTask {
    public final MicControlServiceImpl service;
    public final MemberStateParam param;

    public MicOpenLimitTask(MicControlServiceImpl service, MemberStateParam param) {
        super("mic_open_limit");
        this.service = service;
        this.param = param;
    }

    @Override
    public void execute() {
        DDLog.warning(service.tag, "MicControl micOpenLimited, close mic");
        // Forced makes toggleMic skip the server report and stop on an already closed mic; this
        // mutates the param shared with MicStatusCallback.
        param.forced = true;
        service.changeMicState(/*open = */false, param);
    }
}
