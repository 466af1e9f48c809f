/*
 * A no-argument action that cancels the surface's pending request and any note opening in progress
 * on the fragment, then starts a new navigation sequence.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.home.remote.HomeRemoteSurface
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryStateHolder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class HomeFragmentAttachRemoteHistory10(
    private val surface: HomeRemoteSurface,
    private val fragment: HomeFragment,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        surface.cancelPendingRequest()
        val holder: QwenNoteEntryStateHolder? = fragment.qwenNoteEntry
        holder?.cancelOpen()
        // Nothing starts if resolveOriginScope() or navigationState returns null, because both are
        // needed.
        fragment.resolveOriginScope()?.let { scope -> fragment.navigationState?.startNewSequence(scope) }
    }
}
