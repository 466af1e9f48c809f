/*
 * Turns a list of broadcast languages into a two-column grid: each language becomes a full-width
 * header row, followed by one card per voice. submitLanguages replaces the whole row list and the
 * selection map. setSelections re-notifies only the cards whose selected state changes, and passes
 * a payload so the three-argument onBindViewHolder repaints just the card background. Tapping a
 * card reports the language and voice id through onVoiceClick. The adapter does not change the
 * selection itself, so a highlight moves only when the caller passes a new map to setSelections.
 */
package com.obtaren.qwnote.saas.recordui

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selrovel.protocol.media.MediaIdEncodingException
import com.selrovel.protocol.media.MediaIdManager
import com.obtaren.qwnote.paas.record.RealtimeVoiceBroadcastLanguage
import com.obtaren.qwnote.paas.record.RealtimeVoiceBroadcastVoice
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.widget.QNImageView

/**
 * onVoiceClick receives the language first and the voice id second.
 */
internal class MinutesRealtimeVoiceAdapter(
    private val onVoiceClick: (String, String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A flat list whose index is the adapter position; each header is immediately followed by that
     * language's voice rows.
     */
    private var rows: List<Row> = emptyList()
    /**
     * Maps each language to its selected voice id; a card is highlighted only when its voice id
     * equals this entry.
     */
    private var selections: Map<String, String> = emptyMap()

    init {
        // Stable ids come from the string hashes built in getItemId.
        setHasStableIds(true)
    }

    fun submitLanguages(languages: List<RealtimeVoiceBroadcastLanguage>) {
        // The old size is read before rows is replaced, so the removal covers exactly what was
        // shown; for example, 3 old rows replaced by 5 gives remove(0, 3) and then insert(0, 5).
        val oldCount = rows.size
        rows = buildList {
            languages.forEach { language ->
                add(Row.Header(language.language, language.displayName))
                language.voices.forEach { voice ->
                    add(Row.Voice(language.language, voice))
                }
            }
        }
        // If two languages share a key, associate keeps the later language's selectedVoiceId.
        selections = languages.associate { it.language to it.selectedVoiceId }
        // Empty ranges are skipped, so an empty-to-empty submit sends no notifications.
        if (oldCount > 0) {
            notifyItemRangeRemoved(0, oldCount)
        }
        if (rows.isNotEmpty()) {
            notifyItemRangeInserted(0, rows.size)
        }
    }

    fun setSelections(selections: Map<String, String>) {
        // Map equality compares contents, so passing an equal map returns without any rebinds.
        if (this.selections == selections) {
            return
        }
        val oldSelections = this.selections
        this.selections = selections
        rows.forEachIndexed { index, row ->
            if (row !is Row.Voice) {
                return@forEachIndexed
            }
            // A card is notified if it was selected before or is selected now; switching a
            // language from voice A to voice B rebinds only A and B.
            val oldSelected = oldSelections[row.language] == row.value.voiceId
            val newSelected = selections[row.language] == row.value.voiceId
            if (oldSelected || newSelected) {
                notifyItemChanged(index, PAYLOAD_SELECTION)
            }
        }
    }

    fun spanSize(position: Int): Int {
        // An out-of-range position yields 1; a header spans all SPAN_COUNT columns so it sits
        // alone on its line.
        return if (rows.getOrNull(position) is Row.Header) SPAN_COUNT else 1
    }

    fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        val cardSpacing = context.resources.getDimensionPixelSize(R.dimen.minutes_realtime_voice_card_spacing)
        val headerSpacing = context.resources.getDimensionPixelSize(R.dimen.minutes_realtime_voice_header_spacing)
        // The same card spacing is used horizontally and vertically.
        return VoiceSpacingDecoration(cardSpacing, cardSpacing, headerSpacing)
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemId(position: Int): Long {
        // Ids are String hashCodes widened to Long, so two different keys can share an id.
        return when (val row = rows[position]) {
            is Row.Header -> "header:${row.language}".hashCode().toLong()
            is Row.Voice -> "voice:${row.language}:${row.value.voiceId}".hashCode().toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (rows[position] is Row.Header) TYPE_HEADER else TYPE_VOICE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(
                inflater.inflate(R.layout.item_minutes_realtime_voice_language, parent, false)
            )
            else -> VoiceViewHolder(
                inflater.inflate(R.layout.item_minutes_realtime_voice, parent, false),
                onVoiceClick
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Header -> (holder as HeaderViewHolder).bind(row)
            is Row.Voice -> (holder as VoiceViewHolder).bind(
                row,
                selections[row.language] == row.value.voiceId
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, not a selection-only update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // A header row, or a position past the end, leaves the holder untouched.
        val row = rows.getOrNull(position) as? Row.Voice ?: return
        val voiceHolder = holder as? VoiceViewHolder ?: return
        if (PAYLOAD_SELECTION in payloads) {
            // Only the background is updated here; the name, description and avatar keep their
            // earlier binding.
            voiceHolder.updateSelected(selections[row.language] == row.value.voiceId)
        }
    }

    sealed class Row {
        data class Header(val language: String, val displayName: String) : Row()
        data class Voice(
            val language: String,
            val value: RealtimeVoiceBroadcastVoice
        ) : Row()
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.minutes_realtime_voice_language_title)

        fun bind(row: Row.Header) {
            title.text = row.displayName
        }
    }

    class VoiceViewHolder(
        itemView: View,
        private val onVoiceClick: (String, String) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {
        private val card: View = itemView.findViewById(R.id.minutes_realtime_voice_card)
        private val avatar: QNImageView = itemView.findViewById(R.id.minutes_realtime_voice_avatar)
        private val name: TextView = itemView.findViewById(R.id.minutes_realtime_voice_name)
        private val description: TextView = itemView.findViewById(R.id.minutes_realtime_voice_description)
        /**
         * Holds the row from the latest bind so the listener set once in init reports the current
         * voice; before the first bind it is null and taps are ignored.
         */
        private var row: Row.Voice? = null

        init {
            card.setOnClickListener {
                val voiceRow = row ?: return@setOnClickListener
                onVoiceClick(voiceRow.language, voiceRow.value.voiceId)
            }
        }

        fun bind(row: Row.Voice, selected: Boolean) {
            this.row = row
            name.text = row.value.name
            description.text = row.value.description
            // The URL can be null when the media id is blank or cannot be decoded.
            avatar.setRemoteImageUrl(resolveMediaUrl(row.value.avatarMediaId))
            updateSelected(selected)
        }

        fun updateSelected(selected: Boolean) {
            card.setBackgroundResource(
                if (selected) R.drawable.minutes_realtime_voice_card_selected_background
                else R.drawable.minutes_realtime_voice_card_background
            )
        }
    }

    class VoiceSpacingDecoration(
        private val horizontalSpacing: Int,
        private val verticalSpacing: Int,
        private val headerSpacing: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // A view that no longer has an adapter position, such as one being removed, gets no
            // offsets.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            val adapter = parent.adapter as? MinutesRealtimeVoiceAdapter ?: return
            when (adapter.getItemViewType(position)) {
                TYPE_HEADER -> outRect.bottom = headerSpacing
                else -> {
                    val layoutManager = parent.layoutManager as? GridLayoutManager
                    // Without a GridLayoutManager the span index falls back to 0. Column 0 gets a
                    // half gap on its right and column 1 a half gap on its left, so a spacing of
                    // 16 gives 8 + 8; an odd 15 gives 7 + 7.
                    val spanIndex = layoutManager?.spanSizeLookup?.getSpanIndex(position, SPAN_COUNT) ?: 0
                    if (spanIndex == 0) {
                        outRect.right = horizontalSpacing / 2
                    } else {
                        outRect.left = horizontalSpacing / 2
                    }
                    outRect.bottom = verticalSpacing
                }
            }
        }
    }

    private companion object {
        const val SPAN_COUNT = 2
        const val TYPE_HEADER = 1
        const val TYPE_VOICE = 0
        /**
         * The payload is matched by equality through the in check in the three-argument
         * onBindViewHolder.
         */
        const val PAYLOAD_SELECTION = "minutes_voice_selection"

        /**
         * A blank value gives null. A value that is not an encoded id is returned as it is, on the
         * assumption that it is already a URL. An encoded id is decoded, and a decoding failure
         * gives null.
         */
        fun resolveMediaUrl(mediaIdOrUrl: String): String? {
            if (mediaIdOrUrl.isBlank()) {
                return null
            }
            return if (!MediaIdManager.isEncodedId(mediaIdOrUrl)) {
                mediaIdOrUrl
            } else {
                try {
                    MediaIdManager.decodeWithOptions(mediaIdOrUrl, null, false)
                } catch (_: MediaIdEncodingException) {
                    null
                }
            }
        }
    }
}
