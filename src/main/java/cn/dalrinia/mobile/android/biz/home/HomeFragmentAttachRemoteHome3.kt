/*
 * Passes foreground changes to the surface, but forces false while the fragment's settings sheet
 * is showing.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.home.remote.HomeRemoteSurface
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HomeFragmentAttachRemoteHome3(
    private val surface: HomeRemoteSurface,
    private val fragment: HomeFragment,
) : Lambda<Unit>(1),
    Function1<Boolean, Unit> {
    override fun invoke(foreground: Boolean) {
        // A null settingsSheetHost counts as no sheet, so true passes through unchanged.
        surface.setForeground(foreground && fragment.settingsSheetHost?.isSheetShowing() != true)
    }
}
