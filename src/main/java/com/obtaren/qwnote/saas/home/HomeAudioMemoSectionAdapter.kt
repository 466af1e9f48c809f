/*
 * Presents at most one row: a home section holding either a horizontal audio memo gallery or a
 * promo view. submitItems stores the list and flags, and notifies an insert, change or removal at
 * position 0 by comparing hasSection before and after. Each Holder hosts a nested AudioMemoAdapter
 * and feeds the gallery's touch events into a swipe trigger. When that trigger reports a completed
 * swipe past the load-more item, the list-opening callback runs.
 */
package com.obtaren.qwnote.saas.home

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoItem
import com.obtaren.qwnote.saas.R
import java.util.Objects

internal class HomeAudioMemoSectionAdapter(private val onOpenAudioMemoList: () -> Unit) :
    RecyclerView.Adapter<HomeAudioMemoSectionAdapter.Holder>() {

    /**
     * The same assignments reference is handed to every holder's nested adapter.
     */
    private val styleAssignments = AudioMemoCardStyleAssignments
    private var items: List<AudioMemoItem> = emptyList()
    private var hasMore = false
    private var showPromo = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_minutes_home_audio_memo_section, parent, false)
        return Holder(Objects.requireNonNull(view), onOpenAudioMemoList, styleAssignments)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Position is ignored because the adapter never has more than one row.
        holder.bind(items,  hasMore, showPromo)
    }

    override fun getItemCount(): Int = if (hasSection) 1 else 0

    fun submitItems(source: List<AudioMemoItem>, more: Boolean,  promo: Boolean) {
        // For example, when nothing was shown and three items arrive, had is false and has is
        // true, so notifyItemInserted(0) runs; when neither holds, nothing is notified.
        val had = hasSection
        items = source
        // hasMore counts only with items, and the promo shows only for an empty list, so the two
        // never hold at once.
        hasMore = more && source.isNotEmpty()
        showPromo = promo && source.isEmpty()
        val has = hasSection
        when {
            had && has ->
                notifyItemChanged(0)
            had ->
                notifyItemRemoved(0)
            has -> notifyItemInserted(0)
        }
    }

    /**
     * True when there are items, or when the list is empty and the promo was requested.
     */
    val hasSection: Boolean
        get() = items.isNotEmpty() || showPromo

    internal class Holder(
        view: View,
        private val onOpenAudioMemoList: () -> Unit,
        styleAssignments: AudioMemoCardStyleAssignments
    ) :
        RecyclerView.ViewHolder(view) {
        /**
         * The first argument wraps the callback in a lambda, while the second passes it directly.
         */
        private val adapter = AudioMemoAdapter(
            { onOpenAudioMemoList() },
            onOpenAudioMemoList,
            styleAssignments
        )
        private val audioMemos: AudioMemoGalleryRecyclerView = view.findViewById(R.id.minutes_home_audio_memos)
        private val promo: View = view.findViewById(R.id.minutes_home_audio_memo_promo)
        private val layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        /**
         * The scaled touch slop is the movement threshold the trigger receives.
         */
        private val loadMoreSwipeTrigger =
            AudioMemoLoadMoreSwipeTrigger(ViewConfiguration.get(view.context).scaledTouchSlop)

        init {
            audioMemos.layoutManager = layoutManager
            audioMemos.adapter = adapter
            // The gallery passes each dispatched touch event here for swipe tracking.
            audioMemos.dispatchedTouchObserver = { event -> observeLoadMoreSwipe(event) }
        }

        fun bind(source: List<AudioMemoItem>, more: Boolean, promoShown: Boolean) {
            // The gallery and the promo are mutually exclusive.
            audioMemos.visibility = if (promoShown) View.GONE else View.VISIBLE
            promo.visibility = if (promoShown) View.VISIBLE else View.GONE
            // Items are still submitted when the promo is shown, which then means an empty list.
            adapter.submitItems(source, more)
        }

        /**
         * Compares layoutManager.findLastCompletelyVisibleItemPosition() with the last adapter position, which is the load-more item
         * when one exists.
         */
        private fun isLoadMoreFullyVisible(): Boolean {
            // Short-circuits to false without a load-more item, so the layout manager is only
            // asked when one exists.
            return adapter.hasLoadMoreItem &&
                layoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
        }

        private fun observeLoadMoreSwipe(event: MotionEvent) {
            // Down captures the start point and whether load-more is present and fully visible; up
            // and cancel may each report a completed swipe; other actions are ignored.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN ->
                    loadMoreSwipeTrigger.onDown(
                        adapter.hasLoadMoreItem,
                        isLoadMoreFullyVisible(),
                        event.x,
                        event.y
                    )
                MotionEvent.ACTION_MOVE ->
                    loadMoreSwipeTrigger.onMove(event.x, event.y)
                MotionEvent.ACTION_UP ->
                    if (
                        loadMoreSwipeTrigger.onUp(
                            adapter.hasLoadMoreItem,
                            event.x,
                            event.y
                        )
                    ) {
                        onOpenAudioMemoList()
                    }
                // Cancel is evaluated like up, so a cancelled gesture can still open the list.
                MotionEvent.ACTION_CANCEL ->
                    if (
                        loadMoreSwipeTrigger.onCancel(
                            adapter.hasLoadMoreItem,
                            event.x,
                            event.y
                        )
                    ) {
                        onOpenAudioMemoList()
                    }
            }
        }
    }
}
