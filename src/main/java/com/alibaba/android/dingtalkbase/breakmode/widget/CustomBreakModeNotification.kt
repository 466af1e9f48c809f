/*
 * Shows a one-time top-of-screen popup that offers to switch to the personal domain while the user
 * is marked off work. Callers supply state through setOffWork, setOffWorkEndTime and
 * setInForeground, then call showNotification. showNotification checks, in order, a persisted
 * timestamp, the off-work flag, the current sub-domain, the foreground state and the top activity,
 * and only then inflates a DDPopupWindow anchored to that activity's decor view. The processing
 * flag lets one attempt run at a time, and pendingNotify defers an attempt made while in
 * background until the next foreground switch. Any dismissal persists offWorkEndTime, which blocks
 * further prompts until the corrected clock passes it.
 */
package com.alibaba.android.dingtalkbase.breakmode.widget

import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkbase.tools.DoraemonTools
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2
import com.alibaba.android.dingtalkbase.utils.TraceUtils
import com.alibaba.android.dingtalkbase.utils.Utils
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import com.alibaba.doraemon.navigator.Navigator
import com.alibaba.wukong.im.conversation.SubDomain
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import unnamed.MainThreadHandler
import unnamed.SubDomainManager

class CustomBreakModeNotification {
    companion object {
        const val TAG = "BreakMode"

        const val SWITCH_TO_PERSONAL_URL =
            "dingtalk://dingtalkclient/action/switch_to_personal"

        /**
         * For [lastNotifyTimestamp]
         */
        const val NOTIFY_TIMESTAMP_KEY = "breakmode_notify_timestamp"
    }

    private var popupWindow: DDPopupWindow? = null

    /**
     * Whether do notification now
     */
    private val processing = AtomicBoolean(false)

    /**
     * If notification processed, whether should notify when foreground
     */
    private val pendingNotify = AtomicBoolean(false)

    /**
     * Whether the app is in foreground
     */
    private val inForeground = AtomicBoolean(true)

    private var offWork = false

    /**
     * Auto off work end time for this period
     */
    private var offWorkEndTime = 0L

    /**
     * Read once at construction, with 0 as the default, so with nothing saved any positive
     * corrected time passes isTimeToNotify.
     */
    private var lastNotifyTimestamp = PreferenceUtilsV2.getLong(null, NOTIFY_TIMESTAMP_KEY, 0)

    /**
     * Check whether time to notify
     */
    fun isTimeToNotify() = Utils.getCorrectedTimeMillis() > lastNotifyTimestamp

