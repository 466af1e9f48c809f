package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

/**
 * Why a member leaves a conference (MoziConfSession.leave): the leave code, an optional reason, and
 * the member a leaving host hands the host role to (null for none).
 */
public class LeaveParams {
    public final int code;
    public final String reason;
    public ConfMember assignedHost;

    public LeaveParams(int code) {
        this(code, null);
    }

    public LeaveParams(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
