/*
 * Pairs a list of pending deltas with a list of acknowledged deltas, both stored and returned by
 * reference; it is the success payload of OnGetPendingDeltasAndAckDeltasCallback.
 */
package com.alibaba.android.tangle.sdk.platform.storage;

import java.util.ArrayList;

final public class DeltaMetasWrap {

    public ArrayList<DeltaMeta> pendingDeltas;

    public ArrayList<DeltaMeta> ackDeltas;

    /**
     * The pending list comes first and the ack list second.
     */
    public DeltaMetasWrap(ArrayList<DeltaMeta> pendingDeltas,ArrayList<DeltaMeta> ackDeltas) {
        this.pendingDeltas = pendingDeltas;
        this.ackDeltas = ackDeltas;
    }

    public ArrayList<DeltaMeta> getAckDeltas() {
        return ackDeltas;
    }

    public ArrayList<DeltaMeta> getPendingDeltas() {
        return pendingDeltas;
    }
    @Override
    public String toString() {
        return "DeltaMetasWrap{" +
                "pendingDeltas=" + pendingDeltas +
                ",ackDeltas=" + ackDeltas +
                "}";
    }

    public DeltaMetasWrap() {}

}
