package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import java.io.File
import kotlinx.coroutines.launch
import unnamed.PdfDownloadSource

/**
 * The local PDF viewer (PreviewRouter's LOCAL_PDF destination: PDFs too large for the office preview):
 * PdfPreviewSession downloads the file (the bridge's download address through RustVideoPreviewAdapter, fetched by
 * PdfPreviewFileFetcher), PdfPageRenderer opens it and PdfPagesAdapter shows its pages in a list; a failed download
 * can be retried, a file that does not open cannot.
 */
internal class PdfPreviewActivity : SignedInGate() {
    companion object INSTANCE {
        fun createIntent(context: Context, displayName: String, barnPath: String): Intent =
            PreviewExtras.intent(context, PdfPreviewActivity::class.java, displayName, barnPath, null)
    }

    private var session: PdfPreviewSession? = null
    private var chrome: PreviewActivityChrome? = null
    private var pages: RecyclerView? = null
    private var renderer: PdfPageRenderer? = null
    private var fetcher: PdfPreviewFileFetcher? = null
    private var addresses: RustVideoPreviewAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The signed-in gate may already have finished this activity in super.onCreate.
        if (isFinishing) return
        val (file, bridge) = openPreview { true } ?: return
        val displayName = file.displayName
        val barnPath = file.barnPath
        val urls = RustVideoPreviewAdapter(bridge).also { addresses = it }
        val files = PdfPreviewFileFetcher(this).also { fetcher = it }
        val page = PreviewActivityChrome(this, displayName) { session?.retry() }
        val list = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@PdfPreviewActivity) }
        chrome = page
        pages = list
        setContentView(page.page(list))
        val source =
            object : PdfDownloadSource {
                override suspend fun download(): Result<File> =
                    urls.downloadUrl(barnPath).fold({ url -> files.download(url, displayName) }, { Result.failure(it) })
            }
        session = PdfPreviewSession(source, lifecycle.coroutineScope, ::render, ::open)
        session?.start()
    }

    override fun onDestroy() {
        pages?.adapter = null
        pages = null
        session?.close()
        session = null
        renderer?.close()
        renderer = null
        fetcher?.close()
        fetcher = null
        addresses?.close()
        addresses = null
        chrome = null
        super.onDestroy()
    }

    /** The downloaded file: open it and show its pages, or report that it does not open. */
    private fun open(file: File) {
        lifecycle.coroutineScope.launch {
            val opened = PdfPageRenderer.open(file)
            val list = pages
            if (opened == null || list == null) {
                opened?.close()
                session?.markOpenFailed()
                return@launch
            }
            renderer = opened
            val width = list.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
            list.adapter = PdfPagesAdapter(opened, width) { session?.markOpenFailed() }
            session?.markPresenting()
        }
    }

    private fun render(phase: PdfPreviewPhase) {
        val page = chrome ?: return
        when (phase) {
            PdfPreviewPhase.LOADING -> page.showLoading()
            PdfPreviewPhase.PRESENTING -> page.hideStatus()
            PdfPreviewPhase.FAILED_DOWNLOAD -> page.showFailed()
            // The file arrived but does not open: retrying the download would not help.
            PdfPreviewPhase.FAILED_OPEN -> page.showFailed(retry = false)
            PdfPreviewPhase.CLOSED -> Unit
        }
    }
}
