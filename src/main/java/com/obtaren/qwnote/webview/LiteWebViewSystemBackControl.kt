/*
 * Keeps at most one pair of back-press and release callbacks, and tells onControlChanged only when
 * control starts or ends. handleSystemBack forwards to the current pair and returns false when
 * none is set; replace swaps pairs and clear drops the pair.
 */
package com.obtaren.qwnote.webview

class LiteWebViewSystemBackControl(
    private val onControlChanged: (Boolean) -> Unit
) {
    /**
     * 返回键处理器注册信息
     * @param onSystemBack 处理返回键回调
     * @param onRelease 释放返回键回调
     */
    data class Registration(
        val onSystemBack: () -> Unit,
        val onRelease: () -> Unit
    )

    private var registration: Registration? = null

    /**
     * 是否已经注册了返回事件回调
     */
    val isControlled: Boolean
        get() = registration != null

    /**
     * 使用注册的方法，处理返回事件
     */
    fun handleSystemBack(): Boolean {
        val registration = registration ?: return false
        registration.onSystemBack()
        return true
    }

    /**
     * 替换返回事件处理器
     */
    fun replace(
        onSystemBack: () -> Unit,
        onRelease: () -> Unit
    ) {
        val wasControlled = isControlled
        val previous = registration
        registration = Registration(
            onSystemBack = onSystemBack,
            onRelease = onRelease
        )
        // The old pair is released only after the new one is stored, so isControlled stays true
        // during its onRelease and no false notice is sent.
        previous?.onRelease?.invoke()
        if (!wasControlled) {
            onControlChanged(true)
        }
    }

    /**
     * 注销已注册的 返回事件处理器
     */
    fun clear() {
        val previous = registration ?: return
        registration = null
        // The listener hears false before the old onRelease runs; clear with nothing registered
        // notifies nothing.
        onControlChanged(false)
        previous.onRelease()
    }
}
