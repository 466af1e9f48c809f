/*
 * Feeds user scrolls of the transcript list to the follow controller, passing the current distance
 * from the list bottom and the fragment's follow threshold, then refreshes the fragment's
 * return-to-live control after each event.
 */
package com.obtaren.qwnote.saas.recordui

import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.saas.recordui.RealtimeTranscriptListPolicyKt.*

internal class ReturnToLiveScrollListener(
    private val followController: RealtimeTranscriptFollowController,
    private val fragment: MinutesRealtimeTranslateFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Computed for every state change, though only the dragging and idle states reach the
        // controller; settling is ignored.
        val bottomDistancePx = RealtimeTranscriptListPolicyKt.realtimeTranscriptBottomDistancePx(recyclerView)
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                followController.onUserScrollStarted(
                    bottomDistancePx,
                    fragment.followLatestThresholdPx
                )
            }

            RecyclerView.SCROLL_STATE_IDLE -> {
                followController.onUserScrollFinished(
                    bottomDistancePx,
                    fragment.followLatestThresholdPx
                )
            }
        }
        // Runs for every state, settling included, so the control tracks the controller's latest
        // decision.
        fragment.updateReturnToLiveVisibility()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        followController.onUserScrolled(
            RealtimeTranscriptListPolicyKt.realtimeTranscriptBottomDistancePx(recyclerView),
            fragment.followLatestThresholdPx
        )
        fragment.updateReturnToLiveVisibility()
    }
}
