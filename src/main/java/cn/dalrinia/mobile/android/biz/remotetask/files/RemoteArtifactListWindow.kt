package cn.dalrinia.mobile.android.biz.remotetask.files

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ChatOutcome
import com.alibaba.dalrinia.core.ItemGroup
import kotlinx.coroutines.CoroutineScope
import unnamed.DesktopRemoteArtifactListEntry

/**
 * The remote task's file list: the artifacts the desktop delivered in this conversation, as the
 * chat bridge lists them ([state]: the current artifact index), kept current by the first-commit
 * RemoteArtifactListObservation over the subscription [subscribe] opens while the window is shown
 * (a failed read or subscription shows the failure; a tap on it retries). A tap on an entry hands
 * it to [onOpen]; every fresh list goes to [onItems] (the page closes a file window whose artifact
 * left the list); [onDismissed] runs once when the window goes away. Nothing is read or opened
 * while [isCurrent] is false or the page made the window inactive.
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
    private var observation: RemoteArtifactListObservation<ItemGroup>? = null
    private var failed = false
    private var active = true
    private var closed = false

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        statusView.setPadding(padding, padding, padding, padding)
        statusView.setOnClickListener { if (failed) observation?.retry() }
        content.addView(statusView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        content.addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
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
        if (closed || observation != null) return
        dialog.show()
        // Retrying needs nothing beyond the observation's own fresh read and subscription.
        val observed = RemoteArtifactListObservation(scope, state, subscribe, {}, { !closed && active && isCurrent() }, ::render)
        observation = observed
        observed.start()
    }

    /** Inactive while the page is in the background; becoming active again reads the list anew. */
    fun setActive(active: Boolean) {
        val resumed = active && !this.active
        this.active = active
        if (resumed) observation?.retry()
    }

    private fun render(snapshot: ItemGroup?, failed: Boolean) {
        if (closed) return
        this.failed = failed
        if (snapshot == null) {
            showStatus(if (failed) R.string.remote_file_unavailable else R.string.remote_artifact_list_loading)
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
        observation?.close()
        observation = null
        if (dialog.isShowing) dialog.dismiss()
        onDismissed()
    }
}
