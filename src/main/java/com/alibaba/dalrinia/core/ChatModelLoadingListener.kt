package com.alibaba.dalrinia.core

import unnamed.ChatModelLoadingSnapshot

/** Receives the model catalogue's loading snapshots from the core while a ChatModelCatalogBridge observation lives. */
interface ChatModelLoadingListener {
    fun onChanged(snapshot: ChatModelLoadingSnapshot)
}
