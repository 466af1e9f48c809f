/*
 * Queues member-list operations (insert, remove, adjust, sort, screen-cast update) and applies
 * them to the MemberNodeManager in the batches that an EventDelayController passes to onBatch.
 * Callers add single ops through enqueueOp, or call flush to ask for pending ops to be emitted at
 * once. Each batch runs in queue order, and every non-empty ChangeRange returned by the manager is
 * folded into one combined range. After the batch, one notification is sent: a plain range change
 * when only order or content moved, or a range update that carries the added and removed nodes.
 * The screen-cast node is sampled before the batch and refreshed if the ops replaced it.
 */
package com.alibaba.android.mozisdk.conf;

import android.util.Log;

import com.alibaba.android.mozisdk.helper.ConfMemberHelper;
import com.alibaba.android.mozisdk.utils.ChangeRange;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventDelayController;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class MemberNodeOpProxy {

    /**
     * Owns the member nodes; every op in a batch is delegated to it, and its screen-cast node is
     * read before and after each batch.
     */
    private final MemberNodeManager manager;

    /**
     * Public, so code holding the proxy can queue ops directly, including BatchOp instances, which
     * enqueueOp does not accept.
     */
    public final EventDelayController<Op> opQueue;

    /**
     * Batch size and delay in milliseconds handed to the EventDelayController; how they trigger a
     * batch is decided by that controller.
     */
    public static final int BATCH_COUNT = 10;
    public static final int DELAY_MILLIS = 1000;

    public static final String TAG = "MemberNodeOpProxy";

    public MemberNodeOpProxy (@NonNull MemberNodeManager manager){
        this.manager = manager;

        opQueue = new EventDelayController<Op>(TAG, BATCH_COUNT, DELAY_MILLIS, new EventDelayController.Listener<Op>() {

            @Override
            public void onBatch(@NonNull List<Op> events) {
                // Only logs the batch; the list itself is not altered here, so ops run in the
                // order they were queued.
                mergeOps(events);

                // Captured by reference before any op runs, so a replaced screen-cast node is
                // detected after the batch even when no range changed.
                MemberStreamHolder currScreenCastNode = manager.getScreenCastNode();

                // Accumulates the ranges of every op in the batch; the added and removed lists
                // only receive nodes whose own op produced a non-empty range, so a node whose
                // insert or remove yields an empty range appears in neither list.
                ChangeRange change = new ChangeRange();
                boolean listChanged = false;
                List<MemberStreamHolder> addedList = new ArrayList<MemberStreamHolder>();
                List<MemberStreamHolder> removedList = new ArrayList<MemberStreamHolder>();
                for (Op event : events) {
                    switch (event.type) {
                        case Remove:{
                            // Every node in a batch removal is removed with detachNode false; only
                            // a DetachRemoveOp can pass true.
                            if (event instanceof BatchOp){
                                BatchOp batchOp = (BatchOp)event;
                                for (MemberStreamHolder memberNode : batchOp.members) {
                                    ChangeRange range = doRemove2(memberNode, false);
                                    if (range.isNotEmpty()){
                                        change.addAll(range);
                                        removedList.add(memberNode);
                                    }
                                }
                            } else {
                                boolean detachNode= false;
                                if (event instanceof DetachRemoveOp){
                                    detachNode = ((DetachRemoveOp)event).detachNode;
                                }
                                ChangeRange range = doRemove2(((SingleOp)event).member, detachNode);
                                if (range.isNotEmpty()){
                                    change.addAll(range);
                                    removedList.add(((SingleOp)event).member);
                                }
                            }
                        } break;
                        case Insert: {
                            if (event instanceof BatchOp){
                                BatchOp batchOp = (BatchOp)event;
                                for (MemberStreamHolder memberNode : batchOp.members) {
                                    ChangeRange range = doInsert2(memberNode);
                                    if (range.isNotEmpty()){
                                        change.addAll(range);
                                        addedList.add(memberNode);
                                    }
                                }
                            } else {
                                ChangeRange range = doInsert2(((SingleOp)event).member);
                                if (range.isNotEmpty()){
                                    change.addAll(range);
                                    addedList.add(((SingleOp)event).member);
                                }
                            }

                        } break;
                        case Sort:{
                            doSort2(change);
                        } break;
                        // Adjust and Update ops must be SingleOp instances, because the cast
                        // throws ClassCastException for a BatchOp of these types.
                        case Adjust:{
                            doAdjust2(((SingleOp)event).member, change);
                        } break;
                        // Update only touches the screen-cast flag and adds nothing to change, so
                        // its effect reaches listeners only through the screen-cast comparison.
                        case Update:{
                            manager.updateScreenCastFlag(((SingleOp)event).member);
                        } break;
                    }
                }

                // With an empty combined range no list notification is sent, but the screen-cast
                // refresh still runs if the node changed, for example after an Update-only batch.
                if (!change.isNotEmpty()){
                    if (currScreenCastNode != manager.getScreenCastNode()){
                        manager.refreshScreenCastBizNode();
                        return;
                    }
                    return;
                }
                // Example: one Insert with a non-empty range plus one Sort gives addedList size 1,
                // so notifyRangeUpdated is used; a batch with only Sort or Adjust ranges leaves
                // both lists empty and uses notifyRangeChanged.
                listChanged = (addedList.size() != 0 || removedList.size() != 0);
                log("notify list change, added " + addedList.size() + ", removed " + removedList.size());
                if (!listChanged){
                    manager.notifyRangeChanged(change);
                } else {
                    manager.notifyRangeUpdated(change, addedList, removedList);
                }
                // Runs after the list notification, so within one batch the refresh always follows
                // the list update.
                if (currScreenCastNode != manager.getScreenCastNode()){
                    manager.refreshScreenCastBizNode();
                }
            }
        });
    }

    /**
     * Asks the controller to emit pending ops immediately instead of waiting for the batch delay.
     */
    public void flush(){
        opQueue.emitNow();
    }

    private void mergeOps(List<Op> events) {
        log("mergeOps() called with: events = [" + CollectionUtils.listToString(events) + "]");
    }

    /**
     * Returns the manager's range unchanged; the two log lines differ only by whether the removal
     * produced a range.
     */
    private ChangeRange doRemove2(@NonNull MemberStreamHolder memberNode, boolean detachNode) {
        ChangeRange changeRange = manager.removeNodeWithRange(memberNode, detachNode);
        if (changeRange.isNotEmpty()){
            log("doRemove " + MemberNodeHelper.describeNodeDetailed(memberNode));
            return changeRange;
        }
        log("doRemove() called with: memberNode.uid = ["+ ConfMemberHelper.getMemberUid(memberNode)+"], changeRange = [" + changeRange +"] detachNode="+detachNode);
        return changeRange;
    }

    /**
     * Sorts the whole node list through the manager and merges the result into the caller's
     * accumulator, so each Sort op in a batch adds its own range.
     */
    private void doSort2(ChangeRange changeRange) {
        ChangeRange allChanges = manager.sortNodes();
        Log.d(TAG, "doSort() called with: changeRange = [" + allChanges +"]");

        changeRange.addAll(allChanges);
    }

    /**
     * Recomputes the position of one node and merges that range into the batch accumulator instead
     * of returning it.
     */
    private void doAdjust2(@NonNull MemberStreamHolder memberNode, ChangeRange changeRange) {
        ChangeRange allChanges = manager.computeChangeRange(memberNode);
        Log.d(TAG, "doAdjust() called with: memberNode.uid = ["+ ConfMemberHelper.getMemberUid(memberNode)+"], changeRange = [" + allChanges +"]");

        changeRange.addAll(allChanges);
    }

    private ChangeRange doInsert2(@NonNull MemberStreamHolder memberNode) {
        ChangeRange changeRange = manager.addNodeWithRange(memberNode);
        if (changeRange.isNotEmpty()){
            log("doInsert " + MemberNodeHelper.describeNodeDetailed(memberNode));
            return changeRange;
        }
        log("doInsert() called with: memberNode = [" + ConfMemberHelper.getMemberUid(memberNode)+"], changeRange = [" + changeRange +"]");
        return changeRange;
    }

    /**
     * Every message from this class goes to DDLog at error level, including routine ones.
     */
    private static void log(String msg) {
        DDLog.error(TAG, msg);
    }

    /**
     * Null ops are dropped; non-null ones wait for the next batch rather than being applied
     * immediately.
     */
    public void enqueueOp(@Nullable SingleOp event){
        if (event != null){
            opQueue.onEvent(event);
        }
    }

    public enum OpType{
        Insert,
        Remove,
        Adjust,
        Sort,
        Update,
    }

    /**
     * Base of every queued op; type selects the switch branch in onBatch, and the subclass decides
     * whether one node or a list of nodes is affected.
     */
    public static abstract class Op{

        @NonNull
        public final OpType type;

        public Op(@NonNull OpType type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type.toString();
        }
    }

    public static class SingleOp extends Op{
        @NonNull
        public final MemberStreamHolder member;

        public SingleOp(@NonNull OpType type, @Nullable MemberStreamHolder member) {
            super(type);
            this.member = member;
        }

        @Override
        public String toString() {
            return type.toString();
        }
    }

    public static class BatchOp extends Op {
        @NonNull
        public final List<MemberStreamHolder> members;

        public BatchOp(@NonNull OpType type, @Nullable List<MemberStreamHolder> members) {
            super(type);
            this.members = members;
        }

        @Override
        public String toString() {
            return type.toString();
        }
    }

    /**
     * The only op that passes its own detachNode value to removeNodeWithRange; other Remove ops
     * pass false.
     */
    public static class DetachRemoveOp extends SingleOp{
        public final boolean detachNode;

        public DetachRemoveOp(@Nullable MemberStreamHolder member, boolean detachNode) {
            super(OpType.Remove, member);
            this.detachNode = detachNode;
        }
    }
}
