/*
 * Shows audio memos as cards, newest first, each with an accent color, a date-group header, a
 * creation time, text that can expand, and an optional selection checkbox. submitItems sorts and
 * diffs incoming lists into the displayed list and prunes selection and expansion state to memos
 * that are still present. Selection, expansion and the playing memo are kept as id sets or a
 * single id, not as positions, so they survive reordering. Every notify in the adapter leads to a
 * full bindHolder, which reads all of this state. Callers learn the selected count through
 * onSelectionChanged after every change to the selection.
 */
package com.obtaren.qwnote.saas.audiomemo

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoItem
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.home.AudioMemoCardStyleAssignments
import com.obtaren.qwnote.saas.home.utils.MinutesTimeFormatter
import com.obtaren.qwnote.ui.widget.QNCheckBox

internal class AudioMemoListAdapter(
    private val onSelectionChanged: (selectedCount: Int) -> Unit,
    private val onMoreClick: (View, AudioMemoItem) -> Unit,
    private val onPlayClick: (AudioMemoItem) -> Unit = {},
) : RecyclerView.Adapter<AudioMemoListAdapter.BaseHolder>() {
    // Displayed rows, sorted by createdAtMs with the newest first; every position-based lookup
    // uses this list.
    private val items = ArrayList<AudioMemoItem>()
    // Holds the list in the order it was submitted, so selectedItems can return that order.
    private val sourceItems = ArrayList<AudioMemoItem>()
    // Maps each memo id to a Long taken from nextStableId the first time the id is seen, so a memo
    // keeps its id across submits.
    private val stableIds = HashMap<String, Long>()
    // Keyed by memo id rather than by position, so a selection stays with its memo when the list
    // is re-sorted.
    private val selectedAudioMemoIds = LinkedHashSet<String>()
    private val expandedAudioMemoIds = LinkedHashSet<String>()
    // Gives each memo its card style; submitItems updates it with the displayed ids before any
    // bind reads it.
    private val styleAssignments = AudioMemoCardStyleAssignments
    private var nextStableId = 0L
    private var selectionMode = false
    private var playingAudioMemoId: String? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    // For example, if the first two memos seen are "a" and then "b", they get 0 and 1, and "a"
    // keeps 0 even after it moves to another position.
    override fun getItemId(position: Int): Long {
        val audioMemoId = items[position].audioMemoId
        return stableIds.getOrPut(audioMemoId) {
            nextStableId++
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CardHolder(inflater.inflate(R.layout.item_minutes_audio_memo, parent, false))
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        bindHolder(holder, position)
    }

    fun selectedItems(): List<AudioMemoItem> {
        // Keeps the submitted order rather than the order in which items were selected.
        return sourceItems.filter { it.audioMemoId in selectedAudioMemoIds }
    }

    // Does nothing when the mode is unchanged. Leaving the mode clears the selection, so the
    // callback then reports 0.
    fun setSelectionMode(selectionMode: Boolean) {
        if (this.selectionMode == selectionMode) {
            return
        }
        this.selectionMode = selectionMode
        if (!selectionMode) {
            selectedAudioMemoIds.clear()
        }
        // Every row must be rebound, because the mode decides whether the checkbox or the more
        // button is shown and which click listener the row gets.
        notifyItemRangeChanged(0, itemCount, PAYLOAD_STRUCTURE)
        onSelectionChanged(selectedAudioMemoIds.size)
    }

    /** Marks the row of the memo that plays (activated), null for none. */
    fun setPlayingItem(audioMemoId: String?) {
        if (playingAudioMemoId == audioMemoId) return
        playingAudioMemoId = audioMemoId
        notifyItemRangeChanged(0, itemCount, PAYLOAD_STRUCTURE)
    }

    // sourceItems is replaced even when the sorted list equals the current one, so selectedItems
    // follows the new submitted order without any rebind.
    fun submitItems(newItems: List<AudioMemoItem>) {
        val immutableSourceItems = newItems.toList()
        val immutableItems = immutableSourceItems.sortedByDescending { it.createdAtMs }
        styleAssignments.update(immutableItems.map { it.audioMemoId })
        sourceItems.clear()
        sourceItems.addAll(immutableSourceItems)
        if (items == immutableItems) {
            return
        }

        // The old rows are copied before items is cleared, because the diff callback must still
        // see them when dispatchUpdatesTo runs.
        val oldItems = items.toList()
        val diffResult = DiffUtil.calculateDiff(AudioMemoDiffCallback(oldItems, immutableItems))
        items.clear()
        items.addAll(immutableItems)
        val currentIds = immutableItems.map { it.audioMemoId }.toSet()
        // Drops the state of memos that are gone, so a removed memo can no longer count as
        // selected or come back expanded.
        selectedAudioMemoIds.retainAll(currentIds)
        expandedAudioMemoIds.retainAll(currentIds)
        diffResult.dispatchUpdatesTo(this)
        // A row's date label depends on the row above it. For example, if the first Yesterday row
        // is removed, the next one must now show the header, and the diff alone would not rebind
        // it.
        if (items.isNotEmpty()) {
            notifyItemRangeChanged(0, itemCount, PAYLOAD_STRUCTURE)
        }
        onSelectionChanged(selectedAudioMemoIds.size)
    }

    private fun bindHolder(holder: BaseHolder, position: Int) {
        val item = items[position]
        // The header appears only on the first row of each group, found by comparing this row's
        // group with the group of the row above; position 0 has no row above, so it always shows
        // the header.
        val group = item.createdAtMs.dateGroup()
        val previousGroup = items.getOrNull(position - 1)?.createdAtMs?.dateGroup()
        val showLabel = previousGroup != group
        val style = styleAssignments.styleFor(item.audioMemoId)
        holder.bindCommon(item, style.listAccentColorRes, group.labelResId.takeIf { showLabel }, position == 0)
        holder.itemView.setOnClickListener(
            holder.takeIf { selectionMode }?.let { selectableHolder ->
                View.OnClickListener {
                    // The position is read when the tap happens, not at bind time, because the
                    // holder may have moved since it was bound. NO_POSITION means the row is being
                    // removed.
                    val clickedPosition = selectableHolder.bindingAdapterPosition
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        toggleSelection(items[clickedPosition])
                    }
                }
            } ?: View.OnClickListener { onPlayClick(item) },
        )
        holder.itemView.isActivated = item.audioMemoId == playingAudioMemoId
        (holder as? CardHolder)?.bindCard(
            item = item,
            selectionMode = selectionMode,
            selected = item.audioMemoId in selectedAudioMemoIds,
            expanded = item.audioMemoId in expandedAudioMemoIds,
            onMoreClick = onMoreClick,
            onToggleExpansion = ::toggleContentExpansion,
        )
    }

    private fun toggleContentExpansion(audioMemoId: String) {
        // add returns false when the id is already present, so this turns expansion on or off.
        if (!expandedAudioMemoIds.add(audioMemoId)) {
            expandedAudioMemoIds.remove(audioMemoId)
        }
        val position = items.indexOfFirst { it.audioMemoId == audioMemoId }
        if (position >= 0) {
            notifyItemChanged(position, PAYLOAD_CONTENT_EXPANSION)
        }
    }

    private fun toggleSelection(item: AudioMemoItem) {
        if (!selectedAudioMemoIds.add(item.audioMemoId)) {
            selectedAudioMemoIds.remove(item.audioMemoId)
        }
        val position = items.indexOfFirst { it.audioMemoId == item.audioMemoId }
        if (position >= 0) {
            notifyItemChanged(position, PAYLOAD_SELECTION)
        }
        onSelectionChanged(selectedAudioMemoIds.size)
    }

    private class AudioMemoDiffCallback(
        private val oldItems: List<AudioMemoItem>,
        private val newItems: List<AudioMemoItem>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].audioMemoId == newItems[newItemPosition].audioMemoId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    // Finds the views shared by every row and binds the accent, the header, the time and the text.
    internal abstract class BaseHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val accent: View = view.findViewById(R.id.minutes_audio_memo_item_accent)
        private val groupLabel: TextView = view.findViewById(R.id.minutes_audio_memo_item_group_label)
        private val metadata: TextView = view.findViewById(R.id.minutes_audio_memo_item_metadata)
        val content: TextView = view.findViewById(R.id.minutes_audio_memo_item_content)

        fun bindCommon(
            item: AudioMemoItem,
            @ColorRes accentColorRes: Int,
            @StringRes labelResId: Int?,
            isFirst: Boolean,
        ) {
            accent.setBackgroundColor(itemView.context.getColor(accentColorRes))
            groupLabel.isVisible = labelResId != null
            if (labelResId != null) {
                groupLabel.setText(labelResId)
            }
            (groupLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                val topMargin = if (isFirst) FIRST_GROUP_TOP_MARGIN_DP.dp(itemView) else GROUP_TOP_MARGIN_DP.dp(itemView)
                if (layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin
                    groupLabel.layoutParams = layoutParams
                }
            }
            metadata.text = MinutesTimeFormatter.formatCreatedAt(
                itemView.context,
                item.createdAtMs,
                false,
                false
            )
            // Text that is empty or only whitespace shows the placeholder string instead.
            val rawContent = item.content.ifBlank {
                itemView.context.getString(R.string.qwennote_audio_memo_list_content_empty)
            }
            content.text = rawContent
        }
    }

    internal class CardHolder(view: View) : BaseHolder(view) {
        private val selection: QNCheckBox = view.findViewById(R.id.minutes_audio_memo_item_selection)
        private val more: View = view.findViewById(R.id.minutes_audio_memo_item_more)
        private var pendingContentExpansion: Runnable? = null

        fun bindCard(
            item: AudioMemoItem,
            selectionMode: Boolean,
            selected: Boolean,
            expanded: Boolean,
            onMoreClick: (View, AudioMemoItem) -> Unit,
            onToggleExpansion: (String) -> Unit,
        ) {
            // Resets transform values so a reused view shows nothing left over from an earlier
            // use.
            itemView.alpha = 1f
            itemView.translationZ = 0f
            itemView.scaleX = 1f
            itemView.scaleY = 1f
            selection.isVisible = selectionMode
            selection.isChecked = selected
            more.isVisible = !selectionMode
            // In selection mode the more button is hidden and its listener removed, so taps only
            // toggle selection.
            more.setOnClickListener(
                if (selectionMode) {
                    null
                } else {
                    View.OnClickListener { onMoreClick(it, item) }
                },
            )
            bindExpandableContent(item, selectionMode, expanded, onToggleExpansion)
        }

        private fun bindExpandableContent(
            item: AudioMemoItem,
            selectionMode: Boolean,
            expanded: Boolean,
            onToggleExpansion: (String) -> Unit,
        ) {
            // Cancels the check posted by an earlier bind, so it cannot attach a listener for the
            // memo this view showed before.
            pendingContentExpansion?.let(content::removeCallbacks)
            pendingContentExpansion = null
            content.maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_CONTENT_MAX_LINES
            content.ellipsize = if (expanded) null else TextUtils.TruncateAt.END
            // The text stays non-clickable until the check below runs. In selection mode it stays
            // that way, so taps reach the row's own listener.
            content.setOnClickListener(null)
            content.isClickable = false

            if (selectionMode) {
                return
            }

            // Waits for layout so the line count tells whether the text can be expanded or collapsed.
            val runnable = Runnable {
                pendingContentExpansion = null
                // Without a layout yet, the check ends and the text stays non-clickable.
                val measuredLayout = content.layout ?: return@Runnable
                // When expanded, more than 5 lines means collapsing would hide text. When
                // collapsed, text of 8 lines shows 5 lines with an ellipsis on line index 4, so it
                // can expand; text of 3 lines cannot.
                val canToggle = if (expanded) {
                    measuredLayout.lineCount > COLLAPSED_CONTENT_MAX_LINES
                } else {
                    measuredLayout.lineCount == COLLAPSED_CONTENT_MAX_LINES &&
                        measuredLayout.getEllipsisCount(COLLAPSED_CONTENT_MAX_LINES - 1) > 0
                }
                content.setOnClickListener(
                    if (canToggle) {
                        View.OnClickListener { onToggleExpansion(item.audioMemoId) }
                    } else {
                        null
                    },
                )
                content.isClickable = canToggle
            }
            pendingContentExpansion = runnable
            content.post(runnable)
        }
    }

    private companion object {
        /**
         * No payload-aware bind is overridden, so these strings only mark the kind of change;
         * every rebind is a full bind.
         */
        const val PAYLOAD_SELECTION = "selection"
        const val PAYLOAD_CONTENT_EXPANSION = "content_expansion"
        const val PAYLOAD_STRUCTURE = "structure"
        /**
         * The number of lines shown while text is collapsed; it is also the line count the
         * expansion check tests.
         */
        const val COLLAPSED_CONTENT_MAX_LINES = 5
        const val FIRST_GROUP_TOP_MARGIN_DP = 16
        const val GROUP_TOP_MARGIN_DP = 20
    }
}

