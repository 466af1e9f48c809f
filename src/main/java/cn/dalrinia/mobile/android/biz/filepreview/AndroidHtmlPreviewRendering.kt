/*
 * Renders an HTML preview in a web container added to hostView, one generation at a time. prepare
 * and prepareDocument switch to the main thread, advance lifetime to the new generation, tear down
 * the previous container, load the artifact shell and suspend on a receipt. When the page reports
 * FINISHED, the pending input goes to the page through a script call whose boolean result
 * completes the receipt. FAILED completes it with false and calls failureCallback. Events and
 * script callbacks first check the generation and lifetime, so work from a superseded, released or
 * closed generation has no effect.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.dalrinia.mobile.android.base.web.QWWebContainer
import cn.dalrinia.mobile.android.base.web.QWWebPageEvent
import cn.dalrinia.mobile.android.base.web.QWWebRenderingLifetime

import com.alibaba.dalrinia.core.HtmlFileRenderingFailure

import java.util.concurrent.CancellationException

import kotlin.ULong

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.HtmlPreviewPolicy
import unnamed.HtmlFileRendering

internal class AndroidHtmlPreviewRendering(
    private var context: Context?,
    private val hostView: FrameLayout,
    private val failureCallback: (ULong) -> Unit,
) : HtmlFileRendering {
    private var webContainer: QWWebContainer? = null
    /**
     * Generation whose container is currently shown; null when nothing is loaded.
     */
    private var generation: ULong? = null
    /**
     * Completed with the page's result; identity comparisons tell a stale receipt from the current
     * one.
     */
    private var receipt: CompletableDeferred<Boolean>? = null
    /**
     * Held until the shell page finishes loading, then handed to the page once and cleared.
     */
    private var pendingInput: RenderInput? = null
    private val lifetime = QWWebRenderingLifetime()
    /**
     * Main-thread scope that lets release reach UI state from any thread; close cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private sealed class RenderInput {
        data class PathInput(val path: String) : RenderInput()
        data class ContentInput(val content: String) : RenderInput()
    }

    // The core's rendering callbacks carry the generation as a signed u64.
    override suspend fun prepare(path: String, id: Long) {
        prepareInput(RenderInput.PathInput(path), id.toULong())
    }

    override suspend fun prepareDocument(mimeType: String, id: Long) {
        // The mimeType string is passed on as ContentInput content, which is later given to
        // evaluateJsFlag.
        prepareInput(RenderInput.ContentInput(mimeType), id.toULong())
    }

    private suspend fun prepareInput(input: RenderInput, generation: ULong) {
        withContext(Dispatchers.Main.immediate) {
            // If lifetime will not advance to this generation, the call counts as cancelled before
            // any state is touched.
            if (!lifetime.advanceTo(generation.toString())) {
                throw HtmlFileRenderingFailure.Cancelled()
            }
            try {
                // Tearing down first completes any earlier receipt with false; the earlier prepare
                // then finds its generation no longer current and throws Cancelled.
                reset()
                if (input is RenderInput.PathInput && !HtmlPreviewPolicy.INSTANCE.isHttpsUrl(input.path)) {
                    throw HtmlFileRenderingFailure.Unavailable()
                }
                val receipt = CompletableDeferred<Boolean>()
                this@AndroidHtmlPreviewRendering.receipt = receipt
                pendingInput = input
                // close clears context, so a prepare after close ends here.
                val context = context ?: throw HtmlFileRenderingFailure.Cancelled()
                val container = QWWebContainer.createScriptedHtml(context) { event ->
                    // Events from a superseded or retired generation are ignored.
                    if (this@AndroidHtmlPreviewRendering.generation != generation) return@createScriptedHtml
                    if (!lifetime.isCurrent(generation.toString())) return@createScriptedHtml
                    when (event) {
                        QWWebPageEvent.FINISHED -> deliverPendingInput(receipt, generation)
                        QWWebPageEvent.FAILED -> {
                            receipt.complete(false)
                            failureCallback(generation)
                        }
                        else -> Unit
                    }
                } ?: run {
                    // When no container can be created, the generation is retired and the state
                    // set above is undone.
                    lifetime.retire(generation.toString())
                    this@AndroidHtmlPreviewRendering.receipt = null
                    pendingInput = null
                    throw HtmlFileRenderingFailure.Unavailable()
                }
                webContainer = container
                // Assigned before loadArtifactShell so that page events pass the generation check
                // in the callback.
                this@AndroidHtmlPreviewRendering.generation = generation
                hostView.addView(container.webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                container.loadArtifactShell()
                val result = receipt.await()
                // Cleared only if a newer prepare has not already installed its own receipt.
                if (this@AndroidHtmlPreviewRendering.receipt === receipt) this@AndroidHtmlPreviewRendering.receipt = null
                // A receipt completed with false by reset after retirement is reported as
                // Cancelled rather than Unavailable.
                if (!lifetime.isCurrent(generation.toString())) throw HtmlFileRenderingFailure.Cancelled()
                if (!result) throw HtmlFileRenderingFailure.Unavailable()
            } catch (error: CancellationException) {
                // Each failure tears down this generation, touching the shown container only if it
                // still belongs to this generation.
                cancelGeneration(generation)
                throw HtmlFileRenderingFailure.Cancelled()
            } catch (error: HtmlFileRenderingFailure) {
                cancelGeneration(generation)
                throw error
            } catch (error: RuntimeException) {
                cancelGeneration(generation)
                throw HtmlFileRenderingFailure.Unavailable()
            }
        }
    }

    override fun release(id: Long) {
        val generation = id.toULong()
        // Retired at once so events arriving before the reset below are ignored; the reset runs on
        // the main thread and leaves alone a container that now belongs to a newer generation.
        lifetime.retire(generation.toString())
        scope.launch {
            if (this@AndroidHtmlPreviewRendering.generation == generation) reset()
        }
    }

    override fun close() {
        // Closing lifetime first means no generation counts as current during or after teardown.
        lifetime.close()
        reset()
        context = null
        scope.cancel()
    }

    private fun cancelGeneration(generation: ULong) {
        lifetime.retire(generation.toString())
        if (this.generation == generation) reset()
    }

    private fun reset() {
        // Completing with false resumes any prepare still waiting on this receipt.
        receipt?.complete(false)
        receipt = null
        pendingInput = null
        webContainer?.close()
        webContainer = null
        generation = null
    }

    private fun deliverPendingInput(receipt: CompletableDeferred<Boolean>, generation: ULong) {
        if (this.receipt !== receipt || generation != this.generation || !lifetime.isCurrent(generation.toString())) return
        // Clearing pendingInput makes a repeated FINISHED event deliver nothing.
        val input = pendingInput ?: return
        val container = webContainer ?: return
        pendingInput = null
        // The script result may arrive after a newer generation or a reset; in that case it is
        // discarded.
        val completeIfCurrent: (Boolean) -> Unit = { success ->
            if (this.receipt === receipt && generation == this.generation && lifetime.isCurrent(generation.toString())) {
                receipt.complete(success)
            }
        }
        try {
            when (input) {
                is RenderInput.PathInput -> container.evaluateJsValidity(input.path, completeIfCurrent)
                is RenderInput.ContentInput -> container.evaluateJsFlag(input.content, completeIfCurrent)
            }
        } catch (error: RuntimeException) {
            // If the script call throws, the receipt completes with false, so prepare throws
            // Unavailable.
            receipt.complete(false)
        }
    }
}
