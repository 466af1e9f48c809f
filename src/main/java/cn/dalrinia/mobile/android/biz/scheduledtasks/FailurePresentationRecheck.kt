/*
 * Returns true only while the weakly held view still exists and is attached to a window. A
 * collected view gives false.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.view.View
import java.lang.ref.WeakReference
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class FailurePresentationRecheck(
    private val borrowed: WeakReference<View>,
) : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean = borrowed.get()?.isAttachedToWindow == true
}
