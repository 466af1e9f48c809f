/*
 * Keeps a session's member stream nodes in one list sorted by a pluggable comparator, along with
 * side state: a screen-cast node, nodes keyed by business name, and a set of nodes held back by a
 * filter. Session member events (join, leave, visibility, attend and publish changes) become calls
 * to addMember, syncNodes and removeNodesOf. These create or drop one node per media track and
 * queue Insert, Remove, Update, Adjust or Sort operations on opProxy instead of editing the list
 * directly. The ...WithRange methods and sortNodes do the actual list edits, refresh each node's
 * stored sort key and return a ChangeRange. The notify methods hand that range to range listeners
 * only when it is non-empty. onAttach must run first: it binds the session, reads the feature
 * flags and replays the members already present.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.helper.ConfMemberHelper;
import com.alibaba.android.mozisdk.utils.AlgorithmUtils;
import com.alibaba.android.mozisdk.utils.ChangeRange;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StreamUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ExperimentalApi2;
import unnamed.ItemFilter;
import unnamed.MediaStream2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SessionExtension;
import unnamed.ThreadChecker;

public class MemberNodeManager extends SessionExtension implements
        IConfSession.MemberEventListener,
        IConfSession.MemberListListener {

    public static final String LOCAL_EXTENSION_NAME = "local_extension_MemberNodeManager";

    public static final String COMPAT_MEMBER_NODE_KEY = "compat_member_node";

    public static final String MEMBER_NODE_LIST_KEY = "member_node_list";

    public static final String TAG = "MemberNodeManager";

    /**
     * Map key under which refreshScreenCastBizNode stores the current screen-cast node in
     * bizNodes.
     */
    public static final String SCREENCAST_BIZ_KEY = "memebr_node_biz_screencast";

    /**
     * The sorted node list. Entries are inserted in comparator order, and each node's stored
     * timestamp holds the sort key computed when it was last placed.
     */
    public List<MemberStreamHolder> nodes = new ArrayList<>();

    /**
     * At most one node per business key. updateBizNode sets or clears entries, and
     * removeNodeWithRange clears every key that points at a removed node.
     */
    public final Map<String, MemberStreamHolder> bizNodes = new HashMap<>();

    /**
     * Copy-on-write lists let a listener add or remove listeners while a notification loop is
     * running, without breaking the loop.
     */
    public final List<BizNodeListener> bizListeners = new CopyOnWriteArrayList<>();

    /**
     * Read from session config in onAttach. When true, dropNode queues a DetachRemoveOp instead of
     * a plain Remove op.
     */
    public boolean nodeRemoveEnabled = false;
    /**
     * Chooses the reorder routine in computeChangeRange; grayOption is passed to that routine only
     * when this is true.
     */
    public boolean useGrayAlgorithm = false;
    public boolean grayOption = false;
    /**
     * When true, screen-cast changes go through updateScreenCast, which notifies
     * screenCastListeners. When false, screenCastNode is assigned silently.
     */
    public boolean floatMemberPriority;

    public final List<RangeListener> rangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Null means every node passes. Otherwise nodes it rejects are kept in filteredNodes so they
     * can be re-added when the filter changes.
     */
    public NodeFilter filter;

    /**
     * The most recently placed node whose kind is "screen-cast", or null after that node is
     * removed or its kind changes.
     */
    public MemberStreamHolder screenCastNode = null;

    public List<ScreenCastListener> screenCastListeners = new CopyOnWriteArrayList<>();

    public final ThreadChecker logger = new ThreadChecker(TAG, true);

    @NonNull
    public AbstractComparator comparator = new DefaultComparator();

    @Nullable
    public static MemberNodeManager getInstance(@Nullable IConfSession session) {
        return session == null ? null : SessionExtension.getExtension(session, MemberNodeManager.class);
    }

    @Deprecated
    @Nullable
    public MemberStreamHolder getCompatNode(ConfMember member) {
        logger.checkThreadNamed("getCompatNode");
        return MemberNodeHelper.getCompatNode(session, member);
    }

    @Nullable
    public MemberStreamHolder getMasterNode(@Nullable ConfMember member) {
        // Returns the first of the member's registered nodes whose isMain() is false, or null if
        // the member has none.
        logger.checkThreadNamed("getMasterNode");
        List<MemberStreamHolder> nodes = MemberNodeHelper.getNodeList(member);
        MemberStreamHolder master = null;
        if (nodes != null) {
            for (MemberStreamHolder node : nodes) {
                if (!node.isMain()) {
                    master = node;
                    break;
                }
            }
        }
        return master;
    }

    /**
     * Same selection as getMasterNode, but on a caller-supplied list; it tolerates a null or empty
     * list and skips null entries.
     */
    public final MemberStreamHolder pickMasterNode(List<MemberStreamHolder> wrapperItems) {
        MemberStreamHolder master = null;
        if (!CollectionUtils.isEmpty(wrapperItems)) {
            for (MemberStreamHolder wrapperItem : wrapperItems) {
                if (wrapperItem != null && !wrapperItem.isMain()) {
                    master = wrapperItem;
                    break;
                }
            }
        }
        return master;
    }

    /*
     * 双流模式下优先取第一条非投屏流,否则取第一条(如果存在)
     */
    public final MediaStream2 pickPrimaryStream(List<MediaStream2> streams, boolean dualMode) {
        // Example: in dual mode [screen-cast S, camera C] yields C; outside dual mode the same
        // list yields S. An empty list yields null.
        MediaStream2 primaryStream = null;
        if (dualMode) {
            for (MediaStream2 stream : streams) {
                if (!"screen-cast".equals(stream.getMediaType())) {
                    primaryStream = stream;
                    break;
                }
            }
        }
        if(primaryStream==null && !CollectionUtils.isEmpty(streams)){
            primaryStream = streams.get(0);
        }
        return primaryStream;
    }

    @Nullable
    public MemberStreamHolder getNodeAt(int index) {
        return CollectionUtils.getOrNull(nodes, index);
    }

    @Nullable
    public MemberStreamHolder findNode(ItemFilter<MemberStreamHolder> filter) {
        MemberStreamHolder node = null;
        if (filter == null) {
            return node;
        }

        for (MemberStreamHolder item : nodes) {
            if (!filter.filter(item)) {
                node = item;
                break;
            }
        }
        return node;
    }

    public int getNodeCount() {
        return nodes.size();
    }

    @Deprecated
    @NonNull
    public List<MemberStreamHolder> getMemberNodes() {
        logger.checkThreadNamed("getMemberNodes");
        return nodes;
    }

    public List<MemberStreamHolder> collectNodes(List<MemberStreamHolder> out, ItemFilter<MemberStreamHolder> filter) {
        // Reuses the caller's list after clearing it, or allocates one when out is null. A null
        // filter copies every node.
        List<MemberStreamHolder> nodes = out;
        if (nodes == null) {
            nodes = new ArrayList<>();
        } else {
            nodes.clear();
        }

        for (MemberStreamHolder node : this.nodes) {
            if (filter != null && filter.filter(node)) {
                continue;
            }
            nodes.add(node);
        }
        return nodes;
    }

    @NonNull
    public List<MemberStreamHolder> getNodes(@Nullable ConfMember member) {
        logger.checkThreadNamed("getNode");
        List<MemberStreamHolder> nodes = MemberNodeHelper.getNodeList(member);
        if (nodes == null) {
            nodes = new ArrayList<>();
        }

        return Collections.unmodifiableList(nodes);
    }

    public MemberStreamHolder getScreenCastNode() {
        return screenCastNode;
    }

    public int indexOfNode(MemberStreamHolder node) {
        return node == null ? -1 : nodes.indexOf(node);
    }

    public final boolean isScreenCast(MemberStreamHolder node) {
        // Screen-cast status is decided by node kind here, while pickPrimaryStream tests the
        // stream's media type.
        return node != null && "screen-cast".equals(node.getKind());
    }

    @Override
    public void onAttach(IConfSession session) {
        super.onAttach(session);
        this.session = session;
        floatMemberPriority = session.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_FLOAT_MEMBER_PRIORITY);
        nodeRemoveEnabled = session.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_MEMBER_NODE_REMOVE);
        useGrayAlgorithm = GrayUtil.isFixMemberSortEnabled(this.session);
        grayOption = GrayUtil.isReadjustMemberSortEnabled(this.session);
        comparator.session = this.session;
        comparator.manager = this;
        session.addMemberListener(this);

        final List<ConfMember> members = this.session.filterMembers(null);
        for (ConfMember member : members) {
            onMemberJoined(member);
        }
    }

    public final void notifyBizNodeChanged(String biz, MemberStreamHolder oldNode, MemberStreamHolder newNode) {
        for (BizNodeListener listener : bizListeners) {
            listener.onBizNodeChanged(biz, oldNode, newNode);
        }
    }

    public void notifyRangeChanged(@NonNull ChangeRange range) {
        // Empty ranges are dropped here, so listeners only hear about real position changes.
        if (range.isNotEmpty()) {
            for (RangeListener l : rangeListeners) {
                if(l != null) {
                    l.onRangeChanged(range);
                }
            }
        }
    }
    public void notifyRangeUpdated(@NonNull ChangeRange range, @NonNull List<MemberStreamHolder> startNodes, @NonNull List<MemberStreamHolder> endNodes) {
        if (range.isNotEmpty()) {
            for (RangeListener l : rangeListeners) {
                l.onRangeUpdated(range, startNodes, endNodes);
            }
        }
    }

    public void notifyPriorityChanged(@Nullable MemberStreamHolder node) {
        logger.checkThreadNamed("notifyMemberNodePriorityChanged");

        // A null node is reported through RuntimeCheck and ignored. Otherwise an Adjust op is
        // queued, and the position change happens when opProxy runs it.
        if (node == null) {
            RuntimeCheck.checkCondition(false, "Meaningless invoking notifyMemberNodePriorityChange.");
            return;
        }

        opProxy.enqueueOp(new MemberNodeOpProxy.SingleOp(MemberNodeOpProxy.OpType.Adjust, node));
    }

    public void refreshScreenCastBizNode() {
        DDLog.debug(TAG,"update screen cast node: "+ MemberNodeHelper.describeNode(screenCastNode));
        updateBizNode(SCREENCAST_BIZ_KEY,screenCastNode,true);
    }

    public void removeNode(@Nullable MemberStreamHolder node) {
        dropNode(node, true);
    }

    /**
     * internal=true also deregisters the node from its member through MemberNodeHelper. setFilter
     * passes false, so filtered-out nodes stay registered and can be re-added later.
     */
    public void dropNode(@Nullable MemberStreamHolder node, boolean internal) {
        logger.checkThreadNamed("removeMemberNode");

        if (node == null) {
            RuntimeCheck.checkCondition(false, "Meaningless invoking removeMemberNode.");
            return;
        }

        if (internal) MemberNodeHelper.updateRegistration(node, false);
        if (nodeRemoveEnabled) {
            opProxy.enqueueOp(new MemberNodeOpProxy.DetachRemoveOp(node, internal));
        } else {
            opProxy.enqueueOp(new MemberNodeOpProxy.SingleOp(MemberNodeOpProxy.OpType.Remove, node));
        }
    }

    public void removeBizListener(BizNodeListener listener) {
        bizListeners.remove(listener);
    }

    public void removeRangeListener(@Nullable RangeListener listener) {
        logger.checkThreadNamed("removeMemberNodeRangeListener");

        if (listener != null) {
            rangeListeners.remove(listener);
        }
    }

    public void removeNodesOf(@NonNull ConfMember member) {
        // Iterates a snapshot, so changes that removeNode makes to the member's node list do not
        // affect this loop.
        List<MemberStreamHolder> wrapperItems = getNodes(member);
        List<MemberStreamHolder> nodes = new ArrayList<>(wrapperItems);
        for (MemberStreamHolder node : nodes) {
            removeNode(node);
        }
    }

    public void removeScreenCastListener(ScreenCastListener listener) {
        if (listener != null) {
            screenCastListeners.remove(listener);
        }
    }


    public void setComparator(@Nullable AbstractComparator comparator) {
        logger.checkThreadNamed("setMemberNodeComparator");

        // Setting the same instance again does nothing. A real change ends the old comparator,
        // binds the new one, then queues a full Sort so the list reflects the new order.
        if (this.comparator != comparator) {
            if (comparator == null) {
                comparator = new DefaultComparator();
            }
            this.comparator.onSessionEnd();
            this.comparator = comparator;
            this.comparator.bind(session,this);

            opProxy.enqueueOp(new MemberNodeOpProxy.SingleOp(MemberNodeOpProxy.OpType.Sort, null));
        }
    }

    public void setFilter(@Nullable NodeFilter filter) {
        logger.checkThreadNamed("setMemberNodeFilter");

        // Clearing the filter re-adds every held-back node through addNode. Setting one collects
        // both sides first, then drops rejected visible nodes without deregistering them and
        // re-adds accepted held-back ones. Collecting first keeps the loops from walking nodes and
        // filteredNodes while they change.
        if (this.filter != filter) {
            this.filter = filter;
            if (filter == null) {
                List<MemberStreamHolder> nodes = new ArrayList<>(filteredNodes);
                for (MemberStreamHolder node : nodes) {
                    addNode(node);
                }
            } else {
                List<MemberStreamHolder> nodes = new ArrayList<>();
                for (MemberStreamHolder node : this.nodes) {
                    if (!filter.accept(node)) {
                        nodes.add(node);
                    }
                }

                List<MemberStreamHolder> added = new ArrayList<>();
                for (MemberStreamHolder node : filteredNodes) {
                    if (filter.accept(node)) {
                        added.add(node);
                    }
                }

                for (MemberStreamHolder node : nodes) dropNode(node, false);
                for (MemberStreamHolder node : added) addNodeChecked(node, false);
            }
        }
    }


    /**
     * post only controls the log line. Setting the node already stored is a no-op; null removes
     * the key. Listeners receive the previous and the new node.
     */
    public void updateBizNode(String biz,MemberStreamHolder node,boolean post) {
        if(post) DDLog.info(TAG, "updateBizMemberNode " + biz + " " + MemberNodeHelper.describeNode(node));

        MemberStreamHolder exist = getBizNode(biz);
        if (exist == node) {
            DDLog.info(TAG, "updateBizMemberNode node exist");
            return;
        }

        if (node == null) bizNodes.remove(biz);
        else bizNodes.put(biz,node);
        notifyBizNodeChanged(biz,exist,node);
    }

    public final void syncNodes(ConfMember member, boolean added) {
        logger.checkThreadNamed("updateMemberNodes");
        // Rebuilds a member's extra track nodes from its current streams and keeps the master
        // node's track on the primary stream. added=true comes from addMember, so a newly created
        // master does not get an Update op.
        List<MediaStream2> tracks = StreamUtils.getMemberStreamsFiltered(session, member, true);
        if(member.isSelfOtherDevice()){//过滤相机
            tracks = CollectionUtils.filter(tracks, new ItemFilter<MediaStream2>() {
                @Override
                public boolean filter(MediaStream2 track) {
                    return track!=null && !"camera".equals(track.getMediaType());
                }
            });
        }
        // Copy so the pruning below can remove tracks without touching the list returned by
        // StreamUtils, and so a null result becomes empty.
        List<MediaStream2> remainTracks = tracks==null ? new ArrayList<MediaStream2>() : new ArrayList<>(tracks);

        // Dual mode applies when the member has multi-client info; only then does
        // pickPrimaryStream skip screen-cast streams.
        boolean dualMode = member.getMultiClientInfo() != null;
        MediaStream2 primaryTrack = pickPrimaryStream(remainTracks,dualMode);
        MemberStreamHolder master = getMasterNode(member);
        if (master != null) {
            // The Update op is queued only when an existing member's master really changes track.
            // The new track is set right after either way.
            if (!added && master.getTrack() != primaryTrack) {
                opProxy.enqueueOp(new MemberNodeOpProxy.SingleOp(MemberNodeOpProxy.OpType.Update, master));
            }
            master.setTrack(primaryTrack);
        } else {
            if (!member.isSelfOtherDevice()) {
                return;
            }
            // 没有主节点时,所有轨道都作为副流节点添加
            primaryTrack = null;
        }

        // 移除轨道已失效的副流节点,已有节点的轨道不再重复添加
        List<MemberStreamHolder> wrapperItems = getNodes(member);
        if (!CollectionUtils.isEmpty(wrapperItems)) {
            List<MemberStreamHolder> deleted = new ArrayList<>();
            for (MemberStreamHolder item : wrapperItems) {
                if (item == null) continue;
                // A node whose track is still present, or that has no track, claims that track so
                // no duplicate node is made. Among nodes whose track is gone, only those with
                // isMain() true are removed; the master keeps its place.
                if(item.getTrack()==null || remainTracks.contains(item.getTrack())){
                    remainTracks.remove(item.getTrack());
                }else if(item.isMain()){
                    deleted.add(item);
                }
            }
            for (MemberStreamHolder node : deleted) {
                removeNode(node);
            }
        }

        // Example: tracks [camera A, screen-cast B] in dual mode make A primary. The master holds
        // A and claims it, so one new node is made for B. With no master, primaryTrack is null and
        // every remaining track gets a node.
        for (MediaStream2 track : remainTracks) {
            if(track==primaryTrack) continue;
            MemberStreamHolder node = new MemberStreamHolder(session, member, true);
            node.setTrack(track);
            addNode(node);
        }
    }

    @Override
    public void onMemberUpdated(@NonNull ConfMember.StateChangeEvent event) {
        // Attend and Publish changes resync tracks. Visibility changes add or remove all of the
        // member's nodes, because insertVisibleNode refuses nodes of invisible members.
        if (event.getType() == ConfMember.StateType.Attend || event.getType() == ConfMember.StateType.Publish) {
            syncNodes(event.getMember(), false);
        }
        if (event.getType() == ConfMember.StateType.Visibility) {
            ConfMember member = event.getMember();
            if (member.isVisible()) {
                addMember(member);
            } else {
                removeNodesOf(member);
            }
        }

    }

    @Override
    public void onMembersChanged(@NonNull List<ConfMember.StateChangeEvent> events) {
        for (ConfMember.StateChangeEvent event : events) {
            onMemberUpdated(event);
        }
    }

    @Override
    public void onMemberJoined(@NonNull ConfMember member) {
        addMember(member);
    }

    @Override
    public void onMembersAdded(@NonNull List<ConfMember> members) {
        for (ConfMember member : members) {
            onMemberJoined(member);
        }
    }

    @Override
    public void onMembersRemoved(@NonNull List<ConfMember> members) {
        for (ConfMember member : members) {
            onMemberLeft(member);
        }
    }

    @Override
    public void onMemberLeft(@NonNull ConfMember member) {
        removeNodesOf(member);
    }


    public void addBizListener(BizNodeListener listener) {
        if (listener != null) {
            bizListeners.add(listener);
        }

    }

    /**
     * Nodes of invisible members are neither registered nor queued. addNodeChecked rejects null
     * before calling here.
     */
    public final void insertVisibleNode(@Nullable MemberStreamHolder node, boolean regis) {
        if (!node.getMember().isVisible()) return; // 过滤掉不可见成员的节点
        if (regis) {
            MemberNodeHelper.updateRegistration(node, true);
        }
        opProxy.enqueueOp(new MemberNodeOpProxy.SingleOp(MemberNodeOpProxy.OpType.Insert, node));
    }

    /**
     * Same as insertVisibleNode but without the visibility check.
     */
    public final void insertNodeDirect(@Nullable MemberStreamHolder node, boolean regis) {
        if (regis) {
            MemberNodeHelper.updateRegistration(node, true);
        }
        opProxy.enqueueOp(new MemberNodeOpProxy.SingleOp(MemberNodeOpProxy.OpType.Insert, node));
    }

    public void addRangeListener(@Nullable RangeListener listener) {
        logger.checkThreadNamed("addMemberNodeRangeListener");

        if (listener != null && !rangeListeners.contains(listener)) {
            rangeListeners.add(listener);
        }
    }


    public void addMember(@NonNull ConfMember member) {
        // Members for which isSelfOtherDevice() is true get no master node of their own, only
        // track nodes from syncNodes.
        if (!member.isSelfOtherDevice()) addNode(new MemberStreamHolder(session, member, false));
        syncNodes(member, true);
    }

    public void addScreenCastListener(ScreenCastListener listener) {
        if (listener != null && !screenCastListeners.contains(listener)) {
            screenCastListeners.add(listener);
        }
    }

    public void addNode(@Nullable MemberStreamHolder node) {
        addNodeChecked(node, true);
    }

    public void addNodeChecked(@Nullable MemberStreamHolder node, boolean internal) {
        logger.checkThreadNamed("addMemberNode");

        if (node == null) {
            RuntimeCheck.checkCondition(false, "Meaningless invoking addMemberNode.");
            return;
        }

        insertVisibleNode(node, internal);
    }

    public final void updateScreenCast(MemberStreamHolder node) {
        // Listeners fire only when the node actually changes, and they receive both the previous
        // and the new node.
        if(screenCastNode!=node){
            DDLog.info(TAG, "updateScreenCastNode,"+" from " + MemberNodeHelper.describeNode(screenCastNode) +" to "+MemberNodeHelper.describeNode(node));
            MemberStreamHolder lastScreenCast = screenCastNode;
            screenCastNode = node;

            for (ScreenCastListener listener : screenCastListeners) {
                listener.onScreenCastNodeChanged(lastScreenCast, node);
            }
        }
    }

    public ChangeRange computeChangeRange(MemberStreamHolder node) {
        // The node is dirty when its stored key differs from a freshly computed one; a clean node
        // returns an empty range and is not moved. Otherwise the key is stored and the node is
        // repositioned in place, by the routine useGrayAlgorithm chooses.
        boolean dirty = node.getTimestamp().compareTo(comparator.sortKey(node))!=0;
        if(!dirty) return new ChangeRange();

        node.setTimestamp(comparator.sortKey(node));
        return useGrayAlgorithm ?
                AlgorithmUtils.updateItemOrder(nodes, true, node, comparator, true,grayOption):
                AlgorithmUtils.repositionCore(nodes, true, node,comparator,true);
    }

    public ChangeRange addNodeWithRange(MemberStreamHolder node) {
        ChangeRange range = new ChangeRange();
        // A node the filter rejects is recorded in filteredNodes by passesFilter and not inserted.
        // An accepted node leaves filteredNodes even when it turns out to be a duplicate.
        if (!passesFilter(node)) {
            DDLog.debug(TAG, "addMemberNode: MemberNode filtered with uid = [" + ConfMemberHelper.getMemberUid(node) + "]");
            return range;
        }

        filteredNodes.remove(node);
        if (nodes.contains(node)) {
            DDLog.debug(TAG, "addMemberNode: duplicated ["+ MemberNodeHelper.describeNode(node)+"]");
            return range;
        }
        // The sort key is refreshed before the sorted insert, so the insert position and the
        // stored key agree.
        refreshSortKey(node);
        range = AlgorithmUtils.insertSortedRangeAt(nodes,true,node,comparator);
        if (isScreenCast(node)) {
            if (floatMemberPriority) updateScreenCast(node);
            else screenCastNode = node;
        }
        return range;
    }


    @ExperimentalApi2
    public ChangeRange removeNodeWithRange(MemberStreamHolder node, boolean internal) {
        ChangeRange range = new ChangeRange();
        // internal removal forgets the held-back copy. A filter-driven removal (internal false) of
        // a node the filter now rejects keeps it in filteredNodes, so a later filter change can
        // bring it back.
        if(internal) filteredNodes.remove(node);

        if (!nodes.contains(node)) {
            DDLog.debug(TAG, "removeMemberNode: MemberNode not exists with uid = [" + ConfMemberHelper.getMemberUid(node) + "]");
            return range;
        }

        if (!internal && !passesFilter(node)) {
            DDLog.debug(TAG, "removeMemberNode: MemberNode filtered with uid = [" + ConfMemberHelper.getMemberUid(node) + "]");
            filteredNodes.add(node);
        }

        // Matching entries are collected first and listeners are notified after iteration ends, so
        // a listener may call updateBizNode without breaking the map iterator.
        Iterator<Map.Entry<String, MemberStreamHolder>> iterator = bizNodes.entrySet().iterator();
        List<Map.Entry<String, MemberStreamHolder>> removed = new ArrayList<>();
        while (iterator.hasNext()){
            Map.Entry<String, MemberStreamHolder> entry = iterator.next();
            if(node == entry.getValue()) {
                iterator.remove();
                removed.add(entry);
            }
        }
        for (Map.Entry<String, MemberStreamHolder> entry : removed) {
            notifyBizNodeChanged(entry.getKey(), entry.getValue(), null);
        }

        range = AlgorithmUtils.removeWithRange(nodes,node);
        if (screenCastNode == node) {
            if (floatMemberPriority) updateScreenCast(null);
            else screenCastNode = null;
        }
        return range;
    }

    /**
     * Recomputes every stored key, then sorts the whole list. Example: five nodes report the range
     * 0 to 4; an empty list reports an empty range.
     */
    public ChangeRange sortNodes() {
        ChangeRange range = new ChangeRange();
        int end = nodes.size();
        if (end == 0) return range;

        refreshAllSortKeys();
        Collections.sort(nodes, comparator);
        range.addRange(0,end-1);
        return range;
    }


    /**
     * Re-evaluates screen-cast status after a node's kind may have changed. It claims the slot for
     * a screen-cast node, and clears the slot only if this node held it.
     */
    public void updateScreenCastFlag(MemberStreamHolder node) {
        if(isScreenCast(node)){
            if (floatMemberPriority) updateScreenCast(node);
            else screenCastNode=node;
        }else if(screenCastNode == node) {
            if (floatMemberPriority) updateScreenCast(null);
            else screenCastNode=null;
        }
    }

    public final void refreshAllSortKeys() {
        for (MemberStreamHolder node : nodes) {
            node.setTimestamp(comparator.sortKey(node));
        }
    }

    public final void refreshSortKey(MemberStreamHolder node) {
        node.setTimestamp(comparator.sortKey(node));
    }

    /**
     * With no filter every node passes, including null. With a filter, null nodes and nodes
     * without a member fail and are not recorded. Other rejected nodes are added once to
     * filteredNodes.
     */
    public boolean passesFilter(MemberStreamHolder node) {
        if (filter != null ) {
            if (node == null || node.getMember() == null) return false;

            if (filter.accept(node)) return true;

            if (!filteredNodes.contains(node)) {
                filteredNodes.add(node);
            }
            return false;
        }
        return true;
    }

    /**
     * Asks opProxy to run the operations queued by the add, remove, adjust and sort calls above.
     */
    public void flushOps(){
        opProxy.flush();
    }

    public MemberStreamHolder getBizNode(String biz) {
        return bizNodes.get(biz);
    }

    /**
     * Nodes rejected by the current filter, kept so setFilter can re-add them. This is a set, so
     * repeated rejections store a node only once.
     */
    public final Set<MemberStreamHolder> filteredNodes = new HashSet<>();

    @NonNull
    public final MemberNodeOpProxy opProxy = new MemberNodeOpProxy(this);

    public interface NodeFilter {
        boolean accept(@NonNull MemberStreamHolder node);
    }

    public interface RangeListener {
        @ExperimentalApi2
        void onRangeChanged(@NonNull ChangeRange range);

        @ExperimentalApi2
        void onRangeUpdated(@NonNull ChangeRange range,
                          @NonNull List<MemberStreamHolder> startNodes,
                          @NonNull List<MemberStreamHolder> endNodes);

    }

    public interface BizNodeListener {
        void onBizNodeChanged(String biz,
                                      @Nullable MemberStreamHolder oldNode,
                                      @Nullable MemberStreamHolder newNode);
    }

    public interface ScreenCastListener {
        void onScreenCastNodeChanged(MemberStreamHolder preSC, MemberStreamHolder curSC);
    }


    /**
     * Raw Comparator whose compare casts both arguments to MemberStreamHolder, so the list must
     * hold only such nodes. sortKey yields the value stored on each node and compared in
     * computeChangeRange.
     */
    public static abstract class AbstractComparator implements Comparator {
        @NonNull
        public IConfSession session;
        @NonNull
        public MemberNodeManager manager;

        public static void bindTo(AbstractComparator comparator, IConfSession session, MemberNodeManager manager) {
            comparator.session = session;
            comparator.manager = manager;
        }

        public final int compareNodes(@NonNull MemberStreamHolder lhs, @NonNull MemberStreamHolder rhs) {
            return compareMembers(lhs, rhs);
        }

        @SuppressWarnings("unchecked, squid:S1210")
        @Override
        public int compare(@NonNull Object o1, @NonNull Object o2) {
            return compareMembers((MemberStreamHolder) o1, (MemberStreamHolder) o2);
        }

        public final void bind(@NonNull IConfSession session, @NonNull MemberNodeManager manager) {
            this.session = session;
            this.manager = manager;
        }

        public void onSessionStart() {

        }

        public void onSessionEnd() {

        }

        @NonNull
        public abstract MemberStreamHolder.StreamOrder sortKey(@NonNull MemberStreamHolder node);

        public abstract int compareMembers(@NonNull MemberStreamHolder lhs, @NonNull MemberStreamHolder rhs);
    }

    public static class DefaultComparator extends AbstractComparator {

        public DefaultComparator() {

        }

        public final Comparator<ConfMember> memberComparator = MemberSort.comparator(true);

        @Override
        public int compareMembers(@Nullable MemberStreamHolder lhs,
                                     @Nullable MemberStreamHolder rhs) {
            // The same node compares equal. A node without a member sorts before the other node,
            // even when both lack one. A null right side or member sorts after. Otherwise the
            // order comes from MemberSort's member comparator.
            if (lhs == rhs) {
                return 0;
            }
            ConfMember leftMember = lhs.getMember();
            ConfMember rightMember = rhs == null ? null : rhs.getMember();
            if(leftMember == null){
                return -1;
            }
            if(rhs == null || rightMember == null){
                return 1;
            }
            return memberComparator.compare(lhs.getMember(), rhs.getMember());
        }

        @NonNull
        @Override
        public MemberStreamHolder.StreamOrder sortKey(@NonNull MemberStreamHolder node) {
            //一级优先级*10+二级优先级
            long priority = MemberSort.mainPriority(node.getMember(), true) * 10L;
            // Example: main priority 3 and sub priority 2 give the key 3*10+2 = 32.
            priority += MemberSort.subPriority(node.getMember(), true);
            return new MemberStreamHolder.StreamOrder(priority);
        }
    }

}
