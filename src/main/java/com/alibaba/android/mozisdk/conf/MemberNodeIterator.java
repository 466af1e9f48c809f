/*
 * Walks a MemberNodeContainer from its highest-rank bucket to its lowest, reading the live
 * buckets, so adding or removing holders during a walk changes what it visits; remove does
 * nothing.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;

import java.util.Iterator;
import java.util.List;

public class MemberNodeIterator implements Iterator<MemberStreamHolder> {
    public final MemberNodeContainer container;
    /**
     * Holders returned so far; hasNext stops once this reaches the container size.
     */
    public int visited;
    /**
     * Starts at the last SparseArray index, the highest rank, and moves down.
     */
    public int bucketIndex;
    public int itemIndex;

    public MemberNodeIterator(MemberNodeContainer container) {
        this.container = container;
        this.visited = 0;
        this.bucketIndex = container.buckets.size() - 1;
        this.itemIndex = 0;
    }

    @Override
    public MemberStreamHolder next() {
        List<MemberStreamHolder> list = container.buckets.valueAt(bucketIndex);
        // Skips finished and empty buckets; call next only after hasNext returns true.
        while (itemIndex >= list.size() && bucketIndex >= 0) {
            bucketIndex--;
            list = container.buckets.valueAt(bucketIndex);
            itemIndex = 0;
        }
        MemberStreamHolder holder = null;
        if (itemIndex < list.size()) {
            holder = list.get(itemIndex);
        } else {
            RuntimeCheck.checkCondition(false, "MemberNodeProxy Iterator next() bucket index out of bound");
            DDLog.error("MemberNodeProxy", "did not find node");
        }

        itemIndex += 1;
        visited += 1;
        return holder;
    }

    @Override
    public boolean hasNext() {
        return visited < container.size() && bucketIndex >= 0;
    }

    @Override
    public void remove() {

    }
}
