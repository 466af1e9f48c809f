/*
 * Reads per-member and per-session state from extension values and compares sets of pids between
 * two MultiJoinedInfo snapshots. Speaker lookups take the uid stored under "speaker" in the
 * session's value extension and match only members whose attend state is Active. The pid helpers
 * gather the non-empty cam, mic, published-video and screen-cast pids into sets or map keys and
 * compute which ones are gone in a newer snapshot.
 */
package com.alibaba.android.mozisdk.helper;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberStreamHolder;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ItemFilter;
import unnamed.MultiJoinedInfo;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class ConfMemberHelper {

    public static boolean isMicGranted(ConfMember confMember) {
        if (confMember == null || confMember.getRemoteExtension() == null) {
            return false;
        }

        // Example: "2" gives true, while "", "0" or text that fails to parse gives 0 and false.
        return ConvertUtil.parseIntOr(confMember.getRemoteExtension().getValue("mic_granted"), 0) > 0;
    }


    @Nullable
    public static String getDetectedLang(ConfMember member) {
        if (member == null || member.getRemoteExtension() == null) {
            return null;
        }

        return member.getRemoteExtension().getValue("detected_lang");
    }

    @NonNull
    public static List<ConfMember> getMembers(IConfSession confSession) {
        if (confSession == null) {
            return new ArrayList<>();
        }

        if (confSession.getMembers() == null) {
            return new ArrayList<>();
        }

        return confSession.getMembers().getMemberListFiltered(null);
    }

    public static ConfMember getSpeaker(IConfSession session) {
        if (session == null || session.getValueExtension() == null) {
            return null;
        }

        // Local copy is final so the anonymous filter below can capture it.
        final String speaker = session.getValueExtension().getValue("speaker");
        if (StringUtil.isEmptyString(speaker)) {
            return null;
        }

        return session.findMemberBy(new ItemFilter<ConfMember>() {
            @Override
            public boolean filter(ConfMember item) {
                if (item == null) {
                    return false;
                }

                // An inactive member with the speaker's uid does not count, matching
                // isActiveSpeaker.
                return item.getAttendState() == ConfMember.AttendState.Active && StringUtil.isEqual(item.getUid(), speaker);
            }
        });
    }

    public static long getMainOrgId(ConfMember member) {
        // member and its remote extension must be non-null, since neither is checked.
        String cpOfmainOrgId = member.getRemoteExtension().getValue("main_org_id");
        return ConvertVoUtil.toLong(cpOfmainOrgId);
    }

    public static long getSpeakerStartTime(IConfSession session) {
        if (session == null || session.getValueExtension() == null) {
            return 0L;
        }

        return ConvertUtil.parseLongOr(session.getValueExtension().getValue("speaker_start_time"), 0L);
    }

    public static long getStickyTime(ConfMember confMember) {
        if (confMember == null || confMember.getRemoteExtension() == null) {
            return 0L;
        }

        return ConvertUtil.parseLongOr(confMember.getRemoteExtension().getValue("sticky_time"), 0L);
    }

    public static boolean isSticky(ConfMember member) {
        // Sticky means a positive sticky_time; a missing or unparseable value reads as 0.
        return getStickyTime(member) > 0;
    }

    public static boolean isActiveSpeaker(ConfMember confMember, IConfSession session) {
        if (confMember == null || session == null || session.getValueExtension() == null) {
            return false;
        }

        String speaker = session.getValueExtension().getValue("speaker");
        return confMember.getAttendState() == ConfMember.AttendState.Active && StringUtil.isEqual(confMember.getUid(), speaker);
    }

    @Nullable
    public static String getMemberUid(MemberStreamHolder holder) {
        if (holder == null || holder.getMember() == null) {
            return null;
        }
        return holder.getMember().getUid();
    }

    /**
     * Returns pids present in A but not in B, empty pids ignored. Example: A has cam "c1" and mic
     * "m1", B has mic "m1", so the result is ["c1"]; a null B makes every pid of A removed. Order
     * follows HashSet iteration and is unspecified.
     */
    public static List<String> getRemovedKeys(MultiJoinedInfo A, MultiJoinedInfo B) {
        final Set<String> set1 = new HashSet<>();
        final Set<String> set2 = new HashSet<>();
        if (A != null) {
            addIfNotEmpty(set1, A.camPid);
            addIfNotEmpty(set1, A.micPid);
            addIfNotEmpty(set1, A.pubVideoPid);
            addIfNotEmpty(set1, A.screenCastPid);
        }

        if (B != null) {
            addIfNotEmpty(set2, B.camPid);
            addIfNotEmpty(set2, B.micPid);
            addIfNotEmpty(set2, B.pubVideoPid);
            addIfNotEmpty(set2, B.screenCastPid);
        }

        List<String> removedKeys = new ArrayList<>();
        for (String key : set1) {
            if (!set2.contains(key)) {
                removedKeys.add(key);
            }
        }
        return removedKeys;
    }

    /**
     * originalMap must be non-null; its keys are compared against the new snapshot's pids.
     * Example: keys {"m1","c1"} with new mic "m1" give ["c1"].
     */
    public static List<String> getRemovedSessionIds(Map<String, String> originalMap, MultiJoinedInfo newInfo) {
        List<String> addedProcessor = new ArrayList<>();
        final Set<String> set = new HashSet<>();
        if (newInfo != null) {
            addIfNotEmpty(set, newInfo.micPid);
            addIfNotEmpty(set, newInfo.camPid);
            addIfNotEmpty(set, newInfo.pubVideoPid);
            addIfNotEmpty(set, newInfo.screenCastPid);
        }

        for (String key : originalMap.keySet()) {
            if (!set.contains(key)) {
                addedProcessor.add(key);
            }
        }

        return addedProcessor;
    }

    /**
     * Keys are the non-empty pids and every value is ""; equal pids collapse into one key.
     */
    public static Map<String, String> buildAttrMap(MultiJoinedInfo newInfo) {
        final Map<String, String> attrs = new HashMap<>();

        if (newInfo == null) {
            return attrs;
        }

        final String micPid = newInfo.micPid;
        final String camPid = newInfo.camPid;
        final String pubVideoPid = newInfo.pubVideoPid;
        final String screenCastPid = newInfo.screenCastPid;
        putIfNotEmpty(attrs, screenCastPid);
        putIfNotEmpty(attrs, pubVideoPid);
        putIfNotEmpty(attrs, camPid);
        putIfNotEmpty(attrs, micPid);

        return attrs;
    }


    public static void addIfNotEmpty(Set<String> set, String v) {
        if (StringUtil.isEmptyString(v)) {
            return;
        }

        set.add(v);
    }

    public static void putIfNotEmpty(Map<String, String> map, String key) {
        if (StringUtil.isEmptyString(key)) {
            return;
        }

        map.put(key, "");
    }

}
