/*
 * Reports the log module's health to the statistics service obtained from Doraemon, under the
 * module name holmes. Upload outcomes are sent as success or failure rates on the log_upload
 * point, with the upload kind as the argument. SDK exceptions are sent as failures on a point of
 * their own. Disk statistics use a point whose three measures and three dimensions are registered
 * in the companion's init block, which runs before any of these methods, so commitDiskStatistics
 * must set exactly those names.
 */
package com.alibaba.dingtalk.holmes.track

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.statistics.Statistics
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet

/**
 * 日志模块的埋点上报（MTL appmonitor）。
 */
class HolmesTrack {

    companion object {

        private const val MODULE = "holmes"
        private const val METRIC_EXCEPTION_MESSAGE = "sdk_exception_message"
        private const val METRIC_DISK_STATISTICS = "sdk_disk_statistics"
        private const val METRIC_LOG_UPLOAD = "log_upload"
        private const val METRIC_CACHE_COUNT = "cache_count"
        private const val METRIC_CACHE_SIZE = "cache_size"
        private const val METRIC_INIT_COST = "init_cost"
        private const val METRIC_INIT_SUCCESS = "init_success"
        private const val METRIC_SO_LOAD_SUCCESS = "so_load_success"
        private const val METRIC_TAKE_TIME = "take_Time"
        private const val METRIC_LOW_SPACE = "low_space"
        private const val METRIC_FILE_UPLOAD = "file_upload"
        private const val METRIC_MEMORY_UPLOAD = "memory_upload"
        private const val METRIC_FILE_UPLOAD_COMMIT = "file_upload_commit"

        /**
         * Runs when the companion is first used, so registration happens before the first report
         * of any kind; a failure inside registration is swallowed and does not stop the reports.
         */
        init {
            registerMetrics()
        }

        /**
         * A null exception text is sent as an empty string; the two parameters pass through
         * unchanged.
         */
        fun reportSdkException(exception: String?, param1: String, param2: String) {
            (Doraemon.getArtifact("STATISTICS") as Statistics).commitRateFail(
                MODULE, METRIC_EXCEPTION_MESSAGE, exception ?: "", param1, param2
            )
        }

        /**
         * The four upload reporters share the log_upload point and differ only in the argument
         * naming what was uploaded; the failure reporters may pass null detail strings.
         */
        fun reportFileUploadCommitFail(param1: String?, param2: String?) =
            (Doraemon.getArtifact("STATISTICS") as Statistics
            ).commitRateFail(MODULE, METRIC_LOG_UPLOAD, METRIC_FILE_UPLOAD_COMMIT, param1, param2)

        fun reportFileUploadCommitSuccess() =
            (Doraemon.getArtifact("STATISTICS") as Statistics
            ).commitRateSuccess(MODULE, METRIC_LOG_UPLOAD, METRIC_FILE_UPLOAD_COMMIT)

        fun reportFileUploadFail(param1: String?, param2: String?) =
            (Doraemon.getArtifact("STATISTICS") as Statistics
            ).commitRateFail(MODULE, METRIC_LOG_UPLOAD, METRIC_FILE_UPLOAD, param1, param2)

        fun reportFileUploadSuccess() =
            (Doraemon.getArtifact("STATISTICS") as Statistics
            ).commitRateSuccess(MODULE, METRIC_LOG_UPLOAD, METRIC_FILE_UPLOAD)

        fun reportMemoryUploadFail(param1: String?, param2: String?) =
            (Doraemon.getArtifact("STATISTICS") as Statistics
            ).commitRateFail(MODULE, METRIC_LOG_UPLOAD, METRIC_MEMORY_UPLOAD, param1, param2)

        fun reportMemoryUploadSuccess() =
            (Doraemon.getArtifact("STATISTICS") as Statistics
            ).commitRateSuccess(MODULE, METRIC_LOG_UPLOAD, METRIC_MEMORY_UPLOAD)

        fun commitDiskStatistics(
            cacheCount: Int,
            cacheSize: Long,
            initCost: Long,
            initSuccess: Boolean,
            soLoadSuccess: Boolean,
            lowSpace: Boolean,
        ) {
            // Each call looks up the statistics artifact again rather than keeping one.
            val stats = Doraemon.getArtifact("STATISTICS") as Statistics
            val dims = DimensionValueSet.create()
            // Dimension values are strings, so booleans are sent as "true" or "false"; measures
            // are doubles, so a cacheSize of 1048576 becomes 1048576.0.
            dims.setValue(METRIC_INIT_SUCCESS, initSuccess.toString())
            dims.setValue(METRIC_SO_LOAD_SUCCESS, soLoadSuccess.toString())
            dims.setValue(METRIC_LOW_SPACE, lowSpace.toString())
            val measures = MeasureValueSet.create()
            measures.setValue(METRIC_CACHE_COUNT, cacheCount.toDouble())
            measures.setValue(METRIC_CACHE_SIZE, cacheSize.toDouble())
            measures.setValue(METRIC_INIT_COST, initCost.toDouble())
            // Only the commit is guarded; a failed artifact cast above still throws to the caller.
            try {
                stats.commit(MODULE, METRIC_DISK_STATISTICS, dims, measures)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun registerMetrics() {
            // A failed cast here is not caught and propagates out of the companion's init block;
            // failures while building the sets or registering are discarded.
            val stats = Doraemon.getArtifact("STATISTICS") as Statistics
            try {
                val measures = MeasureSet.create()
                measures.addMeasure(METRIC_CACHE_COUNT)
                measures.addMeasure(METRIC_CACHE_SIZE)
                measures.addMeasure(METRIC_INIT_COST)
                val dims = DimensionSet.create()
                dims.addDimension(METRIC_INIT_SUCCESS)
                dims.addDimension(METRIC_SO_LOAD_SUCCESS)
                dims.addDimension(METRIC_LOW_SPACE)
                stats.register(MODULE, METRIC_DISK_STATISTICS, dims, measures)
            } catch (ignored: Throwable) {
            }
        }
    }
}
