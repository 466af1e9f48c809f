/*
 * Computes the population standard deviation and the int sum of an integer list. Both return 0 for
 * a null or empty list.
 */
package com.alibaba.selrovel.photokit.ai.util;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;

import java.util.List;

/**
 * 计算工具
 */
public class MathUtil {

    /**
     * 计算标准差
     */
    public static double stdDeviation(List<Integer> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return 0.0d;
        }
        double ave = 0.0;
        int size = dataList.size();
        for(int i=0; i<size; ++i) {
            ave += dataList.get(i);
        }
        ave /= size;
        double stdDeviationVal = 0.0;
        for(int i=0; i<size; ++i) {
            stdDeviationVal += (dataList.get(i) - ave) * (dataList.get(i) - ave);
        }
        // Divides by n, not n-1: for 2,4,4,4,5,5,7,9 the mean is 5, the variance is 4 and the
        // result is 2.
        stdDeviationVal /= size;
        stdDeviationVal = Math.sqrt(stdDeviationVal);
        return stdDeviationVal;
    }

    /**
     * 计算总和
     */
    public static int sum(List<Integer> sampleList) {
        if (CollectionUtils.isEmpty(sampleList)) {
            return 0;
        }

        int sum = 0;
        for (Integer item : sampleList) {
            // int addition wraps around on overflow instead of failing.
            sum = sum + item;
        }

        return sum;
    }

}
