/*
 * Buffers Holmes log and trace records in memory until writeToHolmes runs, then either replays
 * them to the HolmesInterface implementation or discards them. recordLog and recordTrace append to
 * one shared list, capped at MAX_RECORDS, and do nothing once the flushed flag is set. Every
 * method that touches the list or the flag is synchronized on the instance, so recording and
 * flushing never interleave. The companion's getInstance returns one lazily created shared cache.
 */
package com.alibaba.dingtalk.holmesinterface

import unnamed.LogData2
import unnamed.MergedData
import unnamed.TraceData

class LaunchHolmesCache {
    /**
     * Holds LogData2 and TraceData entries in arrival order, which is also the order they are
     * replayed in.
     */
    private val mMemoryRecord by lazy {
        mutableListOf<MergedData>()
    }

    // Once set, records go straight to Holmes and are no longer cached
    private var flushed = false

    /**
     * Each buffered log carries its capture time in the text, because it reaches Holmes only
     * later, at flush time.
     */
    private fun timePrefix(): String = "LaunchCacheTime:${System.currentTimeMillis()}: "

    @Synchronized
    fun isFlushed(): Boolean = flushed

    @Synchronized
    fun writeToHolmes(enable: Boolean) {
        // Set before replaying, so any record call made after this point returns at once instead
        // of adding to the list.
        flushed = true
        HolmesInterface.getInterfaceImpl().holmesLog("Holmes", "Holmes", HolmesLevel.HolmesLevelInfo, null, 0, null, "LaunchHolmesCache, size=${mMemoryRecord.size}, enable=$enable")
        if (enable) {
            val holmesInterface = HolmesInterface.getInterfaceImpl()
            mMemoryRecord.forEach {
                when (it) {
                    is LogData2 -> {
                        // recordLog stores null for codeFile, lineNumber and method, so replayed
                        // logs pass null, 0 and null here.
                        holmesInterface.holmesLog(it.module, it.category, it.level, it.codeFile, it.lineNumber ?: 0, it.method, it.message)
                    }
                    is TraceData -> {
                        holmesInterface.holmesTrace(it.module, it.category, it.level, it.traceId, it.name, it.event, it.eventSubtype, it.keyValues)
                    }
                }
            }
        }
        // Runs whether or not enable is set, so a flush with enable false drops every buffered
        // record.
        mMemoryRecord.clear()
        HolmesInterface.getInterfaceImpl().holmesLog("Holmes", "Holmes", HolmesLevel.HolmesLevelInfo, null, 0, null, "write LaunchHolmesCache to file finish")

    }

    @Synchronized
    fun recordLog(module: String?, category: String?, level: HolmesLevel, message: String?) {
        if (flushed) return
        // Once 1000 records are held, newer ones are dropped; older entries are never evicted.
        if (mMemoryRecord.size < MAX_RECORDS) {
            mMemoryRecord.add(LogData2(module, category, level, null, null, null, timePrefix() + message))
        }
    }

    @Synchronized
    fun recordTrace(module: String?, category: String?, level: HolmesLevel, codeFile: String?, message: String?, events: HolmesTraceEvents, lineNumber: Int, keyValues: List<HolmesKeyValuePair>?) {
        if (flushed) return
        if (mMemoryRecord.size < MAX_RECORDS) {
            mMemoryRecord.add(TraceData(module, category, level, codeFile, message, events, lineNumber, keyValues))
        }
    }

    companion object {
        // Named apart from getInstance(): a delegated property named instance gets a getInstance()
        // accessor of the same JVM signature.
        private val sharedInstance by lazy { LaunchHolmesCache() }

        fun getInstance(): LaunchHolmesCache {
            return sharedInstance
        }

        const val MAX_RECORDS = 1000
    }
}
