/*
 * Holds what a content fetch returns for a container: a snapshot, a list of deltas, a hasMore flag
 * and the container metadata. The get, get-latest and get-or-create responses each wrap one of
 * these.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.ArrayList;

public final class ContainerContentModel
{
    public SnapshotModel snapshot;
    public ArrayList<DeltaModel> deltas;
    public boolean hasMore;
    public ContainerMetaModel meta;

    public ContainerContentModel(SnapshotModel snapshot, ArrayList<DeltaModel> deltas, boolean hasMore, ContainerMetaModel meta)
    {
        this.snapshot = snapshot;
        this.deltas = deltas;
        this.hasMore = hasMore;
        this.meta = meta;
    }

    public ContainerContentModel()
    {
        // Only hasMore gets a value here; snapshot, deltas and meta stay null, so readers of a
        // default instance must check them.
        this.hasMore = false;
    }

    public ArrayList<DeltaModel> getDeltas()
    {
        return deltas;
    }

    public boolean isHasMore()
    {
        return hasMore;
    }

    public ContainerMetaModel getMeta()
    {
        return meta;
    }

    public SnapshotModel getSnapshot()
    {
        return snapshot;
    }

    @Override
    public String toString()
    {
        return "ContainerContentModel{" +
                "snapshot=" + snapshot +
                ",deltas=" + deltas +
                ",hasMore=" + hasMore +
                ",meta=" + meta +
                "}";
    }
}
