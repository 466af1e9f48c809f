/*
 * Reports image preview timing to the Doraemon statistics artifact. Registration runs once at
 * class load and declares a cost measure with type and sizeLevel dimensions. reportPreview then
 * commits one value set per call. The lookup and commit run inside a Runnable started through
 * AndTools.obtainThread, and any exception from the commit is swallowed.
 */
package com.alibaba.laiwang.photokit.track;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class ImagePreviewTrack {
    public static final String pageName = "ImagePreview";
    public static final String moduleName = "Image";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    public static final String typeDimension = "type";
    public static final String sizeLevelDimension = "sizeLevel";
    public static final String costMeasure = "cost";

    static {
        registerStatistics();
    }

    public static void registerStatistics() {
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stats != null) {
            try {
                MeasureSet measureSet = MeasureSet.create();
                measureSet.addMeasure(costMeasure);

                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension(typeDimension);
                dimensionSet.addDimension(sizeLevelDimension);

                stats.register(moduleName, pageName, dimensionSet, measureSet);
            } catch (Throwable errorEx) {
            }
        }
    }

    /**
     * 上报图片预览耗时
     *
     * @param mode type
     * @param size current support size
     * @param cost time cost
     */
    public static void reportPreview(int mode, int size, long cost) {
        // Copied into finals so the anonymous Runnable can capture them.
        final int type = mode;
        // Integer division buckets sizes: 1080 gives 10, 99 gives 0.
        final int sizeLevel = size / 100; //尺寸按100分级
        final long timeCost = cost;

        AndTools.obtainThread("PreviewTrack").start(new Runnable() {
            @Override
            public void run() {
                // The artifact is looked up when the task runs, not when reportPreview is called;
                // if it is absent, the report is dropped.
                Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
                if (stats != null) {
                    DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                    dimensionValueSet.setValue(typeDimension, String.valueOf(type));
                    dimensionValueSet.setValue(sizeLevelDimension, String.valueOf(sizeLevel));

                    MeasureValueSet measureValueSet = MeasureValueSet.create();
                    // Stored in whatever unit the caller passes; no conversion is done here.
                    measureValueSet.setValue(costMeasure, timeCost);
                    try {
                        stats.commit(moduleName, pageName, dimensionValueSet, measureValueSet);
                    } catch (Throwable errorEx) {
                    }
                }
            }
        });
    }

}
