/*
 * Shows a list of minutes items in a RecyclerView, where each row observes live data for its item
 * and redraws itself when that data changes. submitItems diffs the new list against a snapshot of
 * the old one, swaps in the new items and keyword, then dispatches the diff. Each Holder owns a
 * MinutesItemViewModel and registers observeForever observers on it only while the row is both
 * bound and attached to the window. The adapter's attach, detach and recycle callbacks pair
 * startObserving with stopObserving to keep those subscriptions balanced. render rebuilds the
 * title, status line, metadata, thumbnail and click handlers from the current model and status.
 */
package com.obtaren.qwnote.saas.home

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.paas.home.model.MinutesListStatus
import com.obtaren.qwnote.paas.model.MinutesItem
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.home.utils.MinutesDurationFormatter
import com.obtaren.qwnote.saas.home.utils.MinutesTimeFormatter
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.widget.QNGradientTextView
import com.obtaren.qwnote.ui.widget.QNImageView
import kotlin.math.roundToInt
import androidx.lifecycle.Observer as ChangeObserver
import com.obtaren.qwnote.saas.home.MinutesListAdapterKt.*

/** 纪要列表 Adapter（DiffUtil 增量刷新） */
class MinutesListAdapter(
    private val dingerProvider: () -> Dinger?,
    private val onItemClick: (MinutesItem) -> Unit,
    private val onItemLongClick: ((View, MinutesItem) -> Unit)? = null,
    private val textHighlighter: (String, String) -> CharSequence = { text, _ -> text },
) : RecyclerView.Adapter<MinutesListAdapter.Holder>() {

    // Sizes are in dp and are turned into pixels by Holder.dp at render time, so they follow the
    // device density.
    private companion object {
        const val STATUS_LINE_HEIGHT_DP = 18f
        const val SUMMARY_LINE_HEIGHT_DP = 20f
        const val UNTRANSCRIBED_DOT_SIZE_DP = 4f
        const val UNTRANSCRIBED_DOT_MARGIN_END_DP = 8f
        const val TRANSCRIBING_ICON_SIZE_DP = 40f / 3f
        const val TRANSCRIBING_ICON_CONTAINER_SIZE_DP = 16f
        const val TRANSCRIBING_ICON_MARGIN_END_DP = 4f
        const val FAILURE_ICON_SIZE_DP = 12f
        const val FAILURE_ICON_MARGIN_END_DP = 8f
        const val TRANSCRIBING_GRADIENT_X_COEFFICIENT = 0.4943143f
        const val TRANSCRIBING_GRADIENT_Y_COEFFICIENT = 0.4256424f
        const val TRANSCRIBING_GRADIENT_OFFSET = 0.08004327f
        const val TRANSCRIBING_GRADIENT_CENTER_STOP = 0.3497178f
    }

    // Backing list that submitItems replaces as a whole; adapter positions index straight into it.
    private val items = mutableListOf<MinutesItem>()
    // Holders read this through highlightKeywordProvider at render time, not at creation, so they
    // always see the latest value.
    private var highlightKeyword: String = ""

    override fun getItemCount(): Int = items.size

    // bind only records the item and restarts observation; the drawing itself happens in render
    // once the view model has a model.
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_minutes_home, parent, false)
        return Holder(
            view = view,
            dingerProvider = dingerProvider,
            onItemClick = onItemClick,
            onItemLongClick = onItemLongClick,
            textHighlighter = textHighlighter,
            highlightKeywordProvider = { highlightKeyword },
        )
    }

    // Observers added with observeForever are not tied to a lifecycle, so they are added on attach
    // and removed on detach here.
    override fun onViewAttachedToWindow(holder: Holder) {
        super.onViewAttachedToWindow(holder)
        holder.startObserving()
    }

    override fun onViewDetachedFromWindow(holder: Holder) {
        holder.stopObserving()
        super.onViewDetachedFromWindow(holder)
    }

    // recycle also clears the bound item, so a later startObserving on this holder returns early
    // until bind is called again.
    override fun onViewRecycled(holder: Holder) {
        holder.recycle()
        super.onViewRecycled(holder)
    }

    /** DiffUtil 增量更新 */
    fun submitItems(newItems: List<MinutesItem>, highlightKeyword: String = "") {
        // Copy the list because items is cleared below before dispatch, and the callback must
        // still read the old contents.
        val oldItems = items.toList()
        val oldHighlightKeyword = this.highlightKeyword
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition].uuid == newItems[newItemPosition].uuid
            }

            // A row counts as unchanged only if both the item and its portal task model are the
            // same instances and the keyword did not change. For example, changing the keyword
            // from "" to any non-empty text marks every kept row as changed, so all of them rebind
            // with the new highlighting.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val old = oldItems[oldItemPosition]
                val new = newItems[newItemPosition]
                return old === new &&
                    old.portalTaskModel() === new.portalTaskModel() &&
                    oldHighlightKeyword == highlightKeyword
            }
        }
        // The diff runs against the snapshot before items is replaced, with move detection
        // enabled.
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)
        items.clear()
        items.addAll(newItems)
        // The keyword is stored before dispatch so that rebinds triggered by the diff read the new
        // keyword.
        this.highlightKeyword = highlightKeyword
        diffResult.dispatchUpdatesTo(this)
    }

    // ── ViewHolder ────────────────────────────────────────────────────────────

    class Holder(
        view: View,
        dingerProvider: () -> Dinger?,
        private val onItemClick: (MinutesItem) -> Unit,
        private val onItemLongClick: ((View, MinutesItem) -> Unit)?,
        private val textHighlighter: (String, String) -> CharSequence,
        private val highlightKeywordProvider: () -> String,
    ) : RecyclerView.ViewHolder(view) {

        private val title: TextView =
            view.findViewById(R.id.minutes_home_item_title)
        private val metadata: TextView =
            view.findViewById(R.id.minutes_home_item_metadata)
        private val footer: View =
            view.findViewById(R.id.minutes_home_item_footer)
        private val summary: QNGradientTextView =
            view.findViewById(R.id.minutes_home_item_summary)
        private val statusIcon: QNIconView =
            view.findViewById(R.id.minutes_home_item_status_icon)
        private val thumbnail: MaterialCardView =
            view.findViewById(R.id.minutes_home_item_thumbnail)
        private val thumbnailImage: QNImageView =
            view.findViewById(R.id.minutes_home_item_thumbnail_image)
        /**
         * Each holder has its own view model, built from the adapter's shared dingerProvider.
         */
        private val viewModel = MinutesItemViewModel(dingerProvider)
        /**
         * Null after recycle; startObserving then does nothing, and the click listeners ignore the
         * event.
         */
        private var boundMinutesItem: MinutesItem? = null
        /**
         * Prevents double registration, because both bind and onViewAttachedToWindow can call
         * startObserving.
         */
        private var observing = false

        private val portalTaskObserver = ChangeObserver<PortalTaskModel> { model ->
            onPortalTaskChanged(model)
        }

        private val statusObserver = ChangeObserver<MinutesListStatus> { status ->
            onStatusChanged(status)
        }

        /**
         * Stopping first detaches the view model from the previous item before it is attached to
         * the new one.
         */
        fun bind(minutesItem: MinutesItem) {
            stopObserving()
            boundMinutesItem = minutesItem
            startObserving()
        }

        fun recycle() {
            stopObserving()
            boundMinutesItem = null
            thumbnailImage.clearRemoteImage()
            thumbnailImage.tag = null
        }

        /**
         * After registering observers and attaching, it renders at once if a model is already
         * present, so a reused row does not wait for an emission; if there is no model yet, the
         * views keep their old content until portalTaskObserver fires.
         */
        fun startObserving() {
            val item = boundMinutesItem ?: return
            if (observing) return
            observing = true
            viewModel.portalTaskModel.observeForever(portalTaskObserver)
            viewModel.status.observeForever(statusObserver)
            viewModel.attach(item)
            viewModel.currentPortalTaskModel()?.let { model ->
                render(model, viewModel.currentStatus())
            }
        }

        /**
         * The early return makes repeated calls harmless, for example detach followed by recycle.
         */
        fun stopObserving() {
            if (!observing) return
            observing = false
            viewModel.portalTaskModel.removeObserver(portalTaskObserver)
            viewModel.status.removeObserver(statusObserver)
            viewModel.detach()
        }

        private fun onPortalTaskChanged(model: PortalTaskModel) {
            // Callbacks that arrive after stopObserving are dropped.
            if (!observing) return
            render(model, viewModel.currentStatus())
        }

        /**
         * A status alone cannot be rendered; it waits until a portal task model exists.
         */
        private fun onStatusChanged(status: MinutesListStatus) {
            val model = viewModel.currentPortalTaskModel()
            if (!observing || model == null) return
            render(model, status)
        }

        private fun render(model: PortalTaskModel, status: MinutesListStatus) {
            val context = itemView.context
            // A blank title falls back to the untitled string, which also labels the fallback
            // thumbnail.
            val displayTitle = viewModel.title().ifBlank {
                context.getString(R.string.qwennote_home_untitled)
            }
            val keyword = highlightKeywordProvider()
            title.text = textHighlighter(displayTitle, keyword)

            footer.visibility = View.VISIBLE
            // Holders are reused, so any gradient from an earlier render is cleared before the
            // status branch sets new text.
            summary.clearGradient()
            // Waiting and failed states show a fixed message with an icon sized by
            // configureStatusIcon. Completed states show the highlighted summary and hide the
            // icon.
            when (status) {
                MinutesListStatus.RECORDING,
                MinutesListStatus.CREATED -> {
                    summary.setText(R.string.qwennote_home_status_untranscribed)
                    summary.setTextColor(context.getColor(R.color.qwennote_common_level2_base_color))
                    summary.setLineHeightPx(dp(STATUS_LINE_HEIGHT_DP))
                    configureStatusIcon(
                        sizeDp = UNTRANSCRIBED_DOT_SIZE_DP,
                        iconSizeDp = UNTRANSCRIBED_DOT_SIZE_DP,
                        marginEndDp = UNTRANSCRIBED_DOT_MARGIN_END_DP,
                    )
                    statusIcon.visibility = View.VISIBLE
                    statusIcon.setIconResource(R.drawable.qwennote_ui_circle_brand_primary1)
                    statusIcon.setIconColor(null)
                }

                MinutesListStatus.TRANSCRIBING,
                MinutesListStatus.SUMMARY_GENERATING -> {
                    summary.setText(R.string.qwennote_home_status_generating)
                    summary.setTextColor(context.getColor(R.color.qwennote_text_accent_normal))
                    summary.setLineHeightPx(dp(STATUS_LINE_HEIGHT_DP))
                    configureStatusIcon(
                        sizeDp = TRANSCRIBING_ICON_CONTAINER_SIZE_DP,
                        iconSizeDp = TRANSCRIBING_ICON_SIZE_DP,
                        marginEndDp = TRANSCRIBING_ICON_MARGIN_END_DP,
                    )
                    statusIcon.visibility = View.VISIBLE
                    statusIcon.setIconResource(R.drawable.qwennote_ic_usage_credit_filled)
                    statusIcon.setIconColor(context.getColor(R.color.qwennote_text_accent_normal))
                }

                MinutesListStatus.TRANSCRIPTION_COMPLETED,
                MinutesListStatus.SUMMARY_COMPLETED,
                MinutesListStatus.SUMMARY_FAILED -> {
                    // A null summary shows as empty text; the keyword is highlighted in the
                    // summary just as it is in the title.
                    summary.text = textHighlighter(
                        model.summaryDisplayText.orEmpty(),
                        keyword,
                    )
                    summary.setTextColor(context.getColor(R.color.qwennote_common_level2_base_color))
                    summary.setLineHeightPx(dp(SUMMARY_LINE_HEIGHT_DP))
                    statusIcon.visibility = View.GONE
                    statusIcon.setIconDrawable(null)
                    statusIcon.setIconColor(null)
                }

                MinutesListStatus.TRANSCRIPTION_FAILED -> {
                    summary.setText(R.string.qwennote_home_status_generation_failed)
                    summary.setTextColor(context.getColor(R.color.qwennote_common_coral1_color))
                    summary.setLineHeightPx(dp(STATUS_LINE_HEIGHT_DP))
                    configureStatusIcon(
                        sizeDp = FAILURE_ICON_SIZE_DP,
                        iconSizeDp = FAILURE_ICON_SIZE_DP,
                        marginEndDp = FAILURE_ICON_MARGIN_END_DP,
                    )
                    statusIcon.visibility = View.VISIBLE
                    statusIcon.setIconResource(R.drawable.qwennote_ic_circle_alert)
                    statusIcon.setIconColor(null)
                }

                else -> Unit
            }

            // listOfNotNull drops any formatter result that is null. The duration is converted
            // from ms to seconds, so 90500 ms becomes 90.5; with no duration, only the created-at
            // text remains and no separator is added.
            val rows = listOfNotNull(
                MinutesTimeFormatter.formatCreatedAt(
                    context,
                    viewModel.createdAtMs(),
                    true,
                ),
                MinutesDurationFormatter.formatSeconds(
                    context = context,
                    seconds = viewModel.durationMsOrNull()?.let { it / 1000.0 },
                ),
            )
            val metadataText = rows.joinToString(
                context.getString(R.string.qwennote_home_metadata_separator),
            )
            metadata.text = metadataText

            // Prefer the cover matching the night mode, then the other style, then the plain cover.
            val uiNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // For example, in night mode with a blank darkUrl and a set lightUrl, the light URL is
            // used. If both are blank, cover is used, and if that is blank too, coverUrl is null
            // and no remote load starts.
            val coverUrl = if (uiNightMode == Configuration.UI_MODE_NIGHT_YES) {
                model.coverStyleUrlModel?.darkUrl.orEmpty().ifBlank {
                    model.coverStyleUrlModel?.lightUrl.orEmpty()
                }.takeUnless { it.isBlank() }
                    ?: model.cover.takeUnless { it.isNullOrBlank() }
            } else {
                model.coverStyleUrlModel?.lightUrl.orEmpty().ifBlank {
                    model.coverStyleUrlModel?.darkUrl.orEmpty()
                }.takeUnless { it.isBlank() }
                    ?: model.cover.takeUnless { it.isNullOrBlank() }
            }
            thumbnail.visibility = View.VISIBLE
            // The previous remote request and its tag are cleared before the new fallback is
            // installed, so an old load cannot claim this row.
            thumbnailImage.clearRemoteImage()
            thumbnailImage.tag = null
            // The fallback drawable is built from the same title and metadata text shown in the
            // row, plus the full-text summary.
            val fallback = MinutesFallbackThumbnailDrawable(
                context,
                displayTitle,
                metadataText,
                model.fullTextSummary.orEmpty(),
                status.isTranscriptionCompleted(),
            )
            thumbnailImage.setImageDrawable(fallback)
            // The tag records which fallback belongs to the latest render of this row.
            thumbnailImage.tag = fallback
            // If the load reports no image, the fallback is set again, but only while the tag is
            // still this render's fallback and not one from a later render or a recycle.
            coverUrl?.let { url ->
                thumbnailImage.setRemoteImageUrl(url) { hasCoverImage ->
                    if (!hasCoverImage && thumbnailImage.tag === fallback) {
                        thumbnailImage.setImageDrawable(fallback)
                    }
                }
            }

            // When canOpenDetail is false, passing null removes any click listener left from an
            // earlier bind.
            val canOpenDetail = canOpenDetail(model)
            itemView.isEnabled = true
            itemView.setOnClickListener(
                if (canOpenDetail) {
                    // The item is read at click time, so a click on a recycled holder does
                    // nothing.
                    View.OnClickListener { onItemClick(boundMinutesItem ?: return@OnClickListener) }
                } else {
                    null
                }
            )
            itemView.setOnLongClickListener(
                onItemLongClick?.let { listener ->
                    View.OnLongClickListener {
                        // The event is consumed (true) even when no item is bound.
                        listener(itemView, boundMinutesItem ?: return@OnLongClickListener true)
                        true
                    }
                }
            )
        }

        private fun configureStatusIcon(
            sizeDp: Float,
            iconSizeDp: Float,
            marginEndDp: Float,
        ) {
            val sizePx = dp(sizeDp)
            val marginPx = dp(marginEndDp)
            // The status icon's parent must supply LinearLayout.LayoutParams; otherwise this cast
            // throws.
            val lp = statusIcon.layoutParams as LinearLayout.LayoutParams
            // Layout params are reassigned only when a value differs, so rebinding a row in the
            // same state does not request a new layout.
            if (lp.width != sizePx || lp.height != sizePx || lp.marginEnd != marginPx) {
                lp.width = sizePx
                lp.height = sizePx
                lp.marginEnd = marginPx
                statusIcon.layoutParams = lp
            }
            // The glyph size is separate from the container size; while transcribing, the
            // container is 16 dp and the glyph about 13.33 dp.
            statusIcon.setIconSize(dp(iconSizeDp))
        }

        /**
         * For example, at density 2.75, 18 dp is 49.5, which rounds to 50 px, and 40/3 dp is about
         * 36.67, which rounds to 37 px.
         */
        private fun dp(value: Float): Int {
            return (value * itemView.resources.displayMetrics.density).roundToInt()
        }
    }


}
