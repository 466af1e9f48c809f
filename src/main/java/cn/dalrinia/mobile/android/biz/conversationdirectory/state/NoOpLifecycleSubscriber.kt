/*
 * Lifecycle source that neither stores nor calls any subscriber, returning the shared
 * NoOpCloseable as the handle.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import cn.dalrinia.mobile.android.base.lifecycle.ProcessLifecycleState
import unnamed.ProcessLifecycleEvents as ProcessLifecycleSubscriber

private object NoOpLifecycleSubscriber : ProcessLifecycleSubscriber {
    override fun observe(subscriber: (ProcessLifecycleState) -> Unit): AutoCloseable = NoOpCloseable
}
