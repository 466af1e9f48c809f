/*
 * Feeds a RecyclerView with audio memo cards plus an optional trailing load-more card. submitItems
 * replaces the whole list, passes the memo ids to styleAssignments and decides whether the
 * load-more card appears. getItemCount and getItemViewType then place that card at position
 * items.size. Memo cards take their style from styleAssignments by id. The exception is a lone
 * memo with no load-more card, which gets the position-0 style and a full-width, clipped,
 * backgrounded layout. Clicks go to the two callbacks given to the constructor.
 */
package com.obtaren.qwnote.saas.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoItem
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.home.utils.MinutesTimeFormatter
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.saas.home.ViewOutlineShadowCompatKt.*

class AudioMemoAdapter(
    private val onItemClick: (AudioMemoItem) -> Unit,
    private val onLoadMoreClick: () -> Unit,
    private val styleAssignments: AudioMemoCardStyleAssignments = AudioMemoCardStyleAssignments
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<AudioMemoItem>()
    private var showLoadMoreItem = false

    val hasLoadMoreItem: Boolean
        get() = showLoadMoreItem

    // styleAssignments is updated with the new ids before binding starts, so styleFor sees the
    // current list; the full refresh fits because the whole list is replaced.
    fun submitItems(items: List<AudioMemoItem>, showLoadMore: Boolean) {
        styleAssignments.update(items.map { it.audioMemoId })
        this.items.clear()
        this.items += items
        // The load-more card never appears alone: an empty list with showLoadMore true gives a
        // count of 0.
        showLoadMoreItem = showLoadMore && items.isNotEmpty()
        notifyDataSetChanged()
    }

    // Example: 5 memos with load-more gives 6 positions, and position 5 is the load-more card.
    override fun getItemCount(): Int = items.size + if (showLoadMoreItem) 1 else 0

    override fun getItemViewType(position: Int): Int {
        return if (showLoadMoreItem && position == items.size) VIEW_TYPE_LOAD_MORE else VIEW_TYPE_AUDIO_MEMO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_LOAD_MORE -> LoadMoreHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_minutes_home_audio_memo_load_more, parent, false),
                onLoadMoreClick
            )

            else -> Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_minutes_home_audio_memo, parent, false),
                onItemClick
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // LoadMoreHolder needs no binding because its listener is set once in its init block.
        if (holder is Holder) {
            val item = items[position]
            // Full width only when there is exactly one memo and no trailing card, since a second
            // card would not fit beside it.
            val isSingleWidthItem = items.size == 1 && !showLoadMoreItem
            holder.bind(
                item,
                if (isSingleWidthItem) {
                    AudioMemoCardStyles.forPosition(0)
                } else {
                    styleAssignments.styleFor(item.audioMemoId)
                },
                position,
                isSingleWidthItem
            )
        }
    }

    class Holder(
        view: View,
        private val onItemClick: (AudioMemoItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val time: TextView = view.findViewById(R.id.minutes_home_audio_memo_time)
        private val content: TextView = view.findViewById(R.id.minutes_home_audio_memo_content)
        private val artwork: ImageView = view.findViewById(R.id.minutes_home_audio_memo_artwork)
        private val gradientStroke: MinutesAudioMemoGradientStrokeView =
            view.findViewById(R.id.minutes_home_audio_memo_gradient_stroke)
        private val orb: QNIconView = view.findViewById(R.id.minutes_home_audio_memo_orb)
        private val arrow: CardView = view.findViewById(R.id.minutes_home_audio_memo_arrow)
        /**
         * Read from the freshly inflated layout params before any bind changes them, so a recycled
         * holder can return to compact size.
         */
        private val compactWidth = view.layoutParams.width
        private val compactEndMargin = (view.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
        private val singleItemEndMargin = view.resources
            .getDimensionPixelSize(R.dimen.minutes_home_audio_memo_single_item_end_margin)

        /**
         * The shadow color is applied once per holder to both the orb and the arrow, not on every
         * bind.
         */
        init {
            val shadowColor = view.context.getColor(R.color.minutes_home_audio_memo_arrow_shadow_color)
            ViewOutlineShadowCompatKt.setOutlineShadowColorsCompat(orb, shadowColor, 0)
            ViewOutlineShadowCompatKt.setOutlineShadowColorsCompat(arrow, shadowColor, 0)
        }

        fun bind(item: AudioMemoItem, style: AudioMemoCardStyle, position: Int, isSingleWidthItem: Boolean) {
            // Set again on each bind so a recycled holder reports the item it now shows.
            itemView.setOnClickListener { onItemClick(item) }
            content.text = item.content.ifBlank {
                itemView.context.getString(R.string.qwennote_home_thumbnail_content_empty)
            }
            time.text = MinutesTimeFormatter.formatCreatedAt(itemView.context, item.createdAtMs, false)
            applyLayout(isSingleWidthItem)
            applyStyle(style)

            // Only position 0 shows the orb and every other card shows the arrow; both
            // visibilities are set every time because holders are reused.
            val showOrb = position == 0
            orb.visibility = if (showOrb) View.VISIBLE else View.GONE
            arrow.visibility = if (showOrb) View.GONE else View.VISIBLE
        }

        private fun applyLayout(isSingleWidthItem: Boolean) {
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            val targetWidth = if (isSingleWidthItem) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                compactWidth
            }
            val targetEndMargin = if (isSingleWidthItem) {
                singleItemEndMargin
            } else {
                compactEndMargin
            }
            // layoutParams is reassigned only on a real change, because assigning it requests a
            // new layout.
            if (layoutParams.width != targetWidth || layoutParams.marginEnd != targetEndMargin) {
                layoutParams.width = targetWidth
                layoutParams.marginEnd = targetEndMargin
                itemView.layoutParams = layoutParams
            }
            // A single card draws its own background and clips its content to that outline;
            // compact cards stay transparent and unclipped.
            if (isSingleWidthItem) {
                itemView.setBackgroundResource(R.drawable.minutes_home_audio_memo_background)
                itemView.outlineProvider = ViewOutlineProvider.BACKGROUND
            } else {
                itemView.setBackgroundResource(android.R.color.transparent)
            }
            itemView.clipToOutline = isSingleWidthItem
        }

        private fun applyStyle(style: AudioMemoCardStyle) {
            artwork.setImageResource(style.artworkRes)
            gradientStroke.setStrokeColors(
                itemView.context.getColor(style.strokeColorRes),
                itemView.context.getColor(style.strokeEndColorRes)
            )
        }
    }

    // Holds no per-position data; it only forwards clicks to onLoadMoreClick.
    class LoadMoreHolder(
        view: View,
        onLoadMoreClick: () -> Unit
    ) : RecyclerView.ViewHolder(view) {
        init {
            itemView.setOnClickListener { onLoadMoreClick() }
        }
    }

    private companion object {
        const val VIEW_TYPE_AUDIO_MEMO = 0
        const val VIEW_TYPE_LOAD_MORE = 1
    }
}
