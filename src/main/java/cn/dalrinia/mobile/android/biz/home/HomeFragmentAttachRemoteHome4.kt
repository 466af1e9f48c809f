/*
 * A no-argument action that moves focus to the surface's composer; the surface instance is fixed
 * at construction.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.home.remote.HomeRemoteSurface
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class HomeFragmentAttachRemoteHome4(
    private val surface: HomeRemoteSurface,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        surface.focusComposer()
    }
}
