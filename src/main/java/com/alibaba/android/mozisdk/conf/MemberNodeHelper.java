/*
 * Links member stream holders to their conference members and picks among them. Each member's
 * LocalExtension keeps a list of registered holders under NODE_LIST_KEY and one compatibility
 * holder under COMPAT_NODE_KEY, both created on first use. register and unregister edit the list,
 * while getNodeList and getScreencastNode read it. findHighestPriorityNode asks a
 * NodePriorityProvider to rank the holders the session's MemberNodeManager returns for a member.
 * The describe methods build log strings.
 */
package com.alibaba.android.mozisdk.conf;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.utils.CastUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebugLog;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.MediaStream2;

public class MemberNodeHelper {

    /**
     * 让调用者决定把哪个流作为优先显示渲染
     */
    public interface NodePriorityProvider {
        /**
         * Higher values win in findHighestPriorityNode; values below 0 are never chosen there.
         */
        int getPriority(@NonNull MemberStreamHolder node);
    }

    /**
     * 把节点注册到其成员上
     */
    public static void register(@Nullable MemberStreamHolder node) {
        updateRegistration(node, true);
    }

    /**
     * Creates the member's list on first use even when unregistering, so after one unregister
     * getNodeList returns an empty list rather than null. Registering twice keeps one entry, and a
     * null holder or one without a member does nothing.
     */
    public static void updateRegistration(@Nullable MemberStreamHolder node, boolean doRegister) {
        if (node == null || node.getMember() == null) {
            return;
        }
        List<MemberStreamHolder> nodes = CastUtil.castTo(node.getMember().getLocalExtension()
                .getExtra(MemberNodeHelper.NODE_LIST_KEY), List.class);
        if (nodes == null) {
            nodes = new ArrayList<>();
            node.getMember().getLocalExtension().putExtra(MemberNodeHelper.NODE_LIST_KEY, nodes);
        }
        if (doRegister) {
            if (!nodes.contains(node)) {
                nodes.add(node);
            }
        } else {
            nodes.remove(node);
        }
    }

    /**
     * 解除节点注册
     */
    public static void unregister(@Nullable MemberStreamHolder node) {
        updateRegistration(node, false);
    }


    public static MemberStreamHolder findHighestPriorityNode(IConfSession session, ConfMember member,
                                                             @NonNull NodePriorityProvider priorityProvider) {
        if (session == null || member == null) {
            return null;
        }
        MemberNodeManager nodeMgr = MemberNodeManager.getInstance(session);
        if (nodeMgr == null) {
            return null;
        }

        // Starting below 0 makes any non-negative priority win; on a tie the earlier holder stays,
        // and null comes back if no holder scores 0 or more. With DocMemberNodePriority a
        // screen-cast holder beats a camera one, 2 over 1.
        int priority = -1;
        MemberStreamHolder screencastNode = null;
        for (MemberStreamHolder node : nodeMgr.getNodes(member)) {
            if (node == null) {
                continue;
            }
            int t = priorityProvider.getPriority(node);
            if (t > priority) {
                priority = t;
                screencastNode = node;
            }
        }
        return screencastNode;
    }

    /**
     * 获取某个成员的主屏
     */
    public static MemberStreamHolder getScreencastNode(ConfMember member) {
        // Null for a null member and until a holder has been registered or unregistered for this
        // member.
        List<MemberStreamHolder> nodes = getNodeList(member);
        if (nodes == null) {
            DebugLog.appendAndLog(new StringBuilder("getScreencastNode nodes not found for "),
                    member != null ? member.getUid() : "null", "MemberNodeHelper");
            return null;
        }
        DDLog.info("MemberNodeHelper", "getScreencastNode " +  nodes.size());

        for (MemberStreamHolder node : nodes) {
            // A screen-cast holder counts only for the member itself or when its track's stream id
            // equals the member's publish stream id; others are logged and skipped, and the first
            // match is returned.
            if ("screen-cast".equals(node.getTrackOrSource())) {
                if (member.isSelf() || node.getTrack() != null && TextUtils.equals(member.getPublishStreamId(), node.getTrack().getStreamId())) {
                    return node;
                }
                DebugLog.appendAndLog(new StringBuilder("getScreencastNode node not found publish=")
                        .append(member.getPublishStreamId()).append(" fixed="),
                        node.getTrack() == null ? "null" : node.getTrack().getStreamId(), "MemberNodeHelper");
            }
        }
        return null;
    }

