/*
 * Sends three counts (trace, holmes and total) as one statistics event under module "holmes" and
 * point "fd_count_point", tagged with the current log selector. The companion's init registers the
 * measures and the dimension when the companion is first initialized, so registration runs once,
 * before the first commitFdCount call.
 */
package com.alibaba.android.holmes.track

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.DoraemonSwitch
import com.alibaba.doraemon.statistics.Statistics
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet

class LogFDTrack {
    companion object {
        private const val MODULE_NAME = "holmes"
        private const val POINT_NAME = "fd_count_point"

        private const val SELECTOR_KEY = "log_selector"
        private const val TRACE_COUNT_KEY = "trace_fd_count"
        private const val HOLMES_COUNT_KEY = "holmes_fd_count"
        private const val TOTAL_COUNT_KEY = "total_fd_count"

        init {
            registerMeasures()
        }

        /**
         * Builds the dimension from the selector read at call time and the measure value from the
         * three counts, then commits both. Exceptions from commit are printed and not rethrown, so
         * callers never see them. The keys set here must match those declared in registerMeasures.
         */
        fun commitFdCount(traceCount: Double, holmesCount: Double, totalCount: Double) {
            val statistics = Doraemon.getArtifact("STATISTICS") as Statistics
            val dimension = DimensionValueSet.create().apply {
                setValue(SELECTOR_KEY, DoraemonSwitch.getLogSelector())
            }
            val measureValue = MeasureValueSet.create().apply {
                setValue(TRACE_COUNT_KEY, traceCount)
                setValue(HOLMES_COUNT_KEY, holmesCount)
                setValue(TOTAL_COUNT_KEY, totalCount)
            }
            try {
                statistics.commit(MODULE_NAME, POINT_NAME, dimension, measureValue)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Declares the point's schema as three measures plus the selector dimension. Any Throwable
         * from building or registering the schema is discarded, and later commits are still
         * attempted.
         */
        private fun registerMeasures() {
            val statistics = Doraemon.getArtifact("STATISTICS") as Statistics
            try {
                val measureSet = MeasureSet.create().apply {
                    addMeasure(TRACE_COUNT_KEY)
                    addMeasure(HOLMES_COUNT_KEY)
                    addMeasure(TOTAL_COUNT_KEY)
                }
                val dimensionSet = DimensionSet.create().apply {
                    addDimension(SELECTOR_KEY)
                }
                statistics.register(MODULE_NAME, POINT_NAME, dimensionSet, measureSet)
            } catch (e: Throwable) {
                // registration failures are ignored
            }
        }
    }

}
