/*
 * Draws a remote task list from a presentation that render hands over together with the listener
 * and the anchor callback. render stores all three, flattens the groups into header, task and
 * footer items in the adapter, and then sets the centred state line over the list. A scroll
 * listener reads the stored presentation: it reports the top row's anchor and asks the listener
 * for more tasks while the loading footer is in view. A saved anchor is scrolled to once per list,
 * and reset() allows that to happen again.
 */
package cn.dalrinia.mobile.android.biz.remotetask.home

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteFooterPhase
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemotePanePhase
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteTaskBadge
import unnamed.DesktopRemoteTaskController as RemoteTaskListener
import unnamed.RemoteFooter
import unnamed.RemoteListPresentation
import unnamed.RemoteTaskRow
import unnamed.RemoteTextRun
import unnamed.TaskAnchor
import unnamed.ViewDimens

/**
 * The remote task list of the home and of the search page: the groups' titles and task rows, a footer that loads the
 * next page, and a state line for loading, empty and failure. A tap opens the task, a long press offers the row's
 * menu; the first visible row and how far it is scrolled past are reported through onAnchor and restored from the
 * anchor render is given. reset() forgets the list, so the next render starts from the top.
 */
class RemoteTaskListView(context: Context) : FrameLayout(context) {
    private val listView = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context)
    private val stateView: TextView = ViewDimens.textView(context, 14f, R.color.qw_text_secondary)
    private val adapter = ListAdapter()
    /**
     * Replaced on each render and null before the first one, so taps and scrolls before then call
     * nothing.
     */
    private var actions: RemoteTaskListener? = null
    private var onAnchor: ((TaskAnchor) -> Unit)? = null
    /**
     * Null until an anchor has been applied; render restores an anchor only while this is null,
     * and reset() clears it.
     */
    private var restoredAnchor: TaskAnchor? = null
    /**
     * The last rendered presentation; the scroll listener reads its footer phase.
     */
    private var presentation: RemoteListPresentation? = null

    init {
        listView.layoutManager = layoutManager
        listView.adapter = adapter
        listView.itemAnimator = null
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        stateView.gravity = Gravity.CENTER
        // The state line sits centred over the list and is shown only outside the content phase.
        addView(stateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // RecyclerView also calls onScrolled with a zero delta when the visible range changes
        // after a layout, so this runs after renders as well as after user scrolls.
        listView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    reportAnchor()
                    // The next page is asked for once the loading footer (more pages to load) comes into view.
                    val footer = presentation?.footer
                    // The footer is always the last item. For example, with 12 items the footer is
                    // at index 11, and once index 11 is visible loadMoreTasks is called on each
                    // such scroll callback.
                    if (footer != null && footer.phase == RemoteFooterPhase.loading &&
                        layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1
                    ) {
                        actions?.loadMoreTasks()
                    }
                }
            },
        )
    }

    fun render(
        presentation: RemoteListPresentation,
        anchor: TaskAnchor,
        actions: RemoteTaskListener,
        onAnchor: (TaskAnchor) -> Unit,
    ) {
        this.presentation = presentation
        this.actions = actions
        this.onAnchor = onAnchor
        // The presentation and listener are stored before the adapter rebinds, so bound rows and
        // the scroll listener use the new ones.
        adapter.update(presentation)
        val text =
            when (presentation.phase) {
                RemotePanePhase.loading -> context.getString(R.string.preview_all_files_loading)
                RemotePanePhase.empty -> presentation.emptyDescription ?: presentation.emptyTitle
                RemotePanePhase.failure -> presentation.errorText
                RemotePanePhase.content -> presentation.notice
            }
        stateView.text = text
        // Hidden when there is no text, and always in the content phase, even if a notice was set.
        stateView.visibility = if (text == null || presentation.phase == RemotePanePhase.content) GONE else VISIBLE
        if (presentation.phase == RemotePanePhase.failure) {
            // A failed search retries the search; any other failed list refreshes the tasks.
            ViewDimens.bindControl(stateView, presentation.retry) { if (presentation.search) actions.retrySearch() else actions.refreshTasks() }
        } else {
            // Cleared so that a retry bound during an earlier failure cannot fire after the phase
            // changes.
            stateView.setOnClickListener(null)
        }
        // The anchor is applied once per list: after reset() or the first render.
        if (restoredAnchor == null && adapter.itemCount > 0) {
            restoredAnchor = anchor
            // If the key is missing, positionOf returns -1 and coerceAtLeast turns that into the
            // top row. A null key, which a footer anchor has, also starts at 0.
            val index = anchor.rowKey?.let(adapter::positionOf) ?: 0
            // The offset is negated to undo reportAnchor. A row scrolled 30px past the top is
            // reported as 30 and restored with -30.
            layoutManager.scrollToPositionWithOffset(index.coerceAtLeast(0), -anchor.offset.toInt())
        }
    }

    fun reset() {
        restoredAnchor = null
        layoutManager.scrollToPosition(0)
    }

    private fun reportAnchor() {
        // The anchor is the first visible item's key and how far its top lies above the list's
        // top.
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return
        val view = layoutManager.findViewByPosition(position) ?: return
        onAnchor?.invoke(TaskAnchor(adapter.keyAt(position), (-view.top).toDouble()))
    }

    /**
     * One flattened list entry. Its key is what anchors store: "group:" plus the id for a header,
     * the row id for a task, and null for the footer.
     */
    private sealed class Item {
        abstract val key: String?

        class Header(val title: String, override val key: String?) : Item()

        class Task(val row: RemoteTaskRow) : Item() {
            override val key: String get() = row.id
        }

        class Footer(val footer: RemoteFooter) : Item() {
            override val key: String? get() = null
        }
    }

    private inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<Item> = emptyList()

        fun update(presentation: RemoteListPresentation) {
            // For example, groups of 2 and 1 rows plus a loading footer give H, T, T, H, T, F,
            // which is six items. A hidden or absent footer adds nothing.
            items =
                presentation.groups.flatMap { group ->
                    listOf<Item>(Item.Header(group.title, "group:" + group.id)) + group.rows.map { Item.Task(it) }
                } + listOfNotNull(presentation.footer?.takeIf { it.phase != RemoteFooterPhase.hidden }?.let { Item.Footer(it) })
            // Every item is rebound on each render.
            notifyDataSetChanged()
        }

        fun positionOf(key: String): Int = items.indexOfFirst { it.key == key }

        fun keyAt(position: Int): String? = items.getOrNull(position)?.key

        override fun getItemCount(): Int = items.size

        /**
         * onCreateViewHolder relies on these numbers: 0 for a header, 1 for a task and 2 for the
         * footer.
         */
        override fun getItemViewType(position: Int): Int =
            when (items[position]) {
                is Item.Header -> 0
                is Item.Task -> 1
                is Item.Footer -> 2
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                if (viewType == 1) {
                    LinearLayout(parent.context).apply {
                        orientation = LinearLayout.VERTICAL
                        val padding = ViewDimens.dp(this, 16)
                        setPadding(padding, ViewDimens.dp(this, 10), padding, ViewDimens.dp(this, 10))
                        addView(ViewDimens.textView(parent.context, 16f, R.color.qw_text_primary))
                        addView(ViewDimens.textView(parent.context, 13f, R.color.qw_text_secondary))
                        addView(ViewDimens.textView(parent.context, 12f, R.color.qw_text_secondary))
                    }
                } else {
                    // Headers use 13sp text, and the footer uses 14sp text centred.
                    ViewDimens.textView(parent.context, if (viewType == 0) 13f else 14f, R.color.qw_text_secondary).apply {
                        val padding = ViewDimens.dp(this, 16)
                        setPadding(padding, ViewDimens.dp(this, 12), padding, ViewDimens.dp(this, 6))
                        if (viewType == 2) gravity = Gravity.CENTER
                    }
                }
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // The holder keeps no view references; onBindViewHolder casts itemView by item type.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                is Item.Header -> (holder.itemView as TextView).text = item.title
                is Item.Footer -> bindFooter(holder.itemView as TextView, item.footer)
                is Item.Task -> bindRow(holder.itemView as LinearLayout, item.row)
            }
        }

        private fun bindFooter(view: TextView, footer: RemoteFooter) {
            view.text = footer.label
            // Only a failed footer is clickable, and it retries the page load. Other phases clear
            // the listener because holders are reused.
            if (footer.phase == RemoteFooterPhase.failure) {
                ViewDimens.bindControl(view, footer.retry) { actions?.loadMoreTasks() }
            } else {
                view.setOnClickListener(null)
            }
        }

        private fun bindRow(view: LinearLayout, row: RemoteTaskRow) {
            (view.getChildAt(0) as TextView).text = runs(row.title)
            (view.getChildAt(1) as TextView).apply {
                text = runs(row.summary)
                // The summary line is hidden when its run list is empty.
                visibility = if (row.summary.isEmpty()) GONE else VISIBLE
            }
            (view.getChildAt(2) as TextView).apply {
                text = row.statusText
                setTextColor(
                    context.getColor(if (row.badge == RemoteTaskBadge.failed) R.color.qw_status_error else R.color.qw_text_secondary),
                )
            }
            // A row counts as enabled when it can be opened or has a menu.
            view.isEnabled = row.openEnabled || row.menu.isNotEmpty()
            view.setOnClickListener { if (row.openEnabled) actions?.openTask(row.id) }
            view.setOnLongClickListener { anchor ->
                if (row.menu.isEmpty()) return@setOnLongClickListener false
                val popup = PopupMenu(anchor.context, anchor)
                // Each menu item's id is its index in row.menu, which the click handler uses to
                // map back to the entry.
                row.menu.forEachIndexed { index, entry ->
                    popup.menu.add(0, index, index, entry.title).isEnabled = entry.enabled
                }
                popup.setOnMenuItemClickListener { menuItem ->
                    actions?.taskMenu(row.id, row.menu[menuItem.itemId].id)
                    true
                }
                popup.show()
                true
            }
        }

        /**
         * Concatenates the runs and bolds each emphasized one. For example, "Fix " plus an
         * emphasized "bug" gives "Fix bug" with bold over characters 4 to 7.
         */
        private fun runs(runs: List<RemoteTextRun>): CharSequence {
            val builder = SpannableStringBuilder()
            runs.forEach { run ->
                val start = builder.length
                builder.append(run.text)
                if (run.emphasized) builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return builder
        }
    }
}
