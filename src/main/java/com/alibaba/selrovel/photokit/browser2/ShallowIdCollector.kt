/*
 * Tracks the current item by id. Each non-null id becomes the adapter's selected id. The previous
 * item's holder is recycled and the new one is bound. currentId is updated last, so the next
 * emission knows which holder to release.
 */
package com.alibaba.selrovel.photokit.browser2

import com.alibaba.laiwang.photokit.utils.PKLog
import kotlinx.coroutines.flow.FlowCollector

class ShallowIdCollector(private val fragment: BaseBrowserFragment2) :
    FlowCollector<Long?> {

    override suspend fun emit(value: Long?) {
        onShallowIdChanged(value)
    }

    private suspend fun onShallowIdChanged(shallowId: Long?) {
        PKLog.info("BaseBrowserFragment2", "update current shallow id: $shallowId")
        if (shallowId == null) return
        fragment.mAdapter.selectedId = shallowId
        // If the same id arrives twice, its holder is recycled and then bound again.
        val lastCurrentId = fragment.currentId
        if (lastCurrentId != null) {
            fragment.getViewHolder(lastCurrentId)?.onRecycle()
        }
        val newCurrentId = shallowId
        fragment.getViewHolder(newCurrentId)?.onBind()
        fragment.currentId = shallowId
    }
}