/** The list's date group of a creation time, by calendar day in the device's time zone. */
private fun Long.dateGroup(now: Long = System.currentTimeMillis()): AudioMemoDateGroup {
    val startOfToday = java.util.Calendar.getInstance().apply {
        timeInMillis = now
        set(java.util.Calendar.HOUR_OF_DAY, 0)
        set(java.util.Calendar.MINUTE, 0)
        set(java.util.Calendar.SECOND, 0)
        set(java.util.Calendar.MILLISECOND, 0)
    }.timeInMillis
    // Counting back 6 days from the start of today covers today and the six calendar days before
    // it. For example, a memo created 3 days before midnight today is WITHIN_SEVEN_DAYS, and one
    // created 7 days before is EARLIER.
    val dayMs = 24L * 60 * 60 * 1000
    return when {
        this >= startOfToday -> AudioMemoDateGroup.TODAY
        this >= startOfToday - dayMs -> AudioMemoDateGroup.YESTERDAY
        this >= startOfToday - 6 * dayMs -> AudioMemoDateGroup.WITHIN_SEVEN_DAYS
        else -> AudioMemoDateGroup.EARLIER
    }
}

/** dp to pixels with the view's display density. */
private fun Int.dp(view: View): Int = (this * view.resources.displayMetrics.density + 0.5f).toInt()
