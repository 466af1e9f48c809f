package cn.dalrinia.mobile.android.biz.remotetask.files

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ChatOutcome
import com.alibaba.dalrinia.core.ItemGroup
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.DesktopRemoteArtifactListEntry

/**
 * The remote task's file list: the artifacts the desktop delivered in this conversation, as the
 * chat bridge lists them ([state]: the current artifact index), re-read whenever the bridge
 * reports a change through the subscription [subscribe] opens while the window is shown. A tap
 * hands the entry to [onOpen]; every fresh list goes to [onItems] (the page closes a file window
 * whose artifact left the list); [onDismissed] runs once when the window goes away. Nothing is
 * read or opened while [isCurrent] is false or the page made the window inactive.
 */
internal class RemoteArtifactListWindow(
    context: Context,
    private val scope: CoroutineScope,
    private val state: () -> ItemGroup,
    private val subscribe: suspend (() -> Unit) -> AutoCloseable,
    private val isCurrent: () -> Boolean,
    private val onOpen: (DesktopRemoteArtifactListEntry) -> Unit,
    private val onItems: (List<DesktopRemoteArtifactListEntry>) -> Unit,
    private val onDismissed: () -> Unit,
) : AutoCloseable {
    private val dialog = Dialog(context)
    private val statusView = TextView(context)
    private val listView = ListView(context)
    private val names = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
    private var items: List<DesktopRemoteArtifactListEntry> = emptyList()
    private var subscription: AutoCloseable? = null
    private var subscribing: Job? = null
    private var active = true
    private var closed = false

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        statusView.setPadding(padding, padding, padding, padding)
        content.addView(statusView, LinearLayout.LayoutParams(-1, -2))
        content.addView(listView, LinearLayout.LayoutParams(-1, -2))
        listView.adapter = names
        listView.setOnItemClickListener { _, _, position, _ ->
            val entry = items.getOrNull(position)
            if (entry != null && active && !closed && isCurrent()) onOpen(entry)
        }
        dialog.setTitle(R.string.remote_artifact_list_title)
        dialog.setContentView(content)
        dialog.setOnDismissListener { close() }
    }

    fun show() {
        if (closed) return
        dialog.show()
        reload()
        subscribing = scope.launch {
            try {
                val opened = subscribe { listView.post { reload() } }
                if (closed) opened.close() else subscription = opened
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Without change reports the list still shows what was read when it opened.
            }
        }
    }

    /** Inactive while the page is in the background; becoming active again re-reads the list. */
    fun setActive(active: Boolean) {
        val resumed = active && !this.active
        this.active = active
        if (resumed) reload()
    }

    private fun reload() {
        if (closed || !active || !isCurrent()) return
        val snapshot = try {
            state()
        } catch (e: Exception) {
            showStatus(R.string.remote_file_unavailable)
            return
        }
        items = snapshot.items
        names.clear()
        names.addAll(items.map { it.displayName })
        when {
            snapshot.phase is ChatOutcome.Failed || snapshot.phase is ChatOutcome.Cancelled ->
                showStatus(R.string.remote_file_unavailable)
            snapshot.phase !is ChatOutcome.Succeeded -> showStatus(R.string.remote_artifact_list_loading)
            items.isEmpty() -> showStatus(R.string.remote_artifact_list_empty)
            else -> statusView.visibility = View.GONE
        }
        onItems(items)
    }

    private fun showStatus(textRes: Int) {
        statusView.setText(textRes)
        statusView.visibility = View.VISIBLE
    }

    override fun close() {
        if (closed) return
        closed = true
        subscribing?.cancel()
        subscribing = null
        subscription?.close()
        subscription = null
        if (dialog.isShowing) dialog.dismiss()
        onDismissed()
    }
}
