/*
 * Registers each given listener on the bridge under the observing value fixed at construction, so
 * every listener set through one binder uses the same observing value.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import com.alibaba.dalrinia.core.WebsitePreviewBridge
import unnamed.WebsiteListener

/** 回调只连接预览生命周期对象。 */
internal class WebsiteListenerBinder(
    private val owner: WebsitePreviewBridge,
    private val observing: Long,
) : (WebsiteListener) -> Unit {
    override fun invoke(listener: WebsiteListener) = owner.setListener(observing, listener)
}
