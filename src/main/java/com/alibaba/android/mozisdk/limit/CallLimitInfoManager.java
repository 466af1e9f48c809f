/*
 * Tracks which invited users have hit a call limit within one conference session. recordInvite
 * stores the invite with its uptime timestamp. When a member update reports that user's attend
 * state as InviteFailed with sub-code 4, the pending invite moves into the limited set, and any
 * later attend state other than Inviting clears the limit again. It registers itself as a member
 * listener in onAttach, so limits change only after it is attached.
 */
package com.alibaba.android.mozisdk.limit;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import android.annotation.Nullable;
import unnamed.SessionExtension;

public class CallLimitInfoManager extends SessionExtension implements IConfSession.MemberEventListener {
    public static final long TIMEOUT_MILLIS = 3000L;

    public final Set<String> limitedUids = new HashSet<>();
    /**
     * Pending invites keyed by uid, holding SystemClock.uptimeMillis() from recordInvite; an entry
     * leaves the map on clearPending or when moveToLimited promotes it.
     */
    public final Map<String, Long> inviteTimestamps = new HashMap<>();

    @Nullable
    public static CallLimitInfoManager getInstance(IConfSession session) {
        return SessionExtension.getExtension(session, CallLimitInfoManager.class);
    }

    @Override
    public void onMemberJoined(ConfMember member) {

    }

    @Override
    public void onMemberLeft(ConfMember member) {

    }

    @Override
    public void onMemberUpdated(ConfMember.StateChangeEvent event) {
        if (event != null && event.getMember() != null && event.getType() == ConfMember.StateType.Attend) {
            updateLimitByMember(event.getMember());
        }
    }

    @Override
    public void onAttach(IConfSession session) {
        super.onAttach(session);
        session.addMemberListener(this);
    }

    public void clearPending(String uid) {
        if (StringUtil.isEmptyString(uid)) {
            return;
        }
        inviteTimestamps.remove(uid);
    }

    public boolean moveToLimited(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // The user is marked limited only when the converted timestamp is positive, so a failure
        // for a uid with no recorded invite leaves the limited set unchanged and returns false.
        long timestamp = ConvertUtil.toLong(inviteTimestamps.get(uid));
        if (timestamp > 0L) {
            limitedUids.add(uid);
            inviteTimestamps.remove(uid);
            return true;
        }
        return false;
    }

    public void recordInvite(String uid) {
        if (StringUtil.isEmptyString(uid)) {
            return;
        }
        inviteTimestamps.put(uid, SystemClock.uptimeMillis());
    }

    public boolean isLimited(String uid) {
        if (StringUtil.isEmptyString(uid)) {
            return false;
        }
        return limitedUids.contains(uid);
    }

    public final void clearLimited(String uid) {
        if (StringUtil.isEmptyString(uid)) {
            return;
        }
        limitedUids.remove(uid);
    }

    public final void updateLimitByMember(ConfMember member) {
        // Example: InviteFailed with sub-code 4 moves a pending uid to limited; InviteFailed with
        // another code, or any state besides Inviting, clears the uid from the limited set;
        // Inviting changes nothing.
        if (member.getAttendState() == ConfMember.AttendState.InviteFailed && member.getSubCode() == 4) {
            moveToLimited(member.getUid());
        } else if (member.getAttendState() != ConfMember.AttendState.Inviting) {
            clearLimited(member.getUid());
        }
    }
}