    /**
     * Posted 3500 ms after showing; the isShowing check makes it a no-op when the popup was
     * already closed, and dismiss() runs the dismiss listener that saves the timestamp.
     */
    private val dismissRunnable = Runnable {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    /**
     * Passes skipProcessing = true because processing is still set by the attempt that scheduled
     * this retry; otherwise compareAndSet would fail and the retry would be dropped.
     */
    private val retryRunnable = Runnable { showNotification(true) }

    /**
     * Ends an attempt: frees the processing guard and drops any deferred request. The background
     * paths in showNotification skip this, so processing stays true until a retry finishes.
     */
    fun resetFlags() {
        processing.set(false)
        pendingNotify.set(false)
    }

    /**
     * When notification finished or user is already in personal mode, save end time of this period, in order to check later
     */
    fun saveTimestamp() {
        // Example: with offWorkEndTime = 1000, isTimeToNotify returns false until corrected time
        // exceeds 1000; an end time that was never set stores 0.
        PreferenceUtilsV2.putLong(null, NOTIFY_TIMESTAMP_KEY, offWorkEndTime)
        lastNotifyTimestamp = offWorkEndTime
    }

    fun setInForeground(inForeground: Boolean) {
        this.inForeground.set(inForeground)
        // Only a deferred attempt is retried; removing the callback first leaves a single pending
        // retry, 3000 ms later, after repeated foreground events.
        if (inForeground && pendingNotify.get()) {
            MainThreadHandler.getInstance().removeCallbacks(retryRunnable)
            MainThreadHandler.getInstance().postDelayed(retryRunnable, 3000)
        }
    }

    fun setOffWork(offWork: Boolean) {
        this.offWork = offWork
    }

    fun setOffWorkEndTime(offWorkEndTime: Long) {
        TraceUtils.trace("dingtalkbase", TAG, "auto off work end time for this period is $offWorkEndTime")
        this.offWorkEndTime = offWorkEndTime
    }

    fun showNotification(skipProcessing: Boolean = false) {
        // The compareAndSet succeeds only when no attempt is running; skipProcessing lets
        // retryRunnable re-enter while its own attempt still holds the flag.
        if (processing.compareAndSet(false, true) || skipProcessing) {
            if (!isTimeToNotify()) {
                TraceUtils.trace("dingtalkbase", TAG, "")
                resetFlags()
                return
            }
            if (!offWork) {
                TraceUtils.trace("dingtalkbase", TAG, "Not off work now cancel notification")
                resetFlags()
                return
            }
            // Already being in the personal domain counts as done for this period, so the
            // timestamp is saved and no prompt is shown.
            if (SubDomainManager.getInstance().getCurrentDomain() == SubDomain.PERSONAL) {
                TraceUtils.trace("dingtalkbase", TAG, "User has enter personal mode, cancel")
                saveTimestamp()
                resetFlags()
                return
            }
            // Returns without resetFlags, so new plain calls are ignored until setInForeground
            // posts a retry.
            if (!inForeground.get()) {
                TraceUtils.trace("dingtalkbase", TAG, "App in background now, notify when enter foreground")
                pendingNotify.set(true)
                return
            }
            val lifecycleMonitor = Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
            val topActivity = lifecycleMonitor.getForegroundTopActivityCompat()
            if (topActivity == null) {
                TraceUtils.trace("dingtalkbase", TAG, "App in background now, notify when enter foreground")
                pendingNotify.set(true)
                return
            }

            val decorView = topActivity.window?.decorView
            // showAtLocation needs an attached window token; without one the attempt keeps
            // processing set and retries in 3 s.
            if (decorView?.windowToken != null && AndTools.isActivityValid(topActivity)) {
                val view = LayoutInflater.from(topActivity).inflate(R.layout.layout_break_mode_notification, null)
                popupWindow = DDPopupWindow(view)

                val closeView = view.findViewById<View>(R.id.breakmode_notification_close)
                val goView = view.findViewById<View>(R.id.breakmode_notification_go)

                closeView.setOnClickListener {
                    popupWindow?.dismiss()
                    DoraemonTools.getInstance().ctrlClicked("Window", "Switch_to_Personal_Close", null)
                }
                goView.setOnClickListener {
                    popupWindow?.dismiss()
                    DoraemonTools.getInstance().ctrlClicked("Window", "Switch_to_Personal_Confirm", null)
                    val navigator = Doraemon.getArtifact("NAVIGATOR") as Navigator
                    // Navigates from the activity captured when the popup was shown, which may no
                    // longer be the top activity.
                    navigator.from(topActivity).to(SWITCH_TO_PERSONAL_URL)
                }

                popupWindow?.width = WindowManager.LayoutParams.MATCH_PARENT
                popupWindow?.height = WindowManager.LayoutParams.WRAP_CONTENT
                popupWindow?.animationStyle = R.style.ddPopWindow
                popupWindow?.showAtLocation(decorView, Gravity.TOP, 0, 0)

                DoraemonTools.getInstance().exposureManual("Window", "Switch_to_Personal_Exposure", null)

                // Dismissal from any source (close, go, fling or timer) cancels the pending
                // auto-dismiss, persists the end time and resets the flags.
                popupWindow?.setOnDismissListener {
                    MainThreadHandler.getInstance().removeCallbacks(dismissRunnable)
                    saveTimestamp()
                    resetFlags()
                }

                val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
                    override fun onFling(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        velocityX: Float,
                        velocityY: Float
                    ): Boolean {
                        // If e1 is null its coordinates count as 0, so the delta becomes e2's
                        // absolute position.
                        val deltaY = e2.y - (e1?.y ?: 0f)
                        val deltaX = e2.x - (e1?.x ?: 0f)
                        // Needs a mostly vertical fling of more than 100 px distance and more than
                        // 100 px/s speed. Example: deltaY −150, deltaX 20, velocityY −800
                        // dismisses, while a downward fling returns false.
                        if (abs(deltaY) > abs(deltaX) && abs(deltaY) > 100 && abs(velocityY) > 100) {
                            if (deltaY < 0) { //上滑
                                popupWindow?.dismiss()
                                return true
                            }
                        }
                        return false
                    }
                }
                val gestureDetector = GestureDetector(topActivity, gestureListener)
                val touchInterceptor = TouchInterceptor(gestureDetector)
                // The interceptor sees touches before the popup content does; an event is consumed
                // only when the detector returns true.
                popupWindow?.setTouchInterceptor(touchInterceptor)

                MainThreadHandler.getInstance().postDelayed(dismissRunnable, 3500)
            } else {
                TraceUtils.trace("dingtalkbase", TAG, "activity is not active now, retry after 3s")
                MainThreadHandler.getInstance().removeCallbacks(retryRunnable)
                MainThreadHandler.getInstance().postDelayed(retryRunnable, 3000)
            }
        } else {
            TraceUtils.trace("dingtalkbase", TAG, "A notification is processing already")
            // ignore, current is processing
        }
    }

    /**
     * Forwards each non-null touch event to the gesture detector and reports its result as
     * consumption.
     */
    class TouchInterceptor(private val detector: GestureDetector) : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return if (event != null) {
                detector.onTouchEvent(event)
            } else {
                false
            }
        }
    }
}
