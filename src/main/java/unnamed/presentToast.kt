@file:JvmName("PresentToastKt")

package unnamed

import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast

/**
 * Builds and shows a toast of the given type from its builder (the remote task detail's copy confirmation), and
 * returns it so the caller can dismiss it. The third argument is the builder again at the detail page's call site and
 * is not read.
 */
fun presentToast(
    builder: QWToast.Builder,
    type: QWToast.Type,
    @Suppress("UNUSED_PARAMETER") source: Any?,
): QWToast {
    builder.setType(type)
    return builder.build().also { it.show() }
}
