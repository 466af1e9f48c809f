package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.remotetask.adapter.remoteRowKey
import cn.dalrinia.mobile.android.biz.remotetask.history.RemoteHistoryUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.ConversationDirectoryRow
import unnamed.ConversationDirectoryUiState
import unnamed.RemoteHistoryRow

/** One entry of the directory list: a feature entry, a cloud row, a desktop (remote history) row, a section title or the footer. */
sealed class ListItem {
    /** A sidebar feature (the note home, scheduled tasks, extensions, local tasks): its label, and the action a tap runs. */
    class FeatureItem(@JvmField val label: Int, @JvmField val open: () -> Unit) : ListItem()

    class RowItem(@JvmField val row: ConversationDirectoryRow) : ListItem()

    class RemoteRowItem(@JvmField val row: RemoteHistoryRow) : ListItem()

    /** The pinned section's title; tapping it folds the section. */
    class SectionRowItem(@JvmField val collapsed: Boolean) : ListItem()

    /** The list's end: a retry for a failed read, or the loader while more rows come. */
    class FooterItem(@JvmField val retry: (() -> Unit)?, @JvmField val loading: Boolean) : ListItem()
}

/**
 * The sidebar's conversation directory list: the feature entries, the pinned section (title, then its rows unless folded), then the
 * recent cloud rows and the desktop (remote history) rows newest first, then a footer (retry of a failed read, or
 * the loader while a next page comes). Row taps, menus and retries go to [actions]; [onVisibleRowsChanged] hears
 * every presentation.
 */
