/*
 * Collects the media streams that belong to a conference member, picking the source by who the
 * member is. For oneself it reads the local stream controller, for an active remote member the
 * per-session stream provider, and for a member on several clients one lookup per client id.
 * Results are null when the session, its client or the member is missing, or when the member is
 * neither self nor active. The filtered variants drop streams whose type is empty, and
 * toDebugString renders any of these lists for logs.
 */
package com.alibaba.android.mozisdk.utils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.helper.McsStreamHelper;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import android.annotation.Nullable;
import unnamed.MediaStream2;
import unnamed.RemoteStream2;

public class StreamUtils {

    public static final String TAG = "StreamUtils";


    @Nullable
    public static List<MediaStream2> getMemberStreams(@Nullable IConfSession session, @Nullable ConfMember member) {
        if (member == null || session == null || session.getMoziSession() == null) {
            return null;
        }

        if (member.isSelf()) {
            StreamProvider component = session.getMoziSession().getStreamController();
            if (component != null) {
                return component.getStreams();
            }
        } else if (member.getAttendState() == ConfMember.AttendState.Active) {
            StreamProvider<MediaStream2> remoteStreams = McsStreamHelper.getStream(session.getMoziSession(), member.getSessionId());
            if (remoteStreams != null) {
                return remoteStreams.getStreams();
            }
        }
        return null;
    }

    /**
     * Concatenates the streams tagged with each of the member's client ids and skips ids with no
     * streams, so the result is never null but may be empty.
     */
    public static List<RemoteStream2> getMultiClientStreamLists(MoziClient2 client, ConfMember member) {
        List<RemoteStream2> streamLists = new ArrayList<RemoteStream2>();
        List<String> pids = member.getMultiClientPids();

        for (String pid : pids) {
            List<RemoteStream2> streams = client.findStreamsByTag(pid);
            if (streams == null) {
                continue;
            }

            streamLists.addAll(streams);
        }
        return streamLists;
    }


    /**
     * A remote member gets the typed streams of its own session id when noNeedCommonStream is
     * false or it joined from one client. Only when the flag is true, it joined from several
     * clients and isSelf(true) is false are the typed streams of every client id merged. The self
     * branch is returned unfiltered.
     */
    @Nullable
    public static List<MediaStream2> getMemberStreamsFiltered(@Nullable IConfSession session,
                                                              @Nullable ConfMember member,
                                                              boolean noNeedCommonStream) {
        if (member == null || session == null || session.getMoziSession() == null) {
            return null;
        }

        if (member.isSelf()) {
            StreamProvider component = session.getMoziSession().getStreamController();
            if (component != null) {
                return component.getStreams();
            }
        } else if (member.getAttendState() == ConfMember.AttendState.Active) {
            if (!noNeedCommonStream) {
                return getNonEmptyStreams(session.getMoziSession(), member.getSessionId());
            } else if (member.isMultiClientJoin() && !member.isSelf(true)) {
                List<String> pids = member.getMultiClientPids();
                List<MediaStream2> filteredStreams = new LinkedList<MediaStream2>();
                for (String pid : pids) {
                    List<MediaStream2> streams = getNonEmptyStreams(session.getMoziSession(), pid);
                    if (streams == null) {
                        continue;
                    }

                    // skip streams without a type
                    for (MediaStream2 stream : streams) {
                        if (!StringUtil.isEmptyString(stream.getType())) {
                            filteredStreams.add(stream);
                        }
                    }
                }
                return filteredStreams;
            } else {
                return getNonEmptyStreams(session.getMoziSession(), member.getSessionId());
            }
        }
        return null;
    }

    /**
     * Returns a new list holding only streams with a non-empty type, which may be empty. It
     * returns null when no provider or stream list exists for the session id.
     */
    public static List<MediaStream2> getNonEmptyStreams(MoziClient2 client, String sessionId) {
        StreamProvider<MediaStream2> streamProvider = McsStreamHelper.getStream(client, sessionId);
        if (streamProvider != null && streamProvider.getStreams() != null) {
            // skip streams without a type
            List<MediaStream2> filteredStreams = new LinkedList<MediaStream2>();
            for (MediaStream2 stream : streamProvider.getStreams()) {
                if (!StringUtil.isEmptyString(stream.getType())) {
                    filteredStreams.add(stream);
                }
            }
            return filteredStreams;
        }
        return null;
    }

    /**
     * A member that is not Active yields null. An active member without a multi-client join, or
     * with an empty id list, is looked up by its session id tag; otherwise every client id is
     * queried.
     */
    public static List<RemoteStream2> getMemberStreamsForRpc(MoziClient2 client, ConfMember member) {
        if (member.getAttendState() == ConfMember.AttendState.Active) {
            List<String> pids = member.getMultiClientPids();
            if (!member.isMultiClientJoin() || CollectionUtils.isEmpty(pids)) {
                return client.findStreamsByTag(member.getSessionId());
            } else {
                return getMultiClientStreamLists(client, member);
            }
        }
        return null;
    }

    /**
     * Each stream is written as "[id=...type=...]" and the entries are joined by commas. A null
     * list gives "null" and an empty list gives "".
     */
    public static String toDebugString(List<MediaStream2> streams) {
        StringBuilder sb = new StringBuilder();
        if (streams == null) {
            sb.append("null");
            return sb.toString();
        }

        for (MediaStream2 stream : streams) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append('[');
            sb.append("id=").append(stream.getId());
            sb.append("type=").append(stream.getType());
            sb.append(']');
        }

        return sb.toString();
    }
}