    @Nullable
    public static List<MemberStreamHolder> getNodeList(@Nullable ConfMember member) {
        if (member == null) {
            return null;
        }
        List<MemberStreamHolder> nodes = CastUtil.castTo(member.getLocalExtension()
                .getExtra(MemberNodeHelper.NODE_LIST_KEY), List.class);
        return nodes;
    }

    /**
     * 获取老接口调用的节点
     */
    @Deprecated
    @Nullable
    public static MemberStreamHolder getCompatNode(@Nullable IConfSession session, @Nullable ConfMember member) {
        // Creates one holder per member on first call, with false as its last argument, and
        // returns that same object afterwards; it is not added to the registered list.
        if (session == null || member == null) {
            return null;
        }
        MemberStreamHolder node = CastUtil.castTo(member.getLocalExtension()
                .getExtra(MemberNodeHelper.COMPAT_NODE_KEY), MemberStreamHolder.class);
        if (node == null) {
            node = new MemberStreamHolder(session, member, false);
            member.getLocalExtension().putExtra(MemberNodeHelper.COMPAT_NODE_KEY, node);
        }
        return node;
    }


    /**
     * Keys into each member's LocalExtension; changing them leaves values stored under the old
     * keys unreachable.
     */
    public static final String NODE_LIST_KEY = "member_node_list";

    public static final String COMPAT_NODE_KEY = "compat_member_node";

    public static final String TAG = "MemberNodeHelper";



    /**
     * Shape is uid=..; streamType=..; info=; hash=.., with an empty stream type when none is set
     * and null when the holder has no member.
     */
    public static String describeNode(MemberStreamHolder node) {
        if (node == null) {
            return "null";
        }
        String streamType = node.getTrackOrSource();
        if (TextUtils.isEmpty(streamType)) {
            streamType = "";
        }
        return new StringBuilder()
                .append("uid=").append(node.getMember() != null ? node.getMember().getUid() : "null")
                .append("; streamType=").append(streamType)
                .append("; info=").append("")
                .append("; hash=").append(node.hashCode())
                .toString();
    }

    /**
     * Adds identify and the track's stream id to the short form, printing null where either is
     * missing.
     */
    public static String describeNodeDetailed(MemberStreamHolder node) {
        if (node == null) {
            return "null";
        }
        String streamType = node.getTrackOrSource();
        if (TextUtils.isEmpty(streamType)) {
            streamType = "";
        }
        String identify = node.getMember() == null ? "null" : node.getMember().getIdentify();
        MediaStream2 track = node.getTrack();
        String streamId = track != null ? track.getStreamId() : "null";
        return new StringBuilder()
                .append("identify=").append(identify)
                .append("; streamType=").append(streamType)
                .append("; streamId=").append(streamId)
                .append("; info=").append("")
                .append("; isSlave=").append(node.isMain())
                .append("; hash=").append(node.hashCode())
                .toString();
    }

    /**
     * Joins detailed descriptions in brackets separated by a bar, so two holders give [..] | [..]
     * and an empty list gives an empty string; the list itself must not be null.
     */
    public static String describeNodes(List<MemberStreamHolder> nodeList) {
        StringBuilder sb = new StringBuilder();
        for (MemberStreamHolder node : nodeList) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append('[');
            sb.append(MemberNodeHelper.describeNodeDetailed(node));
            sb.append(']');
        }
        return sb.toString();
    }


    public static class DocMemberNodePriority implements NodePriorityProvider {

        @Override
        public int getPriority(@NonNull MemberStreamHolder node) {
            // Scores screen-cast 2, camera 1 and any other source 0, so every holder beats the -1
            // start in findHighestPriorityNode.
            if ("screen-cast".equals(node.getTrackOrSource())) {
                return 2;
            } else if ("camera".equals(node.getTrackOrSource())) {
                return 1;
            }
            return 0;
        }
    }
}
