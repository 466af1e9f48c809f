/*
 * Reports each photo save to the Doraemon statistics artifact as an event with private_storage and
 * photo_dir dimensions and no measures. The event is registered once when the class loads.
 * reportSavePhoto builds and commits the value set inside a Runnable started through
 * AndTools.obtainThread. A missing artifact or a failing commit drops the report silently.
 */
package com.alibaba.laiwang.photokit.track;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class SavePhotoTrack {
    public static final String eventName = "savePhoto";
    public static final String moduleName = "Image";
    public static final String privateStorageDimension = "private_storage";
    public static final String photoDirDimension = "photo_dir";

    static {
        registerStatistics();
    }

    public static void registerStatistics() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            try {
                // Empty, so the event carries only its two dimensions.
                MeasureSet measureSet = MeasureSet.create();

                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension(privateStorageDimension);
                dimensionSet.addDimension(photoDirDimension);

                statistics.register(moduleName, eventName, dimensionSet, measureSet);
            } catch (Throwable errorEx) {
                // failed
            }
        }
    }

    public static void reportSavePhoto(final boolean usePrivateStorage, final String photoDir) {
        AndTools.obtainThread("SavePhotoTrack").start(new Runnable() {
            @Override
            public void run() {
                Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                if (statistics != null) {
                    DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                    // The boolean is sent as the string "true" or "false".
                    dimensionValueSet.setValue(privateStorageDimension, String.valueOf(usePrivateStorage));
                    // A null or empty directory leaves photo_dir unset rather than sending an
                    // empty value.
                    if (!TextUtils.isEmpty(photoDir)) {
                        dimensionValueSet.setValue(SavePhotoTrack.photoDirDimension, photoDir);
                    }

                    MeasureValueSet measureValueSet = MeasureValueSet.create();
                    try {
                        statistics.commit(moduleName, eventName, dimensionValueSet, measureValueSet);
                    } catch (Throwable errorEx) {
                        // failed
                    }
                }
            }
        });
    }
}
