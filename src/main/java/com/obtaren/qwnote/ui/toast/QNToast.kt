/*
 * Shows toasts with a custom layout from any thread, moving the work onto the main looper when the
 * caller is on another thread. Each show call takes a new id from an atomic counter before any
 * posting happens. When the main-thread step runs, it drops the request if a newer id exists, so a
 * burst of calls ends with only the last one being inflated. The request that runs inflates the
 * toast layout, fills in the text and an optional style icon, and offsets top-gravity toasts by
 * the status bar and navigation heights. It then hands the Toast to a coordinator built with a
 * cancel action and a show action.
 */
package com.obtaren.qwnote.ui.toast

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.obtaren.qwnote.ui.R
import java.util.concurrent.atomic.AtomicLong
import com.obtaren.qwnote.ui.toast.QNToastKt.*

object QNToast {
    const val LENGTH_SHORT = Toast.LENGTH_SHORT
    const val LENGTH_LONG = Toast.LENGTH_LONG

    // Used only when show is called off the main thread, to post the work back onto it.
    private val mainHandler = Handler(Looper.getMainLooper())
    // Raised on every show call and read again on the main thread. For example, if calls 5 and 6
    // are both posted from a worker thread, the counter already reads 6 when call 5 runs, so call
    // 5 returns without showing anything.
    private val latestShowRequestId = AtomicLong()

    private val displayCoordinator = QNToastDisplayCoordinator<Toast>(
        { it.cancel() },
        { it.show() },
    )

    // Looks up the platform's status_bar_height dimen by name. getIdentifier returns 0 when the
    // resource is absent, and the height then falls back to 0 px.
    private fun resolveStatusBarHeightPx(resources: android.content.res.Resources): Int {
        val statusBarHeightResId = resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android",
        )
        return if (statusBarHeightResId > 0) {
            resources.getDimensionPixelSize(statusBarHeightResId)
        } else {
            0
        }
    }

    // Adds the status bar height, the navigation height and the top spacing, for example 63 + 147
    // + 21 = 231 px.
    @JvmStatic
    fun resolveTopGravityMarginPx(context: Context): Int {
        val resources = context.resources
        val statusBarHeightPx = resolveStatusBarHeightPx(resources)
        return statusBarHeightPx +
            resources.getDimensionPixelSize(R.dimen.qwennote_toast_navigation_height) +
            resources.getDimensionPixelSize(R.dimen.qwennote_toast_top_spacing)
    }

    @JvmStatic
    @JvmOverloads
    fun show(
        context: Context,
        text: CharSequence,
        duration: Int = LENGTH_SHORT,
        style: QNToastStyle? = null,
        gravity: Int = Gravity.CENTER,
    ) {
        // Keeping only the application context means the posted lambda and the Toast never hold
        // the caller's Activity.
        val appContext = context.applicationContext
        // The id is taken on the caller's thread before posting, so ids follow the order of the
        // calls, not the order in which the posted work runs.
        val requestId = latestShowRequestId.incrementAndGet()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMainThread(appContext, text, duration, style, gravity, requestId)
        } else {
            mainHandler.post {
                showOnMainThread(appContext, text, duration, style, gravity, requestId)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun show(
        context: Context,
        @StringRes resId: Int,
        duration: Int = LENGTH_SHORT,
        style: QNToastStyle? = null,
        gravity: Int = Gravity.CENTER,
    ) {
        // The text is resolved on the caller's thread; after that this goes through the same id
        // and thread handling as the text overload.
        show(context, context.getText(resId), duration, style, gravity)
    }

    @SuppressLint("InflateParams")
    private fun showOnMainThread(
        context: Context,
        text: CharSequence,
        duration: Int,
        style: QNToastStyle?,
        gravity: Int,
        requestId: Long,
    ) {
        // Only the most recent show request is displayed.
        if (requestId != latestShowRequestId.get()) return
        val toastView = LayoutInflater.from(context).inflate(R.layout.qwennote_toast, null, false)
        val messageView = toastView.findViewById<TextView>(R.id.qwennote_toast_message)
        messageView.text = text
        // A style shows its status icon before the message.
        style?.let { messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(it.`getIconResId$qwen_note_ui_release`(), 0, 0, 0) }

        val toast = Toast(context).apply {
            // Only the vertical bits of gravity are tested, so TOP combined with START is also
            // offset, while CENTER or BOTTOM gets a y offset of 0.
            val topOffsetPx = if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
                val resources = context.resources
                resolveToastTopOffsetPx(
                    resolveStatusBarHeightPx(resources),
                    resources.getDimensionPixelSize(R.dimen.qwennote_toast_navigation_height),
                    resources.getDimensionPixelSize(R.dimen.qwennote_toast_top_spacing),
                )
            } else {
                0
            }
            this.setGravity(gravity, 0, topOffsetPx)
            this.duration = duration
            view = toastView
        }

        // The coordinator was built with cancel and show actions on Toast, and this call passes
        // the new toast to it.
        displayCoordinator.display(toast)
    }
}
