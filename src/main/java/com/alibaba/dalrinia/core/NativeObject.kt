package com.alibaba.dalrinia.core

import unnamed.FeedbackSnapshot

/** The feedback listener (Rust FeedbackListener): receives the feedback draft's snapshots from the core; ObjectHandleConverter2 keeps it under a handle. */
interface NativeObject {
    fun onSnapshot(snapshot: FeedbackSnapshot)
}
