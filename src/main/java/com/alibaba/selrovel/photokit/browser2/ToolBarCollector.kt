/*
 * Applies each tool bar emission to the fragment. The Boolean first sets tool visibility. The list
 * of VisibilityEvent values then updates the tool states, always in that order.
 */
package com.alibaba.selrovel.photokit.browser2

import com.alibaba.laiwang.photokit.utils.PKLog
import kotlinx.coroutines.flow.FlowCollector
import unnamed.VisibilityEvent

internal class ToolBarCollector(private val fragment: BaseBrowserFragment2) :
    FlowCollector<Pair<List<VisibilityEvent>, Boolean>> {

    override suspend fun emit(value: Pair<List<VisibilityEvent>, Boolean>) {
        onToolBarChanged(value)
    }

    private suspend fun onToolBarChanged(pair: Pair<List<VisibilityEvent>, Boolean>) {
        PKLog.info("BaseBrowserFragment2", "update tool bar: ${pair.first} and visibility: ${pair.second}")
        fragment.setToolsVisible(pair.second)
        fragment.updateToolStates(pair.first)
    }
}
