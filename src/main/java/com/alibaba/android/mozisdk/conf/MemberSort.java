/*
 * Ranks conference members by two values: a main priority from their attend state or their status
 * as self, and a sub priority from join time, sticky time, host or cohost role and video.
 * reposition caches both values as strings in the member's local extension and moves the member
 * only when either value has changed. The move uses MemberSortComparator, which puts higher values
 * first. The static videoPriorityEnabled switch is shared by every caller, so changing it alters
 * subPriority results, and therefore sort order, everywhere at once.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.helper.ConfMemberHelper;
import com.alibaba.android.mozisdk.utils.AlgorithmUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;

import java.util.Comparator;
import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class MemberSort {
    /**
     * Read on every subPriority call, so toggling it changes the results of comparators that are
     * already in use.
     */
    public static boolean videoPriorityEnabled = false;

    /**
     * Main priorities; a larger value sorts earlier, so self leads, followed by self on another
     * device, active, inviting, other states, leaved and kicked.
     */
    public static final long PRIORITY_SELF = 8;
    public static final long PRIORITY_SELF_OTHER_DEVICE = 7;
    public static final long PRIORITY_ACTIVE = 6;
    public static final long PRIORITY_INVITING = 4;
    public static final long PRIORITY_DEFAULT = 3;
    public static final long PRIORITY_LEAVED = 2;
    public static final long PRIORITY_KICKED = 1;

    /**
     * Sub priorities break ties within one main priority; they are compared numerically against
     * raw sticky and join times.
     */
    public static final long PRIORITY_HOST = 3;
    public static final long PRIORITY_COHOST = 2;
    public static final long PRIORITY_VIDEO = 1;
    public static final long PRIORITY_NONE = 0;

    public static final String MAIN_PRIORITY_KEY = "main_priority";
    public static final String SUB_PRIORITY_KEY = "sub_priority";

    /**
     * @param list a list with order
     * @param self the member to be positioned
     * @param reinsert true if remove the member and then insert back, else move it
     * @param isSelfOtherDevice true if self is on other device
     * @return true if the item has been changed
     */
    public static boolean reposition(List<ConfMember> list, ConfMember self, boolean reinsert, boolean isSelfOtherDevice){
        // Without a local extension there is nowhere to cache priorities, so the member is not
        // moved.
        if (self == null || self.getLocalExtension() == null){
            return false;
        }
        // An unparsable cached value falls back to PRIORITY_NONE (0); mainPriority never returns
        // 0, so a member with no cached main priority is always stored and repositioned.
        long oldMainPriority = ConvertUtil.parseLongOr(self.getLocalExtension().getValue(MAIN_PRIORITY_KEY), PRIORITY_NONE);
        long oldSubPriority = ConvertUtil.parseLongOr(self.getLocalExtension().getValue(SUB_PRIORITY_KEY), PRIORITY_NONE);
        long newMainPriority = mainPriority(self, isSelfOtherDevice);
        long newSubPriority = subPriority(self, isSelfOtherDevice);
        // Example: a member going from Active to Leaved changes main priority from 6 to 2, so the
        // values are stored and the list is reordered; unchanged values skip all list work.
        if (oldMainPriority == newMainPriority && oldSubPriority == newSubPriority){
            return false;
        }
        // The cached strings serve only this change check; the comparator recomputes priorities
        // from the member's current state.
        self.getLocalExtension().setValue(MAIN_PRIORITY_KEY, String.valueOf(newMainPriority));
        self.getLocalExtension().setValue(SUB_PRIORITY_KEY, String.valueOf(newSubPriority));
        if (reinsert){
            return AlgorithmUtils.removeAndReinsert(list, self, new MemberSortComparator(isSelfOtherDevice));
        } else{
            return AlgorithmUtils.reposition(list, self, new MemberSortComparator(isSelfOtherDevice));
        }
    }

    @NonNull
    public static Comparator<ConfMember> comparator(boolean isSelfOtherDevice){
        return new MemberSortComparator(isSelfOtherDevice);
    }

    /**
     * A null member ranks as PRIORITY_DEFAULT; with isSelfOtherDevice false, an other-device
     * member falls through to its attend state.
     */
    public static long mainPriority(@Nullable ConfMember member, boolean isSelfOtherDevice) {
        long priority;
        if (member == null){
            priority = PRIORITY_DEFAULT;
        } else if (member.isSelf()){
            priority = PRIORITY_SELF;
        } else if (isSelfOtherDevice && member.isSelfOtherDevice()){
            priority = PRIORITY_SELF_OTHER_DEVICE;
        } else
        {
            switch (member.getAttendState()) {
                case Inviting:
                    priority = PRIORITY_INVITING;
                    break;
                case Active:
                    priority = PRIORITY_ACTIVE;
                    break;
                case Leaved:
                    priority = PRIORITY_LEAVED;
                    break;
                case Kicked:
                    priority = PRIORITY_KICKED;
                    break;
                default:
                    priority = PRIORITY_DEFAULT;
                    break;
            }
        }
        return priority;
    }

    /**
     * Checks run in order: self on another device uses its join time, then a positive sticky time,
     * then host 3, cohost 2, video 1 when enabled, else 0. Example: a sticky time of 5 outranks a
     * host's 3.
     */
    public static long subPriority(@Nullable ConfMember member, boolean isSelfOtherDevice){
        long priority;
        if (member == null){
            priority = PRIORITY_NONE;
        } else {
            long stickyTime = ConfMemberHelper.getStickyTime(member);
            if (isSelfOtherDevice && member.isSelfOtherDevice()){
                priority = member.getJoinTime();
            } else if (stickyTime > 0){
                priority = stickyTime;
            }else if (member.isHost()){
                priority = PRIORITY_HOST;
            } else if (member.isCohost()){
                priority = PRIORITY_COHOST;
            } else if (videoPriorityEnabled && member.hasVideoStream()){
                priority = PRIORITY_VIDEO;
            } else {
                priority = PRIORITY_NONE;
            }
        }
        return priority;
    }

    public static void setVideoPriorityEnabled(boolean videoPriorityEnabled) {
        MemberSort.videoPriorityEnabled = videoPriorityEnabled;
    }
}
