/*
 * Shows a remote PDF as a vertical list of rendered pages inside a FrameLayout. open borrows the
 * file from RemoteFileStore on the IO dispatcher and opens a PdfPageRenderer on it. The view keeps
 * both only if it is still open and the document has at least one page; otherwise open's finally
 * block releases them. close cancels an open that is still running, through the saved job, then
 * detaches the adapter and releases the renderer and lease it holds. fail calls onFail at most
 * once, and never after close.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.filepreview.PdfPageRenderer
import cn.dalrinia.mobile.android.biz.filepreview.PdfPagesAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RemotePdfPreviewView(
    context: Context,
    private val onFail: () -> Unit,
) : FrameLayout(context), AutoCloseable {
    private val recyclerView = RecyclerView(context)
    private var renderer: PdfPageRenderer? = null
    private var borrowed: RemoteFileStore.Lease? = null
    private var closed = false
    private var opening = false
    private var failed = false
    private var job: Job? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    internal suspend fun open(token: String, store: RemoteFileStore) {
        // Repeat calls are ignored while an open is running, after a successful open, or once the
        // view is closed.
        if (closed || opening || renderer != null) return
        opening = true
        // The calling coroutine's job is saved so that close can cancel this open while it waits
        // on the store.
        job = currentCoroutineContext()[Job]
        var lease: RemoteFileStore.Lease? = null
        var opened: PdfPageRenderer? = null
        try {
            withContext(Dispatchers.IO) { lease = store.borrow(token) }
            val borrowedLease = lease ?: return fail()
            opened = PdfPageRenderer.open(borrowedLease.file)
            // If close ran during the borrow, both locals are still set, so finally releases the
            // renderer and the lease.
            if (closed) return
            val openedRenderer = opened
            if (openedRenderer == null || openedRenderer.pageCount == 0) return fail()
            renderer = openedRenderer
            borrowed = borrowedLease
            // Clearing the locals hands ownership to the fields, so finally won't release what the
            // view now holds.
            lease = null
            opened = null
            recyclerView.adapter = PdfPagesAdapter(openedRenderer, resources.displayMetrics.widthPixels, ::fail)
        } finally {
            job = null
            opening = false
            // Anything not handed over to the view is released here, even when cancelled.
            withContext(NonCancellable + Dispatchers.Default) {
                opened?.closeAndAwait()
                lease?.close()
            }
        }
    }

    override fun close() {
        if (closed) return
        closed = true
        job?.cancel()
        recyclerView.adapter = null
        val activeRenderer = renderer
        val activeBorrowed = borrowed
        renderer = null
        borrowed = null
        activeRenderer?.close()
        // The view may be gone already, so the final release runs in its own scope.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                // The lease is closed only after this call returns or throws.
                activeRenderer?.closeAndAwait()
            } finally {
                activeBorrowed?.close()
            }
        }
    }

    private fun fail() {
        // The adapter also calls fail, so this guard is what keeps onFail to a single call.
        if (closed || failed) return
        failed = true
        onFail()
    }
}
