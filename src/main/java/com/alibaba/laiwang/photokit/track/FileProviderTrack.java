/*
 * Reports FileProvider outcomes to the statistics artifact looked up from Doraemon under
 * "STATISTICS". Each report is an event with two string dimensions and no measures. The static
 * block registers the event when the class loads, before any commit from this class can run. Each
 * commit does nothing for a null file or a missing artifact, and exceptions thrown by register or
 * commit are swallowed.
 */
package com.alibaba.laiwang.photokit.track;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.io.File;

public class FileProviderTrack {
    public static final String eventName = "FileProvider";
    public static final String appModule = "PhotoKit";
    public static final String fileProviderDisplayName = " FileProvider";
    public static final String successDimension = "success";
    public static final String downGradeDimension = "down_grade";

    static {
        // Runs once per class load; if the artifact is absent at that moment, registration is not
        // retried automatically.
        registerStatistics();
    }

    public static void registerStatistics() {
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stats != null) {
            try {
                // Left empty, so the event carries only its two dimensions.
                MeasureSet measureSet = MeasureSet.create();
                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension(successDimension);
                dimensionSet.addDimension(downGradeDimension);
                stats.register(appModule, eventName, dimensionSet, measureSet);
            } catch (Throwable errorEx) {
            }
        }
    }

    /**
     * Records success as "false" and down_grade as the given flag; the file is only tested for
     * null and is not sent.
     */
    public static void commitDownGradeResult(final boolean dispatcherDown, File uri) {
        if (null == uri) {
            return;
        }
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stats != null) {
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue(successDimension, String.valueOf(false));
            dimensionValueSet.setValue(downGradeDimension, String.valueOf(dispatcherDown));
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            try {
                stats.commit(appModule, eventName, dimensionValueSet, measureValueSet);
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Records both success and down_grade as "true".
     */
    public static void commitSuccess(File fileUri) {
        if (null == fileUri) {
            return;
        }
        Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (stats != null) {
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue(successDimension, String.valueOf(true));
            dimensionValueSet.setValue(downGradeDimension, String.valueOf(true));
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            try {
                stats.commit(appModule, eventName, dimensionValueSet, measureValueSet);
            } catch (Throwable ex) {
                // failed
            }
        }
    }
}
