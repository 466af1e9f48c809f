/*
 * Shows a card for the ongoing recording, driven by the parent fragment's MinutesHomeViewModel.
 * Each emission of activeDingerRecording either renders the device name, waveform and elapsed
 * time, or hides the card by stopping ticks. The parent host is told when the card becomes shown
 * or hidden. A self-rescheduling main-looper Runnable refreshes the time while the recording is
 * not paused. Lifecycle callbacks and each render cancel the pending tick before posting, so at
 * most one tick is queued.
 */
package com.obtaren.qwnote.saas.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.recordui.RealtimeElapsedTimeFormatterKt.formatRealtimeTimerElapsedTime
import com.obtaren.qwnote.saas.recordui.RealtimeElapsedTimeFormatterKt.realtimeElapsedTimeRefreshDelayMs
import com.obtaren.qwnote.saas.widget.MinutesRealtimeWaveformView
import com.obtaren.qwnote.ui.R as UiR
import kotlin.LazyThreadSafetyMode

internal class MinutesRealtimeOngoingFragment : Fragment() {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Scoped to the parent fragment, so this must first be read after the fragment is attached
     * under a parent.
     */
    private val homeViewModel: MinutesHomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireParentFragment())[MinutesHomeViewModel::class.java]
    }
    // 上次通知 host 的可见状态；null 表示尚未通知。
    private var reportedVisible: Boolean? = null

    /**
     * Ends the chain when the view is gone or no recording is active. When paused it renders the
     * time once more but does not reschedule.
     */
    private val timerTick = object : Runnable {
        override fun run() {
            val activeView = view ?: return
            val recording = homeViewModel.activeDingerRecording.value ?: return
            val elapsedTime = renderElapsedTime(activeView)
            if (!recording.paused) {
                // The next delay comes from the elapsed time just shown, not from a fixed
                // interval.
                mainHandler.postDelayed(this, realtimeElapsedTimeRefreshDelayMs(elapsedTime))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_minutes_realtime_ongoing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyHostThemeBackground(view)
        view.findViewById<View>(R.id.minutes_home_realtime_ongoing_card).setOnClickListener {
            notifyHostOngoingSelected(it)
        }
        // Bound to viewLifecycleOwner, so the observer is removed with the view and never touches
        // a destroyed one.
        homeViewModel.activeDingerRecording.observe(viewLifecycleOwner) { recording ->
            renderOngoing(view, recording)
        }
    }

    override fun onStart() {
        super.onStart()
        // Restarts the tick chain after a stop; the tick itself ends when nothing is active.
        mainHandler.removeCallbacks(timerTick)
        // Posts with no delay so the time is refreshed as soon as the fragment is visible again.
        mainHandler.post(timerTick)
    }

    override fun onStop() {
        // Ticks are resumed in onStart or by a later render of an active recording.
        mainHandler.removeCallbacks(timerTick)
        super.onStop()
    }

    override fun onDestroyView() {
        // Cleared so a recreated view reports visibility again even if the value is unchanged.
        reportedVisible = null
        mainHandler.removeCallbacks(timerTick)
        super.onDestroyView()
    }

    // host = QWEN_WORK_APP 时用 qwennote_bg_surface_base 设置 fragment 节点背景，
    // 其他 host 不在此方法覆盖节点背景。
    private fun applyHostThemeBackground(view: View) {
        if (QNRuntime.artifact != QNRuntime.Artifact.QWEN_WORK_APP) return
        // Colors only this fragment's root view.
        view.setBackgroundColor(requireContext().getColor(UiR.color.qwennote_bg_surface_base))
    }

    private fun renderOngoing(view: View, recording: MinutesHomeA1Recording?) {
        if (recording != null) {
            renderDingerRecording(view, recording)
        } else {
            renderNoOngoing()
        }
    }

    private fun renderDingerRecording(view: View, recording: MinutesHomeA1Recording) {
        // Blank or whitespace-only names fall back to the string resource.
        view.findViewById<TextView>(R.id.minutes_home_realtime_ongoing_title).text =
            recording.deviceName.takeIf { it.isNotBlank() }
                ?: getString(R.string.qwennote_device_info_name_fallback)
        // Paused: level3 color and a static waveform. Running: coral color and an animated
        // waveform.
        val accentColor = if (recording.paused) UiR.color.qwennote_common_level3_base_color else UiR.color.qwennote_common_coral1_color
        renderWaveform(view, accentColor, animate = !recording.paused)

        // The time comes from the view model's current duration, not from the recording object.
        val elapsedTime = renderElapsedTime(view)
        // Repeated emissions would otherwise stack several tick chains.
        mainHandler.removeCallbacks(timerTick)
        if (!recording.paused) {
            mainHandler.postDelayed(timerTick, realtimeElapsedTimeRefreshDelayMs(elapsedTime))
        }
        reportVisibility(visible = true)
    }

    // 点击卡片时通知实现 MinutesRealtimeOngoingHost 的父 fragment。
    private fun notifyHostOngoingSelected(view: View) {
        (parentFragment as? MinutesRealtimeOngoingHost)?.onRealtimeOngoingSelected()
    }

    private fun renderElapsedTime(view: View): Long {
        val elapsedTime = homeViewModel.currentDingerRecordingDurationMs()
        view.findViewById<TextView>(R.id.minutes_home_realtime_ongoing_time).text =
            formatRealtimeTimerElapsedTime(resources, elapsedTime)
        return elapsedTime
    }

    private fun renderWaveform(view: View, colorRes: Int, animate: Boolean) {
        view.findViewById<MinutesRealtimeWaveformView>(R.id.minutes_home_realtime_waveform)
            .render(
                requireContext().getColor(colorRes),
                animate,
            )
    }

    private fun renderNoOngoing() {
        mainHandler.removeCallbacks(timerTick)
        reportVisibility(visible = false)
    }

    private fun reportVisibility(visible: Boolean) {
        // For example, two null emissions in a row send a single false to the host.
        if (reportedVisible == visible) return
        reportedVisible = visible
        (parentFragment as? MinutesRealtimeOngoingHost)?.onRealtimeOngoingVisibilityChanged(visible)
    }
}
