/*
 * Callback that requests the default feature page through the supplied openFeature function and
 * discards the Boolean that function returns.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionPageOpening
import kotlin.jvm.functions.Function0

internal class OpenDefaultFeatureAction(
    private val openFeature: (ExtensionPageOpening) -> Boolean,
) : Function0<Unit> {
    override fun invoke() {
        openFeature(ExtensionPageOpening.featureDefault())
    }
}
