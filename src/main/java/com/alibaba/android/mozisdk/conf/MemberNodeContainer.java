/*
 * Keeps member stream holders in priority buckets and exposes them as one list with higher-rank
 * buckets first. Buckets live in a SparseArray keyed by each holder's rank, which keeps keys
 * ascending, so every walk goes from the last index to the first. The nodes set answers contains
 * and size, and cachedList holds the flattened order until any add, remove or sort clears it.
 * addNode, removeWithPriority and indexOf return a holder's position in that flattened order.
 * updatePriority or sort must run after a holder's rank changes, since lookups use the current
 * rank.
 */
package com.alibaba.android.mozisdk.conf;

import android.util.Log;
import android.util.SparseArray;

import com.alibaba.android.mozisdk.utils.AlgorithmUtils;
import com.alibaba.android.mozisdk.utils.ChangeRange;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 按优先级分桶保存成员节点，优先级高的桶排在前面
 */
public class MemberNodeContainer implements Iterable<MemberStreamHolder> {
    public static final String TAG = "MemberNodeProxy";
    /**
     * Key is the holder's rank cast to int; removeWithPriority and sort delete buckets that become
     * empty.
     */
    public final SparseArray<List<MemberStreamHolder>> buckets = new SparseArray<>();
    /**
     * Holds the same holders as all buckets combined; size() counts this set, so a holder appears
     * at most once.
     */
    public final Set<MemberStreamHolder> nodes = new HashSet<>();
    /**
     * Flattened order built by toList; null means it must be rebuilt.
     */
    public List<MemberStreamHolder> cachedList;


    /**
     * Returns the holder's index in the flattened order, or -1 for null or an already present
     * holder. Sequenced holders go to their sorted place when a comparator is given; others,
     * including sequenced ones with a null comparator, go to the bucket's end.
     */
    public int addNode(MemberStreamHolder node, Comparator<MemberStreamHolder> comparator) {
        if (node == null || nodes.contains(node)) {
            return -1;
        }
        int num = (int) node.getTimestamp().getRank();
        int changeIndex = -1;

        List<MemberStreamHolder> priorityNodes;
        // 说明当前节点是需要排序的节点
        if (node.getTimestamp().hasSequence() && comparator != null) {
            priorityNodes = buckets.get(num);
            if (priorityNodes == null) {
                priorityNodes = new ArrayList<>();
                buckets.put(num, priorityNodes);
                priorityNodes.add(node);
                changeIndex = 0;
            } else {
                // The returned index counts only within this bucket; the loop below adds the sizes
                // of higher-rank buckets.
                changeIndex = AlgorithmUtils.insertSortedIndexAt(priorityNodes, true, node, comparator);
            }

            // Example: with buckets 5:[a,b] and 3:[c], a sequenced d of rank 3 placed at bucket
            // index 1 gets 1+2 = 3, since only bucket 5 comes before its own.
            for (int i = buckets.size() - 1; i >= 0; i--) {
                List<MemberStreamHolder> holders = buckets.valueAt(i);
                int key = buckets.keyAt(i);
                if (key == num) {
                    break;
                }
                changeIndex += holders.size();
            }
        } else {
            priorityNodes = getOrCreateBucket(num);

            // 把节点保存到固定队列中
            priorityNodes.add(node);

            // 需要计算出在当前顺序下的位置
            // 把所有相关的list都提取出来，得到当前改节点再container中的位置
            for (int i = buckets.size() - 1; i >= 0; i--) {
                List<MemberStreamHolder> holders = buckets.valueAt(i);
                int key = buckets.keyAt(i);
                // Starting from -1 and adding every bucket size down to and including its own
                // gives the last slot of its bucket: with 5:[a,b] and 3:[c,d] after the append,
                // -1+2+2 = 3.
                changeIndex += holders.size();
                if (key == num) {
                    break;
                }
            }
        }


        nodes.add(node);
        // 删除缓存列表
        cachedList = null;

        return changeIndex;
    }