internal class ConversationDirectoryAdapter(
    var actions: ConversationDirectoryListActions,
    private val onVisibleRowsChanged: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var currentList: List<ListItem> = emptyList()
        private set
    private var uiState: ConversationDirectoryUiState? = null
    private var remoteState: RemoteHistoryUiState? = null
    private var remoteLoading = false
    private var selectedRemoteKey: String? = null
    private var selectedRowKey: String? = null

    private val presented = MutableStateFlow(false)

    /** Whether rows (not only titles or the footer) are on screen. */
    val presentedRows: StateFlow<Boolean> get() = presented

    /** The row keys of the last presentation, and whether one was asked for since the list was created. */
    var pendingIds: List<String> = emptyList()
        private set
    var pendingRefresh = false
        private set

    /** The list has presented its data at least once. */
    var ready = false
        private set

    fun bindData(
        uiState: ConversationDirectoryUiState,
        remoteState: RemoteHistoryUiState?,
        remoteLoading: Boolean,
    ) {
        this.uiState = uiState
        this.remoteState = remoteState
        this.remoteLoading = remoteLoading
        present()
    }

    /**
     * Nothing to present: the footer follows the bound state's own hasNextPage, and whether the list holds rows changes
     * only with a bind, which presents.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setHasMoreRows(hasMore: Boolean) = Unit

    /** Binds every row again (a context selection or a swipe state is dropped). */
    fun rebindRows() {
        notifyItemRangeChanged(0, itemCount)
    }

    /** Presents what was bound, if nothing is shown yet (a bind presents at once afterwards). */
    fun applyPendingUpdates() {
        if (!ready && uiState != null) present()
    }

    fun currentRowKeys(): List<String> = currentList.mapNotNull(::keyOf)

    fun rowKeyAt(position: Int): String? = currentList.getOrNull(position)?.let(::keyOf)

    fun positionOfRowKey(key: String): Int = currentList.indexOfFirst { keyOf(it) == key }

    fun selectRow(rowKey: String) {
        selectedRowKey = rowKey
        selectedRemoteKey = null
    }

    fun selectRemoteKey(rowKey: String) {
        selectedRemoteKey = rowKey
        selectedRowKey = null
    }

    private fun present() {
        currentList = buildItems()
        pendingIds = currentRowKeys()
        pendingRefresh = true
        ready = true
        notifyDataSetChanged()
        presented.value = pendingIds.isNotEmpty()
        onVisibleRowsChanged()
    }

    private fun buildItems(): List<ListItem> {
        val state = uiState ?: return emptyList()
        val items = ArrayList<ListItem>()
        items += ListItem.FeatureItem(R.string.sidebar_qwennote) { actions.onQwenNote() }
        items += ListItem.FeatureItem(R.string.sidebar_scheduled_task) { actions.onScheduledTasks() }
        items += ListItem.FeatureItem(R.string.sidebar_extension) { actions.onExtension() }
        // The local tasks page (the desktop's, under its own title), only where the host hands its entry.
        if (actions.onRemoteComputer != null) items += ListItem.FeatureItem(R.string.remote_title) { actions.onRemoteComputer?.invoke() }
        if (state.pinnedRows.isNotEmpty()) {
            items += ListItem.SectionRowItem(state.pinnedSectionCollapsed)
            if (!state.pinnedSectionCollapsed) state.pinnedRows.mapTo(items) { ListItem.RowItem(it) }
        }
        // GUESS: newest first (updated, else created); the native sidebar order the first commit names
        // (sidebarSessionOrder) exists nowhere in the core.
        val recent = state.recentRows.map { ListItem.RowItem(it) to (it.updatedAtMillis ?: it.createdAtMillis) } +
            remoteState?.rows.orEmpty().map { ListItem.RemoteRowItem(it) to (it.updatedAtMillis ?: it.createdAtMillis ?: 0L) }
        recent.sortedByDescending { it.second }.mapTo(items) { it.first }
        val remote = remoteState
        val footer = when {
            state.initialFailureVisible -> ListItem.FooterItem({ actions.onRetryInitial() }, false)
            state.nextPageFailureVisible -> ListItem.FooterItem({ actions.onRetryNextPage() }, false)
            remote != null && remote.observationFailed -> ListItem.FooterItem({ actions.onRetryRemote() }, false)
            state.loadingNextPage || state.hasNextPage || remoteLoading -> ListItem.FooterItem(null, true)
            else -> null
        }
        footer?.let(items::add)
        return items
    }

    private fun keyOf(item: ListItem): String? = when (item) {
        is ListItem.RowItem -> item.row.rowKey
        is ListItem.RemoteRowItem -> remoteRowKey(item.row.reference)
        else -> null
    }

    override fun getItemCount(): Int = currentList.size

    override fun getItemViewType(position: Int): Int = when (currentList[position]) {
        is ListItem.RowItem -> TYPE_ROW
        is ListItem.RemoteRowItem -> TYPE_REMOTE
        is ListItem.SectionRowItem -> TYPE_SECTION
        is ListItem.FooterItem -> TYPE_FOOTER
        is ListItem.FeatureItem -> TYPE_FEATURE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_ROW) {
            RowHolder(ConversationDirectoryRowView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        } else {
            TextHolder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(this, if (viewType == TYPE_SECTION) 36 else 48))
                gravity = if (viewType == TYPE_FOOTER) Gravity.CENTER else Gravity.CENTER_VERTICAL
                setPadding(dp(this, 16), 0, dp(this, 16), 0)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (viewType == TYPE_SECTION) 13f else 15f)
                maxLines = 1
            })
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is ListItem.RowItem -> bindRow(holder as RowHolder, item.row)
            is ListItem.RemoteRowItem -> bindRemote((holder as TextHolder).view, item.row)
            is ListItem.SectionRowItem -> (holder as TextHolder).view.apply {
                setText(R.string.sidebar_pinned_tasks)
                setTextColor(context.getColor(R.color.qw_text_tertiary))
                isSelected = false
                setOnClickListener { actions.onTogglePinnedSection() }
                setOnLongClickListener(null)
            }
            is ListItem.FeatureItem -> (holder as TextHolder).view.apply {
                setText(item.label)
                setTextColor(context.getColor(R.color.qw_text_primary))
                isSelected = false
                setOnClickListener { if (!actions.isRowObscured(it)) item.open() }
                setOnLongClickListener(null)
            }
            is ListItem.FooterItem -> (holder as TextHolder).view.apply {
                setText(if (item.retry != null) R.string.common_retry else R.string.sidebar_loading)
                setTextColor(context.getColor(R.color.qw_text_secondary))
                isSelected = false
                val retry = item.retry
                setOnClickListener(if (retry == null) null else View.OnClickListener { retry() })
                isClickable = retry != null
                setOnLongClickListener(null)
            }
        }
    }

    private fun bindRow(holder: RowHolder, row: ConversationDirectoryRow) {
        val current = actions
        holder.view.bind(
            row,
            row.rowKey == selectedRowKey || row.sessionId == uiState?.selectedSessionId,
            false,
            ready,
            { clicked -> selectRow(clicked.rowKey); current.onSelect(clicked) },
            current.onShowContextMenu,
            current.onPin,
            current.onRename,
            current.onDelete,
            current.isRowObscured,
        )
    }

    private fun bindRemote(view: TextView, row: RemoteHistoryRow) {
        val key = remoteRowKey(row.reference)
        view.text = row.title?.takeIf(String::isNotBlank) ?: view.resources.getString(R.string.sidebar_new_task)
        view.setTextColor(view.context.getColor(R.color.qw_text_primary))
        view.isSelected = key == selectedRemoteKey || key == remoteState?.selectedRowKey
        view.setOnClickListener {
            if (!actions.isRowObscured(it)) {
                selectRemoteKey(key)
                actions.onSelectRemote(key)
            }
        }
        view.setOnLongClickListener {
            actions.onShowContextMenuRemote(row, it)
            true
        }
    }

    class RowHolder(val view: ConversationDirectoryRowView) : RecyclerView.ViewHolder(view)

    class TextHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_ROW = 0
        const val TYPE_REMOTE = 1
        const val TYPE_SECTION = 2
        const val TYPE_FOOTER = 3
        const val TYPE_FEATURE = 4

        fun dp(view: View, value: Int): Int = (value * view.resources.displayMetrics.density + 0.5f).toInt()
    }
}
