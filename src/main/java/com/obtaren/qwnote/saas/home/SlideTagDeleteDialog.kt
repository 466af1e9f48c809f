/*
 * Shows a confirmation dialog for removing one slide tag and, on confirmation, asks the
 * activity-scoped SlideViewModel to remove it by id. The helper registers on the host fragment's
 * view lifecycle and dismisses the dialog if that view is destroyed. A failed removal shows a
 * short toast only while the same view is still attached.
 */
package com.obtaren.qwnote.saas.home

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.dialog.QNAlertDialog
import com.obtaren.qwnote.ui.toast.QNToast
import java.util.Objects

/**
 * The constructor is private, so callers go through the companion show, which builds the dialog
 * and shows it at once.
 */
class SlideTagDeleteDialog private constructor(
    private val host: Fragment,
    private val tag: SlideTag
) : DefaultLifecycleObserver {

    /**
     * requireView throws if the fragment has no view yet, so this helper can only be built after
     * the fragment's view exists.
     */
    private val hostView: View = host.requireView()

    private val lifecycleOwner: LifecycleOwner = host.viewLifecycleOwner

    /**
     * The provider is scoped to the activity, so this is the same SlideViewModel instance that
     * other fragments in that activity get.
     */
    private val viewModel: SlideViewModel =
        ViewModelProvider(Objects.requireNonNull(host.requireActivity())).get(
            SlideViewModel::class.java
        )

    private val dialog: QNAlertDialog

    init {
        dialog = QNAlertDialog.builder(host.requireContext())
            .setTitle(host.getString(R.string.qwennote_slide_delete_tag_title, tag.name))
            .setMessage(R.string.qwennote_slide_delete_tag_message)
            .setNegativeButton(R.string.qwennote_common_cancel)
            .setFatalPositiveButton(R.string.qwennote_common_remove) { _, _ ->
                removeTag()
            }
            .create()

        lifecycleOwner.lifecycle.addObserver(this)
        // Stop observing the view lifecycle once the dialog goes away
        dialog.setOnDismissListener {
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

    private fun removeTag() {
        viewModel.removeTag(tag.id, object : QNCallback<Unit> {
            override fun onSuccess(t: Unit) {}

            override fun onException(e: QNError) {
                // Posting defers the check and the toast to the view's message queue, so the state
                // test inside reflects the fragment at the moment the message runs.
                hostView.post {
                    // Only show the error while the same host view is still attached
                    if (host.isAdded && host.view === hostView) {
                        QNToast.show(
                            host.requireContext(),
                            StringHelper.getErrorTips(
                                e,
                                host.getString(R.string.qwennote_common_delete_failed)
                            ),
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            }
        })
    }

    private fun show() {
        dialog.show()
    }

    /**
     * This runs when the view lifecycle is destroyed, and dismissing here keeps the dialog from
     * outliving the view that owns it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        dialog.dismiss()
        owner.lifecycle.removeObserver(this)
    }

    companion object {
        fun show(fragment: Fragment, tag: SlideTag) {
            SlideTagDeleteDialog(fragment, tag).show()
        }
    }
}
