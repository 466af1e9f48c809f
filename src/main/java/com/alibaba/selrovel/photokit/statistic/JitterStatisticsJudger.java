/*
 * Decides whether a media list refresh moved the visible items, by comparing content paths
 * position by position between the previous and current lists. The window starts at the caller's
 * start index. Its length is computed from the JitterParams of the first call that sets it, and is
 * then kept in the static cachedLimit for all later calls.
 */
package com.alibaba.selrovel.photokit.statistic;

import android.text.TextUtils;

import com.alibaba.laiwang.photokit.picker.PickerFragment3;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.List;

/**
 * 媒体扫描抖动数据判断
 */
public class JitterStatisticsJudger {

    /**
     * 作为日志判断依据的数据对象
     */
    public interface JitterParams {
        /**
         * 展示数据的分页起始点
         */
        int getStartIndex();

        /**
         * 判断条件，数据的总数
         */
        int getTotalCount();

        /**
         * 展示的数据数量
         */
        int getDivisor();
    }

    /**
     * -1 means not yet computed. Once it holds any other value it is never reset, so later total
     * and divisor values have no effect.
     */
    public static int cachedLimit = -1;

    /**
     * 对比两次更新图片的定点，如果有顶点被替换判断出发生了抖动
     *
     * @param previousData  上次数据
     * @param currentData   这次数据
     * @param jitterParams 统计数据的对象
     * @return true 判断出发生了抖动
     */
    public static boolean hasJitter(
            List<ImageItem> previousData,
            List<ImageItem> currentData,
            final JitterParams jitterParams
    ) {
        // 首次加载时，全部都不相同，属于正常情况
        if (previousData == null
                || previousData.isEmpty()
                || currentData == null
                || currentData.isEmpty())
            return false;

        // Null params or a start index that is not positive start the comparison at 0.
        int startIndex = (jitterParams != null && jitterParams.getStartIndex() > 0)
                ? jitterParams.getStartIndex() : 0;

        // Integer division runs first: with total 30, divisor 10 and a COLUMN_COUNT of 4 the
        // window is 30/10*4-1 = 11. Null params or a total of 0 give -1, which compares nothing
        // and leaves the value to be computed again next call.
        if (cachedLimit == -1) {
            int totalCount = jitterParams != null ? jitterParams.getTotalCount() : 0;
            int divisor = jitterParams != null && jitterParams.getDivisor() > 0
                    ? jitterParams.getDivisor() : 1;
            // 仅考虑展示首屏
            cachedLimit = (totalCount / divisor * PickerFragment3.COLUMN_COUNT) - 1;
        }
        // A previous list shorter than the limit is compared only up to its own size.
        int limit = cachedLimit;
        if (previousData.size() < cachedLimit) {
            limit = previousData.size();
        }
        // Stops at the end of the window or of either list, whichever comes first. With start 20
        // and limit 11 it checks positions 20 to 30.
        for (int index = startIndex;
             index < (limit + startIndex)
                     && index < previousData.size()
                     && index < currentData.size();
             ++index) {

            ImageItem previous = previousData.get(index);
            ImageItem current = currentData.get(index);
            // TextUtils.equals counts two null paths as equal, so only a real difference counts as
            // jitter.
            if (!TextUtils.equals(previous.getContentPath(), current.getContentPath())) {
                return true;
            }
        }

        return false;
    }


}
