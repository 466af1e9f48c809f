/*
 * Sends two sizes, trace and holmes, as one statistics event under module "holmes" and point
 * "log_size_point", tagged with the current log selector. The companion's init registers the
 * measures and the dimension once, before the first commitSize call.
 */
package com.alibaba.android.holmes.track

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.DoraemonSwitch
import com.alibaba.doraemon.statistics.Statistics
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet

class LogSizeTrack {
    companion object {
        private const val MODULE_NAME = "holmes"
        private const val POINT_NAME = "log_size_point"

        private const val SELECTOR_KEY = "log_selector"
        private const val TRACE_SIZE_KEY = "trace_size"
        private const val HOLMES_SIZE_KEY = "holmes_size"

        init {
            registerMeasures()
        }

        /**
         * Sizes are passed through unchanged as doubles. The selector is read on every call, so
         * each event reflects the selector at that moment. A failing commit is printed and
         * swallowed.
         */
        fun commitSize(traceSize: Double, holmesSize: Double) {
            val statistics = Doraemon.getArtifact("STATISTICS") as Statistics
            val dimension = DimensionValueSet.create().apply {
                setValue(SELECTOR_KEY, DoraemonSwitch.getLogSelector())
            }
            val measureValue = MeasureValueSet.create().apply {
                setValue(TRACE_SIZE_KEY, traceSize)
                setValue(HOLMES_SIZE_KEY, holmesSize)
            }
            try {
                statistics.commit(MODULE_NAME, POINT_NAME, dimension, measureValue)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The schema must list the same keys that commitSize sets: two size measures and the
         * selector dimension. Any registration error is dropped.
         */
        private fun registerMeasures() {
            val statistics = Doraemon.getArtifact("STATISTICS") as Statistics
            try {
                val measureSet = MeasureSet.create().apply {
                    addMeasure(TRACE_SIZE_KEY)
                    addMeasure(HOLMES_SIZE_KEY)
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
