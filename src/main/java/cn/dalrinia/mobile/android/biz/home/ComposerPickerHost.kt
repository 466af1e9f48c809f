/*
 * Adapts a FragmentActivity and HomeFragment into a ComposerHost by exposing the activity and its
 * lifecycle. The coordinator reference is shared, so isAttached always checks against whichever
 * picker that reference currently holds.
 */
package cn.dalrinia.mobile.android.biz.home

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import cn.dalrinia.mobile.android.biz.composerpicker.ComposerPickerCoordinator
import kotlin.jvm.internal.Ref
import unnamed.ComposerHost
import unnamed.ComposerReferenceOwner

internal class ComposerPickerHost(
    val fragmentActivity: FragmentActivity,
    private val fragment: HomeFragment,
    private val coordinator: Ref.ObjectRef<ComposerPickerCoordinator?>,
    private val ownerProvider: () -> ComposerReferenceOwner?,
) : ComposerHost {
    override val activity: Activity
        get() = fragmentActivity

    override val lifecycle: Lifecycle
        get() = fragmentActivity.lifecycle

    /**
     * True only while the content container exists, composerPicker is that exact instance, an
     * owner is available, and the activity is neither finishing nor destroyed.
     */
    override fun isAttached(): Boolean =
        fragment.contentContainer != null &&
            fragment.composerPicker === coordinator.element &&
            ownerProvider() != null &&
            !fragmentActivity.isFinishing &&
            !fragmentActivity.isDestroyed
}
