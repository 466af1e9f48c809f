/*
 * Collects the stream ids of the remote participants in a conference session. Both list methods
 * take every member from the session's unfiltered member list and keep only external, PSTN and SIP
 * members. For each one they ask getStreamIdOfAgent for the first stream of the member's agent;
 * the MCU variant also drops SIP members whose agent is a conference MCU. A null session, an empty
 * member list or members without streams give an empty list rather than null.
 */
package com.alibaba.android.mozisdk.helper;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class StreamHelper {

    /**
     * Array form of getRemoteStreamIds; an empty list yields a zero-length array, never null.
     */
    public static String[] getRemoteStreamIdArray(IConfSession session) {
        List<String> streamIds = getRemoteStreamIds(session);
        return streamIds.toArray(new String[streamIds.size()]);
    }

    public static List<String> getRemoteStreamIds(IConfSession session) {
        LinkedList<String> streamIds = new LinkedList<>();
        if (session != null) {
            List<ConfMember> allMembers = session.filterMembers(null);
            if (!CollectionUtils.isEmpty(allMembers)) {
                for (ConfMember member : allMembers) {
                    if (member == null) {
                        continue;
                    }
                    // Members of other kinds are skipped, and members whose agent has no stream id
                    // are left out, so the list can be shorter than the number of remote members.
                    if (member.isExternalUser() || member.isConfPstnUser() || member.isSipUser()) {
                        String streamId = getStreamIdOfAgent(session, member.getAgent());
                        if (!StringUtil.isEmptyString(streamId)) {
                            streamIds.add(streamId);
                        }
                    }
                }
            }
        }
        return streamIds;
    }

    public static List<String> getRemoteStreamIdsExceptMcu(IConfSession session) {
        LinkedList<String> streamIds = new LinkedList<>();
        if (session != null) {
            List<ConfMember> allMembers = session.filterMembers(null);
            if (!CollectionUtils.isEmpty(allMembers)) {
                for (ConfMember member : allMembers) {
                    if (member == null) {
                        continue;
                    }
                    // Here a SIP member counts only when its agent is not an MCU; external and
                    // PSTN members are kept as in getRemoteStreamIds.
                    if (member.isExternalUser() || member.isConfPstnUser() || (member.isSipUser() && !member.getAgent().isConfMcuUser())) {
                        String streamId = getStreamIdOfAgent(session, member.getAgent());
                        if (!StringUtil.isEmptyString(streamId)) {
                            streamIds.add(streamId);
                        }
                    }
                }
            }
        }
        return streamIds;
    }

    public static String getStreamIdOfAgent(IConfSession session, UserAgent agent) {
        String streamId = null;
        if (session != null && agent != null) {
            List<ConfStream> confStreams = session.getStreamsByAgent(agent);
            if (CollectionUtils.isEmpty(confStreams)) {
                return streamId;
            }
            // Only the first stream of the agent is used and any others are ignored; a null entry
            // in first place gives null.
            ConfStream confStream = confStreams.get(0);

            if (confStream != null) {
                streamId = confStream.getId();
            }
        }
        return streamId;
    }

}
