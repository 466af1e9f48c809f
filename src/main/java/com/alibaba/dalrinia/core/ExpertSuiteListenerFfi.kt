package com.alibaba.dalrinia.core

import unnamed.ExpertSuiteDetailSnapshot
import unnamed.ExpertSuiteHomeSnapshot

/** Receives the expert suite's home and detail snapshots from the core (called through the ExpertSuiteListenerFfi vtable). */
interface ExpertSuiteListenerFfi {
    fun homeUpdated(snapshot: ExpertSuiteHomeSnapshot)
    fun detailUpdated(snapshot: ExpertSuiteDetailSnapshot)
}
