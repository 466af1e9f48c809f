/*
 * Reports each hot-patch stage (download, install, revupdate) as one metrics event. commitStage
 * packs the outcome into string dimensions and passes them to the static commitSink. While no sink
 * has been set with setCommitSink, events are dropped.
 */
package com.alibaba.android.dingtalkbase.hotpatch;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import unnamed.MetricsReporter;

public class HotPatchMonitor {
    public static final String stageDownload = "download";
    public static final String stageInstall = "install";
    public static final String stageRevUpdate = "revupdate";
    public static final String updateEventPage = "update_instantpatch";
    public static final String instantPatchModule = "instantpatch";
    public static MetricsReporter commitSink = null;

    public static void commitStage(boolean success, String stage, long consume, String errorCode, String errorMsg, long targetReleaseId) {
        // Every value is a string. For example, commitSuccess("download", 1500, 42) gives
        // toVersion "42", stage "download", cost "1500", success "true", and empty error_code and
        // error_msg.
        DimensionValueSet dimensionValueSet = DimensionValueSet.create().setValue("toVersion", String.valueOf(targetReleaseId)).setValue("stage", stage).setValue("cost", String.valueOf(consume)).setValue("success", success ? "true" : "false").setValue("error_code", errorCode).setValue("error_msg", errorMsg);
        MetricsReporter sink = commitSink;
        if (sink != null) {
            sink.commit(updateEventPage, instantPatchModule, dimensionValueSet.getMap(), null);
        }
    }

    public static void commitSuccess(String stage, long consume, long targetReleaseId) {
        commitStage(true, stage, consume, "", "", targetReleaseId);
    }

    public static void commitFailure(String stage, String errorCode, String errorMsg, long targetReleaseId) {
        // Failures carry a cost of 0, since no duration is passed.
        commitStage(false, stage, 0L, errorCode, errorMsg, targetReleaseId);
    }

    public static void setCommitSink(MetricsReporter reporter) {
        commitSink = reporter;
    }
}