    /**
     * 节点优先级变化后重新放置节点，返回受影响的位置范围
     */
    public ChangeRange updatePriority(MemberStreamHolder node, long oldPriority, Comparator<MemberStreamHolder> comparator) {
        if (node == null || !nodes.contains(node)) {
            return new ChangeRange();
        }
        // The holder's rank must already hold the new value; an unchanged rank moves nothing and
        // returns an empty range.
        if (oldPriority == node.getTimestamp().getRank()) {
            return new ChangeRange();
        }
        // Removal goes through oldPriority because the rank now points at the new bucket; it also
        // drops the holder from nodes, which lets addNode accept it again. If the holder is not
        // under oldPriority, nothing moves and both indexes are -1.
        int removedIndex = removeWithPriority(node, oldPriority);
        int addedIndex = addNode(node, comparator);
        ChangeRange range = new ChangeRange();
        // The range runs from the smaller index to the larger: a move from 4 to 1 gives 1 to 4.
        if (removedIndex < addedIndex) {
            range.addRange(removedIndex, addedIndex);
            return range;
        }
        range.addRange(addedIndex, removedIndex);
        return range;
    }


    public boolean contains(MemberStreamHolder node) {
        return nodes.contains(node);
    }

    public final Iterator<MemberStreamHolder> newIterator() {
        return new MemberNodeIterator(this);
    }


    /**
     * Walks buckets from the highest rank, subtracting each size until the index falls inside one:
     * with 5:[a,b] and 3:[c], index 2 passes bucket 5 as 0 and returns c.
     */
    public @Nullable MemberStreamHolder getNodeAt(int index) {
        RuntimeCheck.checkCondition(index >= 0 && index < size(), "index out of bound");
        for (int i = buckets.size() - 1; i >= 0; i--) {
            List<MemberStreamHolder> list = buckets.valueAt(i);
            // 说明当前对象位于当前list中
            if (index < list.size()) {
                return list.get(index);
            }
            index -= list.size();
        }
        return null;
    }


    public final List<MemberStreamHolder> getOrCreateBucket(int priority) {
        List<MemberStreamHolder> list = buckets.get(priority);
        if (list == null) {
            list = new ArrayList<>();
            buckets.put(priority, list);
        }

        return list;
    }

    /**
     * Returns the cached list itself, not a copy, so changes to it show in later calls until the
     * next add, remove or sort; an empty container yields a fresh list that is not cached.
     */
    public List<MemberStreamHolder> toList() {
        if (cachedList != null) {
            return cachedList;
        }
        if (nodes.size() == 0) {
            return new ArrayList<MemberStreamHolder>();
        }
        cachedList = new ArrayList<MemberStreamHolder>(nodes.size());
        for (int i = buckets.size() - 1; i >= 0; i--) {
            List<MemberStreamHolder> list = buckets.valueAt(i);
            cachedList.addAll(list);
        }
        return cachedList;
    }

