/*
 * Matches a conference member only when it is a PSTN user whose uid equals the self info's uid. A
 * null self info or a null member never matches.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;

/**
 * PSTN用户用户过滤器
 *
 */
public class PstnUserFilter implements ItemFilter<ConfMember> {
    public PstnInviteObject selfInfo;

    public PstnUserFilter(PstnInviteObject selfInfo) {
        this.selfInfo = selfInfo;
    }

    @Override
    public boolean filter(ConfMember member) {
        boolean matched = false;
        if (null != selfInfo && null != member && member.isConfPstnUser()) {
            String selfUid = selfInfo.getUid();
            // An empty self uid never matches, even when the member's uid is also empty.
            if (!TextUtils.isEmpty(selfUid) && selfUid.equals(member.getUid())) {
                matched = true;
            }
        }

        return matched;
    }
}
