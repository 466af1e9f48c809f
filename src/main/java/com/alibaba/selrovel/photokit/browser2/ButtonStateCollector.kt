/*
 * Forwards each original-image button state from the flow to the fragment, in emission order. Each
 * state is logged, then passed to updateOriginState.
 */
package com.alibaba.selrovel.photokit.browser2

import com.alibaba.laiwang.photokit.utils.PKLog
import kotlinx.coroutines.flow.FlowCollector
import unnamed.OriginBtnState

/**
 * 原图按钮状态的订阅者
 */
internal class ButtonStateCollector(private val fragment: BaseBrowserFragment2) :
    FlowCollector<OriginBtnState> {

    override suspend fun emit(value: OriginBtnState) {
        onButtonStateChanged(value)
    }

    private suspend fun onButtonStateChanged(state: OriginBtnState) {
        PKLog.info("BaseBrowserFragment2", "update origin btn state: $state")
        fragment.updateOriginState(state)
    }
}
