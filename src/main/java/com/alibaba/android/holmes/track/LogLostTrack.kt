/*
 * Sends lost and total counts for trace and holmes logs, plus a day duration, as one statistics
 * event under module "holmes" and point "log_lost_point". Each event carries two dimensions: the
 * log selector read at commit time and a fixed version string. The companion's init registers this
 * schema once, before the first commitLostCount call, and every later commit relies on that
 * registration.
 */
package com.alibaba.android.holmes.track

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.DoraemonSwitch
import com.alibaba.doraemon.statistics.Statistics
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet

class LogLostTrack {
    companion object {
        private const val MODULE_NAME = "holmes"
        private const val POINT_NAME = "log_lost_point"

        private const val SELECTOR_KEY = "log_selector"

        private const val TRACE_LOST_KEY = "trace_lost_count"
        private const val HOLMES_LOST_KEY = "holmes_lost_count"
        private const val TRACE_TOTAL_KEY = "trace_total_count"
        private const val HOLMES_TOTAL_KEY = "holmes_total_count"
        private const val DAY_DURATION_KEY = "day_duration"
        /**
         * Dimension key whose value commitLostCount always sets to "2". registerMeasures declares
         * it as a dimension next to the selector.
         */
        private const val VERSION_KEY = "version"

        init {
            registerMeasures()
        }

        /**
         * Each Int argument is converted to Double because measure values are set as doubles; for
         * example, traceLostCount 3 is sent as 3.0 under trace_lost_count. No ratio is computed
         * here: lost and total counts are sent side by side. Exceptions from commit are printed
         * and not rethrown.
         */
        fun commitLostCount(
            traceLostCount: Int,
            holmesLostCount: Int,
            traceTotalCount: Int,
            holmesTotalCount: Int,
            dayDuration: Int
        ) {
            val statistics = Doraemon.getArtifact("STATISTICS") as Statistics
            val dimension = DimensionValueSet.create().apply {
                setValue(SELECTOR_KEY, DoraemonSwitch.getLogSelector())
                setValue(VERSION_KEY, "2")
            }
            val measureValue = MeasureValueSet.create().apply {
                setValue(TRACE_LOST_KEY, traceLostCount.toDouble())
                setValue(HOLMES_LOST_KEY, holmesLostCount.toDouble())
                setValue(TRACE_TOTAL_KEY, traceTotalCount.toDouble())
                setValue(HOLMES_TOTAL_KEY, holmesTotalCount.toDouble())
                setValue(DAY_DURATION_KEY, dayDuration.toDouble())
            }
            try {
                statistics.commit(MODULE_NAME, POINT_NAME, dimension, measureValue)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Registers five measures and two dimensions that match the keys commitLostCount sets.
         * Failures of any kind are ignored without a log.
         */
        private fun registerMeasures() {
            val statistics = Doraemon.getArtifact("STATISTICS") as Statistics
            try {
                val measureSet = MeasureSet.create().apply {
                    addMeasure(TRACE_LOST_KEY)
                    addMeasure(HOLMES_LOST_KEY)
                    addMeasure(TRACE_TOTAL_KEY)
                    addMeasure(HOLMES_TOTAL_KEY)
                    addMeasure(DAY_DURATION_KEY)
                }
                val dimensionSet = DimensionSet.create().apply {
                    addDimension(SELECTOR_KEY)
                    addDimension(VERSION_KEY)
                }
                statistics.register(MODULE_NAME, POINT_NAME, dimensionSet, measureSet)
            } catch (e: Throwable) {
                // registration failures are ignored
            }
        }
    }

}
