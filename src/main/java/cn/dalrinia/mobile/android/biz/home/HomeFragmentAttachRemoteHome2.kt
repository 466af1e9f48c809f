/*
 * A one-argument action that attaches the surface's targetButton to whatever View it receives; the
 * surface is captured when the action is created.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.home.remote.HomeRemoteSurface
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HomeFragmentAttachRemoteHome2(
    private val surface: HomeRemoteSurface,
) : Lambda<Unit>(1),
    Function1<android.view.View, Unit> {
    override fun invoke(view: android.view.View) {
        surface.targetButton.attachTo(view)
    }
}
