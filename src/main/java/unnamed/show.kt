@file:JvmName("QWToastShowKt")

package unnamed

import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast

/**
 * Builds the toast of [content] (this builder unless another is given) with the given [type] and
 * shows it.
 */
fun QWToast.Builder.show(type: QWToast.Type, content: QWToast.Builder = this): QWToast =
    content.setType(type).build().show()