    /**
     * With a cache this is a view into cachedList; without one, the whole container is walked to
     * build a new list of indexes from, inclusive, to to, exclusive, and the cache stays unset.
     */
    public List<MemberStreamHolder> subList(int from, int to) {
        if (cachedList != null) {
            return cachedList.subList(from, to);
        }
        List<MemberStreamHolder> list = new ArrayList<MemberStreamHolder>();
        Iterator<MemberStreamHolder> iterator = iterator();
        int index = 0;
        while (iterator.hasNext()) {
            MemberStreamHolder node = iterator.next();
            if (index >= from && index < to) {
                list.add(node);
            }
            index++;
        }
        return list;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    @NonNull
    @Override
    public Iterator<MemberStreamHolder> iterator() {
        return newIterator();
    }

    /**
     * Looks only in the bucket of the current rank, so a holder whose rank changed without
     * updatePriority or sort yields -1.
     */
    public int indexOf(MemberStreamHolder node) {
        if (node == null || !nodes.contains(node)) {
            return -1;
        }
        int num = (int) node.getTimestamp().getRank();

        List<MemberStreamHolder> priorityNodes = buckets.get(num);
        if (priorityNodes == null || priorityNodes.isEmpty()) {
            return -1;
        }
        int changeIndex = priorityNodes.indexOf(node);
        // 说明没有找到对应node
        if (changeIndex < 0) {
            return -1;
        }

        int size = buckets.size();

        // 需要计算出在当前顺序下的位置
        // 把所有相关的list都提取出来，得到当前改节点再container中的位置
        for (int i = size - 1; i >= 0; i--) {
            List<MemberStreamHolder> holders = buckets.valueAt(i);
            int key = buckets.keyAt(i);
            if (key == num) {
                return changeIndex;
            }
            changeIndex += holders.size();
        }
        return changeIndex;
    }

    /**
     * A negative priority tells removeWithPriority to use the holder's current rank.
     */
    public int remove(MemberStreamHolder node) {
        return removeWithPriority(node, -1);
    }

    /**
     * Returns the index the holder had in the flattened order before removal, or -1 if it is
     * absent or not in the bucket for the given priority.
     */
    public int removeWithPriority(MemberStreamHolder node, long priority) {
        if (node == null || !nodes.contains(node)) {
            Log.d(TAG, "remove: node is null or does not contains the node");
            return -1;
        }
        int num = (int) (priority < 0 ? node.getTimestamp().getRank() : priority);

        List<MemberStreamHolder> priorityNodes = buckets.get(num);
        if (priorityNodes == null || priorityNodes.isEmpty()) {
            Log.d(TAG, "remove: priority=" + num + " does not have corresponding bucket");
            return -1;
        }
        int changeIndex = priorityNodes.indexOf(node);
        // 说明没有找到对应node
        if (changeIndex < 0) {
            RuntimeCheck.reportUnreachable("MemberNodeProxy removeMemberNode next()");
            Log.e(TAG, "removed node not found in buckets");
            return -1;
        }

        priorityNodes.remove(node);

        if (priorityNodes.isEmpty()) {
            // 删除对应的bucket
            buckets.delete(num);
        }
        nodes.remove(node);
        // 删除缓存
        cachedList = null;

        // 累加优先级更高的bucket的大小
        for (int i = buckets.size() - 1; i >= 0; i--) {
            List<MemberStreamHolder> holders = buckets.valueAt(i);
            int key = buckets.keyAt(i);
            // Keys are compared rather than searched, so this works after the holder's own bucket
            // was deleted: removing c from 5:[a,b] and 3:[c] leaves only bucket 5, giving 0+2 = 2.
            if (key > num) {
                changeIndex += holders.size();
                continue;
            }
            break;
        }
        return changeIndex;
    }

    public int size() {
        return nodes.size();
    }

    /**
     * Moves only holders whose rank no longer matches their bucket key; holders that kept their
     * rank keep their order, and the comparator only places moved sequenced holders.
     */
    public void sort(Comparator<MemberStreamHolder> comparator) {
        List<MemberStreamHolder> needResort = new ArrayList<>();

        List<Integer> removeBucketIndexList = new ArrayList<>();

        for (int i = buckets.size() - 1; i >= 0; i--) {
            // Count before this bucket, so growth afterwards shows this bucket lost holders.
            int size = needResort.size();

            int priority = buckets.keyAt(i);
            // 把优先级已变化的节点放入队列中
            List<MemberStreamHolder> holders = buckets.valueAt(i);
            List<MemberStreamHolder> addBack = new ArrayList<>();

            for (MemberStreamHolder node : holders) {
                if (node.getTimestamp().getRank() == priority) {
                    addBack.add(node);
                } else {
                    needResort.add(node);
                }
            }
            // 说明当前bucket发生了变化
            if (needResort.size() > size) {
                // 重新填充列表
                if (addBack.isEmpty()) {
                    // Deleted after the walk so that keyAt and valueAt indexes stay fixed while
                    // walking.
                    removeBucketIndexList.add(priority);
                } else {
                    holders.clear();
                    holders.addAll(addBack);
                }
            }
        }

        for (int priority : removeBucketIndexList) {
            buckets.delete(priority);
        }

        Iterator<MemberStreamHolder> iterator = needResort.iterator();

        while (iterator.hasNext()) {
            MemberStreamHolder node = iterator.next();
            // Dropped from nodes first, because addNode returns -1 for a holder it already
            // contains.
            nodes.remove(node);
            addNode(node, comparator);
        }
        cachedList = null;

    }

}
