/*
 * Binds HomeFragment.requestNewTask to the given receiver as a no-argument function; each invoke
 * casts the receiver to HomeFragment and calls it.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HomeFragmentAttachRemoteHistory5(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    HomeFragment::class.java,
    "requestNewTask",
    "requestNewTask()V",
    0,
),
    Function0<Unit> {
    override fun invoke() {
        (receiver as HomeFragment).requestNewTask()
    }
}
