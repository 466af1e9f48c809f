/*
 * In-place helpers that keep a List ordered by a Comparator. They cover inserting at a sorted
 * position, moving an element that is already in the list, and removing then reinserting an
 * element. The file also has a stable insertion sort, a diff of two lists and a search for the
 * largest element not above a target. Most list helpers scan from one end and shift neighbours one
 * slot at a time instead of re-sorting. They return a ChangeRange covering the indices whose
 * contents changed, or a flag or index. The isReversed and itemInFirst flags choose whether the
 * item is passed as the comparator's first or second argument.
 */
package com.alibaba.android.mozisdk.utils;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class AlgorithmUtils {

    /**
     * 根据 comparator 将已在 list 中的 item 移动到合适位置
     *
     * @param list 目标列表
     * @param item 需要重新定位的元素
     * @param comparator 比较器
     * @return 是否发生了位置变化
     */
    public static <T> boolean reposition(List<T> list, T item, Comparator<T> comparator) {
        if (item == null || list == null || comparator == null) {
            return false;
        }
        // indexOf matches by equals, so the first equal element is the one that moves.
        int curIdx = list.indexOf(item);
        if (curIdx < 0) {
            return false;
        }
        int size = list.size();
        int newIdx = curIdx;

        // 向后调整
        for (int i = curIdx + 1; i < size; i++) {
            T produce = list.get(i);
            if (comparator.compare(item, produce) <= 0) {
                break;
            }
            list.set(i - 1, produce);
            newIdx = i;
        }

        // 向后没变时再向前调整
        if (newIdx == curIdx) {
            for (int i = curIdx - 1; i >= 0; i--) {
                T produce = list.get(i);
                if (comparator.compare(item, produce) < 0) {
                    list.set(i + 1, produce);
                    newIdx = i;
                } else {
                    break;
                }
            }
        }

        if (newIdx != curIdx) {
            // The shifts overwrote the item's old slot, so it is written once at its final index
            // here.
            list.set(newIdx, item);
            return true;
        }
        return false;
    }

    /**
     * 删除后重新插入到 comparator 决定的位置
     *
     * @param items 目标列表
     * @param item 需要重新排序的元素
     * @param comparator 比较器
     * @return 是否发生了位置变化
     */
    public static <T> boolean removeAndReinsert(List<T> items, T item, Comparator<T> comparator) {
        // 参数校验
        if (item == null || items == null || items.isEmpty() || comparator == null) {
            return false;
        }
        // index counts only elements that are kept, so insertIndex is a position in the list after
        // the item is removed.
        int oldIndex = 0;
        boolean removed = false;
        int insertIndex = 0;
        Iterator<T> iterator = items.iterator();
        int index = 0;

        // A single pass removes the first equal element and sets insertIndex to one past the last
        // element the item sorts after. Example: [1,4,2,3] with item 4 removes it at oldIndex 1
        // and ends with insertIndex 3, giving [1,2,3,4] and true.
        while (iterator.hasNext()) {
            T current = iterator.next();
            if (current.equals(item)) {
                iterator.remove();
                oldIndex = index;
                removed = true;
                // Skipping index++ keeps later indices aligned with the list after removal.
                continue;
            }
            int cmp = comparator.compare(item, current);
            // Once the item is removed, the first element it does not sort after ends the scan;
            // before removal the scan must continue to find the item.
            if (cmp > 0) {
                insertIndex = index + 1;
            } else if (removed) {
                // 提前中断：已移除且当前元素不小于item，后续无需处理
                break;
            }
            index++;
        }

        // The item was not found, so the list is unchanged.
        if (!removed) {
            return false;
        }
        items.add(insertIndex, item);
        // An item reinserted at its old index reports no change even though it was removed and
        // added again.
        return oldIndex != insertIndex;
    }

    /**
     * 移除元素，返回从其原位置到列表末尾的变化范围
     */
    @NonNull
    public static <T> ChangeRange removeWithRange(
            @Nullable List<T> items,
            @Nullable T item
    ) {
        ChangeRange range = new ChangeRange();
        if (items == null || items.isEmpty() || item == null) {
            return range; // 返回空范围
        }
        // If the item is absent, indexOf gives -1 and the range starts at -1 while the list stays
        // unchanged.
        int index = items.indexOf(item);
        // The end is computed before removal, so it is the old last index. Example: size 5 with
        // the item at 2 gives 2..4.
        range.addRange(index, items.size() - 1);
        items.remove(item);
        return range;
    }

    /**
     * 列表差异比较
     */
    public static <T> void diffLists(List<T> oldList, List<T> newList, DiffCallback<T> callback) {
        if (oldList == null || newList == null || callback == null) return;

        // Both lists are copied so the callers' lists are not modified.
        List<T> removed = new LinkedList<>(oldList);
        List<T> added = new LinkedList<>(newList);

        // 遍历新列表，移除公共元素
        Iterator<T> newListIterator = added.iterator();
        while (newListIterator.hasNext()) {
            T newItem = newListIterator.next();
            // Each match removes one occurrence, so duplicates are matched by count. Example: old
            // [a,a,b] and new [a,c] give removed [a,b] and added [c].
            if (removed.remove(newItem)) { // remove()会通过equals()比较
                newListIterator.remove();
            }
        }

        // onRemoved is always delivered before onAdded, and both are called even when their lists
        // are empty.
        callback.onRemoved(removed);
        callback.onAdded(added);
    }

    public interface DiffCallback<T> {
        void onRemoved(List<T> removed);

        void onAdded(List<T> added);
    }


    /**
     * 寻找不大于 target 的最大元素（target 为 null 时返回最大元素）
     */
    public static <T extends Object & Comparable<? super T>> T findNearest(Collection<? extends T> numbers, T target) {
        if (CollectionUtils.isEmpty(numbers)) {
            return null;
        }
        T nearest = null;
        for (T num : numbers) {
            // Null elements are ignored. Example: {3,7,5} with target 6 gives 5, with target null
            // gives 7, and with target 2 gives null.
            if (num != null) {
                if (target != null && num.compareTo(target) > 0) {
                    continue; // skip greater numbers
                }
                if (nearest == null || num.compareTo(nearest) > 0) {
                    nearest = num;
                }
            }
        }
        return nearest;
    }

    /**
     * 插入排序：将 item 插入到已经按照比较器 comparator 排好序的 list 中。
     * 该方法不修改原 item，仅将 item 插入到合适位置。
     * 从尾部向前查找，插入到最后一个不大于 item 的元素之后。
     *
     * @param list          原始已排序列表（升序由 comparator 决定）
     * @param item          待插入的元素
     * @param comparator    比较器，定义列表的排序规则
     */
    public static <T> void insertSorted(List<T> list, T item, Comparator<T> comparator) {
        if (list == null || item == null || comparator == null) {
            return;
        }
        // The scan runs from the tail and stops at the first element the item is not smaller than,
        // so the item goes after equal elements. Example: inserting 3 into [1,3,3,5] places it at
        // index 3. An empty list gives index -1, then 0.
        int index = list.size() - 1;
        while (index >= 0) {
            if (comparator.compare(item, list.get(index)) >= 0) {
                break;
            }
            index--;
        }
        index++;
        // 在计算出的索引位置插入元素
        list.add(index, item);
    }


    /**
     * 从尾部向前查找，将 item 插入到最后一个满足 compare(元素, item) >= 0 的元素之后
     *
     * @param items      有序列表
     * @param item       要插入的元素
     * @param comparator 比较器 (item 位于 o2 的位置)
     * @param <T>        列表元素类型
     * @return 从插入位置到列表末尾的 ChangeRange
     */
    public static <T> ChangeRange insertSortedRange(
            List<T> items,
            T item,
            Comparator<T> comparator
    ) {
        // With isReversed false the comparator is called as compare(element, item).
        return insertSortedRangeAt(items, false, item, comparator);
    }

    /**
     * 从尾部向前查找插入，返回插入到 List 的 index
     */
    public static <T> int insertSortedIndex(
            List<T> items,
            T item,
            Comparator<T> comparator
    ) {
        // Unlike insertSortedRange, this passes the item first, as compare(item, element).
        return insertSortedIndexAt(items, true, item, comparator);
    }

    /**
     * 从尾部向前查找，将 item 插入到最后一个满足 compare(item, 元素) >= 0 的元素之后
     *
     * @param items      有序列表
     * @param item       要插入的元素
     * @param comparator 比较器 (item 位于 o1 的位置)
     * @param <T>        列表元素类型
     * @return 从插入位置到列表末尾的 ChangeRange
     */
    public static <T> ChangeRange insertSortedRangeReversed(
            List<T> items,
            T item,
            Comparator<T> comparator
    ) {
        return insertSortedRangeAt(items, true, item, comparator);
    }


    public static <T> ChangeRange insertSortedRangeAt(
            List<T> items,
            boolean isReversed,
            T item,
            Comparator<T> comparator
    ) {
        ChangeRange change = new ChangeRange();
        if (items == null || item == null || comparator == null) {
            return change;
        }
        // 从尾部向前查找插入位置
        int index = items.size() - 1;
        while (index >= 0) {
            T produce = items.get(index);
            // The flag only swaps the two comparator arguments; the search itself is the same.
            T productItem = isReversed ? item : produce;
            T productProduce = isReversed ? produce : item;
            if (comparator.compare(productItem, productProduce) >= 0) {
                break;
            }
            index--;
        }
        index++;

        // 插入
        items.add(index, item);
        // Every element from the insertion point onward has shifted, so the range runs to the new
        // last index. Example: inserting at 1 into 4 elements gives 1..4.
        change.addRange(index, items.size() - 1);
        return change;
    }

    public static <T> int insertSortedIndexAt(
            List<T> items,
            boolean isReversed,
            T item,
            Comparator<T> comparator
    ) {
        if (items == null || item == null || comparator == null) {
            // -1 marks that nothing was inserted.
            return -1;
        }
        // 从尾部向前查找插入位置
        int index = items.size() - 1;
        while (index >= 0) {
            T produce = items.get(index);
            T productItem = isReversed ? item : produce;
            T productProduce = isReversed ? produce : item;
            if (comparator.compare(productItem, productProduce) >= 0) {
                break;
            }
            index--;
        }
        index++;
        // 插入
        items.add(index, item);
        return index;
    }


    /**
     * 通过逐个移位将 list 中已存在的 item 重新定位到 comparator 决定的位置。
     *
     * @param list           已排序列表
     * @param item           待调整位置的元素
     * @param comparator     比较器（升序）
     * @param inclusiveEqual 为 true 时 item 排在相等元素之后
     * @param update         为 false 且 item 不在列表中时返回 (-1, -1) 范围
     * @return               变化范围
     */
    @NonNull
    public static <T> ChangeRange updateItem(List<T> list, T item, Comparator<T> comparator, boolean inclusiveEqual, boolean update) {
        // Delegates with the item as the comparator's first argument.
        return updateItemOrder(list, true, item, comparator, inclusiveEqual, update);
    }

    /**
    * 尝试根据 comparator 规则，将 item 重新定位到合适位置。
    * 适用于 item 的某项属性发生变化（如状态变更、距离更新、排序字段变更等），使其位置动态变化。
    *
    * 注意：
    * - 不做插入，只重新定位。如果 item 已经在正确位置，则不移动。
    * - 会使用 indexOf 查找目标 item 当前位置。
    * - 如果 item 不在 list 中，则不操作。
    *
    * @param list         目标列表（必须已按 comparator 有序）
    * @param item         待调整位置的元素（引用存在于 list 中）
    * @param comparator   决定排序规则
    * @return             原位置与新位置之间的变化范围
    */
    @NonNull
    public static <T> ChangeRange repositionStrict(List<T> list, T item, Comparator<T> comparator) {
        // The item is the comparator's second argument and the forward pass does not cross equal
        // elements.
        return repositionCore(list, false, item, comparator, false);
    }

    /**
     * 与 repositionStrict 相同，但 item 位于比较器的第一个参数；
     * inclusiveEqual 为 true 时，向后调整会越过相等的元素。
     *
     * @param list           目标列表（必须已按 comparator 有序）
     * @param item           待调整位置的元素（引用存在于 list 中）
     * @param comparator     决定排序规则（升序）
     * @param inclusiveEqual 是否越过相等元素
     * @return               原位置与新位置之间的变化范围
     */
    @NonNull
    public static <T> ChangeRange repositionInclusive(List<T> list, T item, Comparator<T> comparator, boolean inclusiveEqual) {
        return repositionCore(list,true, item, comparator, inclusiveEqual);
    }

    @NonNull
    public static <T> ChangeRange repositionCore(List<T> list, boolean itemInFirst, T item, Comparator<T> comparator, boolean inclusiveEqual) {
        ChangeRange change = new ChangeRange();
        if (item == null || list == null || comparator == null) {
            return change;
        }

        // 找到该 item 当前位置
        int curIdx = list.indexOf(item);
        if (curIdx < 0) {
            return change; // item 不存在，直接返回
        }

        int newIdx = curIdx;

        // 向后递增调整（更大的位置）
        for (int i = curIdx + 1; i < list.size(); i++) {
            T produce = list.get(i);
            T productItem = itemInFirst ? item : produce;
            T productProduce = itemInFirst ? produce : item;
            boolean needMove = inclusiveEqual
                    ? (comparator.compare(productItem, productProduce) >= 0)
                    : (comparator.compare(productItem, productProduce) > 0);

            if (needMove) {
                list.set(i - 1, produce);
                newIdx = i;
            } else {
                break;
            }
        }

        // 如果 newIdx == curIdx，说明向后没变，再检查向前调整（更小的位置）
        if (newIdx == curIdx) {
            for (int i = curIdx - 1; i >= 0; i--) {
                T produce = list.get(i);
                T productItem = itemInFirst ? item : produce;
                T productProduce = itemInFirst ? produce : item;
                // Strict < in the backward pass keeps the item after equal elements before it.
                if (comparator.compare(productItem, productProduce) < 0) {
                    list.set(i + 1, produce);
                    newIdx = i;
                } else {
                    break;
                }
            }
        }

        // 放到最终的新位置
        if (newIdx != curIdx) {
            list.set(newIdx, item);
            // The range spans both the old and new positions. Example: moving from 1 to 3 gives
            // 1..3.
            change.addRange(Math.min(curIdx, newIdx), Math.max(curIdx, newIdx));
        }

        return change;
    }

    /**
     * A single pass handles both directions. If an element the item should precede comes before
     * the item's current slot, the item is written there and later elements are carried right
     * until the old slot is reached. If the current slot comes first, the following elements the
     * item belongs after are pulled left and the item is written at the last of them. An item
     * already in place still yields its own index, e.g. [1,2,3] with item 2 gives 1..1.
     */
    public static <T> ChangeRange updateItemOrder(List<T> list, boolean itemInFirst, T item, Comparator<T> comparator, boolean inclusiveequal, boolean update) {
        ChangeRange changeRange = new ChangeRange();

        if (item == null || list == null || list.isEmpty() || comparator == null) {
            return changeRange;
        }

        // item 不在列表中时不调整位置
        if (!list.contains(item)) {
            if (!update) {
                changeRange.addRange(-1, -1);
            }
            return changeRange;
        }

        int newPosition = -1;
        int oldPosition = -1;
        // Holds the element displaced by the previous write while elements are carried one slot
        // right.
        T temp = null;
        boolean replaced = false;
        boolean originInFound = false;

        // The origin is recorded only while oldPosition equals newPosition (both -1). After the
        // item has been written to an earlier slot, its old occurrence ends the carry instead.
        for (int i = 0; i < list.size(); i++) {
            T produce = list.get(i);
            T productItem = itemInFirst ? item : produce;
            T productProduce = itemInFirst ? produce : item;

            // 查找的是第一个相等的位置
            if (productItem.equals(productProduce) && oldPosition == newPosition) {
                // 记录已经存在的位置
                originInFound = true;
                oldPosition = i;
            }

            // Before the origin is found, elements the item sorts after are left in place.
            if (comparator.compare(productItem, productProduce) > 0 && !originInFound) {
                continue;
            }

            if (!originInFound) {
                // With inclusiveequal, equal elements keep their place before the item and the
                // first strictly greater element receives it.
                if (inclusiveequal && !replaced) {
                    // 相等元素保持在 item 之前
                    if (comparator.compare(productItem, productProduce) == 0) {
                        continue;
                    }
                    if (comparator.compare(productItem, productProduce) < 0) {
                        replaced = true;
                        temp = list.get(i);
                        list.set(i, item);
                        newPosition = i;
                        continue;
                    }
                } else if ((i == 0 || !replaced) && comparator.compare(productItem, productProduce) <= 0) {
                    replaced = true;
                    temp = list.get(i);
                    list.set(i, item);
                    newPosition = i;
                    continue;
                }

                // item 已放到新位置，后续元素依次后移
                T current = list.get(i);
                list.set(i, temp);
                if (current.equals(item)) {
                    // 移到 item 原来的位置为止
                    oldPosition = i;
                    break;
                }
                temp = current;
                continue;
            }

            // origin element has found
            // 不是最后一个
            if (i < list.size() - 1) {
                // Forward step: the next element is pulled left while the item belongs after it.
                // Example: [1,5,2,3] with item 5 pulls 2 and 3 left and ends with range 1..3.
                if (itemInFirst && comparator.compare(item, list.get(i + 1)) > 0) {
                    list.set(i, list.get(i + 1));
                    continue;
                } else if (!itemInFirst && comparator.compare(item, list.get(i + 1)) < 0) {
                    list.set(i, list.get(i + 1));
                    continue;
                } else if (inclusiveequal && comparator.compare(item, list.get(i + 1)) == 0) {
                    list.set(i, list.get(i + 1));
                    continue;
                }
            }
            // Reached at the last index or at the first next element the item does not pass, which
            // becomes the item's new slot.
            list.set(i, item);
            newPosition = i;
            break;
        }
        changeRange.addRange(Math.min(oldPosition, newPosition), Math.max(oldPosition, newPosition));
        return changeRange;
    }

    /**
     * 插入排序：按照比较器 comparator 对 list 原地排序（稳定）。
     *
     * @param list       待排序列表
     * @param comparator 比较器
     */
    public static <T> void insertionSort(
            List<T> list,
            Comparator<T> comparator
    ) {
        if (CollectionUtils.isEmpty(list) || comparator == null) {
            return;
        }

        int size = list.size();
        // Elements are shifted right only while strictly greater than current, so equal elements
        // keep their order. Example: [3,1,2] becomes [1,3,2] and then [1,2,3].
        for (int i = 1; i < size; i++) {
            T current = list.get(i);
            int j;
            for (j = i - 1; j >= 0; j--) {
                T previous = list.get(j);
                if (comparator.compare(previous, current) <= 0) {
                    break;
                }
                // 较大的元素后移一位
                list.set(j + 1, previous);
            }
            list.set(j + 1, current);
        }
    }

}
