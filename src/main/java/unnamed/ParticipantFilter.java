package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;

/**
 * Finds the SIP member a media participant stands for: a SIP member whose uid is the
 * participant's (its SIP address), as PstnUserFilter finds a PSTN member by the invitee's uid.
 */
public class ParticipantFilter implements ItemFilter<ConfMember> {
    public final ItemRegistry participant;

    public ParticipantFilter(ItemRegistry participant) {
        this.participant = participant;
    }

    @Override
    public boolean filter(ConfMember member) {
        if (participant == null || member == null || !member.isSipUser()) {
            return false;
        }
        String uid = participant.getUid();
        return !TextUtils.isEmpty(uid) && uid.equals(member.getUid());
    }
}
