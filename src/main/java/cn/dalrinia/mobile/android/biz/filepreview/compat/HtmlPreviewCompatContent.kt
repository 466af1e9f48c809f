/*
 * Shows an HTML preview inside a host layout, one round at a time, where each round is keyed by a
 * stamp that the connection gate must still accept. prepare disposes any current round and starts
 * a new one on a main-thread scope. runRound clears process storage, gets the HTML from an HTTPS
 * URL or a document pipe, creates a web container, attaches its view and waits for deliver to
 * resolve the round's completion. fail, revoke and notifyDetached all lead to dispose, which
 * clears current, so late callbacks from a retired round are ignored through isCurrent.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.dalrinia.mobile.android.base.web.QWHtmlPreviewProcessStorage
import cn.dalrinia.mobile.android.base.web.QWWebContainer
import cn.dalrinia.mobile.android.base.web.QWWebPageEvent

import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import unnamed.HtmlPreviewPolicy
import unnamed.HtmlPreviewStamp

class HtmlPreviewCompatContent(
    private val host: FrameLayout,
    private val connectionGate: HtmlPreviewConnectionGate,
    private val listener: (PreviewMessage) -> Unit
) : AutoCloseable {

    /**
     * The only round whose callbacks still take effect; null between rounds.
     */
    private var current: Round? = null
    /**
     * Preparation of the last disposed round, passed to the next HtmlPreviewPreparation when a new
     * round starts.
     */
    private var previousPreparation: HtmlPreviewPreparation? = null
    /**
     * Main.immediate starts round code at once when prepare is called on the main thread, where
     * host.addView runs.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    private fun deliver(round: Round) {
        val html = round.html ?: return
        val container = round.container ?: return
        // Clearing html after the first read means each round is delivered at most once, so a
        // second FINISHED event returns early.
        round.html = null
        // The result completes the round only while it is still current, so a late answer from a
        // retired round cannot resolve a newer one.
        val callback: (Boolean) -> Unit = { valid -> if (isCurrent(round)) round.completion.complete(valid) }
        try {
            if (round.fileBacked) {
                container.evaluateJsFlag(html, callback)
            } else {
                container.evaluateJsValidity(html, callback)
            }
        } catch (e: RuntimeException) {
            fail(round)
        } catch (e: LinkageError) {
            fail(round)
        }
    }

    private fun fail(
        round: Round,
        expose: QWHtmlPreviewProcessStorage.FailureStage? = null
    ) {
        // The failed flag and the currency check turn repeated or stale calls into no-ops, so
        // Failed is sent at most once per round.
        if (!isCurrent(round) || round.failed) return
        round.failed = true
        // Completing with false wakes the await in runRound at once.
        round.completion.complete(false)
        listener(PreviewMessage.Failed(round.request, expose))
        dispose()
    }

    private fun isCurrent(round: Round): Boolean {
        return current === round && connectionGate.matchesToken(round.request)
    }

    fun notifyDetached() {
        val round = current
        // Failure is reported only while the gate still accepts the stamp; dispose runs either
        // way.
        if (round != null && connectionGate.matchesToken(round.request)) {
            listener(PreviewMessage.Failed(round.request))
        }
        dispose()
    }

    private suspend fun runRound(
        round: Round,
        context: Context
    ): Boolean {
        try {
            // Clearing finishes even if the round is cancelled meanwhile; ensureActive then stops
            // a cancelled round before more work.
            val cleared = withContext(NonCancellable) { QWHtmlPreviewProcessStorage.prepareEmptyStorage() }
            coroutineContext.ensureActive()
            if (!cleared) {
                fail(round, QWHtmlPreviewProcessStorage.failureStageOrDefault())
                return false
            }
            if (!isCurrent(round)) {
                fail(round)
                return false
            }
            // URL rounds must pass the HTTPS check; document rounds read byteCount bytes from the
            // descriptor.
            round.html = when (val request = round.previous) {
                is PreviewMessage.PrepareUrl -> {
                    if (!HtmlPreviewPolicy.INSTANCE.isHttpsUrl(request.temporaryUrl)) {
                        fail(round)
                        return false
                    }
                    request.temporaryUrl
                }
                is PreviewMessage.PrepareDocument -> HtmlPreviewDocumentPipe.read(request.descriptor, request.byteCount)
                else -> return false
            }
            // The descriptor is closed as soon as its content is in html, not only in finally.
            round.previous?.let(HtmlPreviewWire.INSTANCE::closeDescriptor)
            round.previous = null
            if (!isCurrent(round)) return false
            val container = QWWebContainer.createPreviewProcess(context) { state ->
                if (!isCurrent(round)) return@createPreviewProcess
                when (state) {
                    QWWebPageEvent.FINISHED -> deliver(round)
                    QWWebPageEvent.FAILED -> fail(round)
                    else -> Unit
                }
            }
            if (container == null) {
                fail(round)
                return false
            }
            round.container = container
            // attached tells finally that storage must be cleared again once the view has been
            // used.
            round.attached = true
            host.addView(container.webView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            container.loadArtifactShell()
            // If no result arrives within 10 000 ms, delivered is null and the round fails; a
            // false result fails it too.
            val delivered = withTimeoutOrNull(10_000L) { round.completion.await() }
            if (delivered == true && isCurrent(round)) {
                listener(PreviewMessage.Delivered(round.request))
                // 预览显示期间保持本轮，直到被取消
                awaitCancellation()
            }
            fail(round)
            return false
        } catch (e: CancellationException) {
            return false
        } catch (e: HtmlPreviewTransferException) {
            fail(round)
            return false
        } catch (e: RuntimeException) {
            fail(round)
            return false
        } catch (e: LinkageError) {
            fail(round)
            return false
        } finally {
            // 无论结果如何都释放本轮资源；挂载过容器时等待预览进程存储清理完成
            round.html = null
            round.previous?.let(HtmlPreviewWire.INSTANCE::closeDescriptor)
            round.previous = null
            round.container?.close()
            round.container = null
            // NonCancellable lets this cleanup run even though the block is usually reached
            // through cancellation.
            if (round.attached) withContext(NonCancellable) { QWHtmlPreviewProcessStorage.prepareEmptyStorage() }
        }
    }

    fun prepare(message: PreviewMessage, context: Context) {
        val stamp = when (message) {
            is PreviewMessage.PrepareUrl -> message.stamp
            is PreviewMessage.PrepareDocument -> message.stamp
            else -> {
                HtmlPreviewWire.INSTANCE.closeDescriptor(message)
                return
            }
        }
        // A repeated prepare for the stamp already in progress is dropped, but its descriptor is
        // still closed.
        if (current?.request == stamp) {
            HtmlPreviewWire.INSTANCE.closeDescriptor(message)
            return
        }
        // A stamp the gate no longer accepts gets a Failed message, and no round is built.
        if (!connectionGate.matchesToken(stamp)) {
            HtmlPreviewWire.INSTANCE.closeDescriptor(message)
            listener(PreviewMessage.Failed(stamp))
            return
        }
        // The old round's token is retired and its preparation cancelled before the new round
        // becomes current.
        dispose()
        val round = Round(stamp, message)
        current = round
        val preparation = HtmlPreviewPreparation(scope, previousPreparation) { runRound(round, context) }
        round.preparation = preparation
        preparation.start()
    }

    fun dispose() {
        val round = current ?: return
        // Clearing current first makes every later callback and fail call for this round do
        // nothing.
        current = null
        connectionGate.retireToken(round.request)
        round.html = null
        round.completion.complete(false)
        round.container?.close()
        round.container = null
        round.previous?.let(HtmlPreviewWire.INSTANCE::closeDescriptor)
        round.previous = null
        round.preparation?.cancel()
        previousPreparation = round.preparation
    }

    fun revoke(stamp: HtmlPreviewStamp) {
        // The stamp is retired even when it is not current, so a later prepare with it is refused.
        connectionGate.retireToken(stamp)
        if (current?.request == stamp) {
            dispose()
        }
    }

    override fun close() {
        dispose()
        // Cancelling the scope after dispose stops any preparation still running in it.
        scope.cancel()
    }

    internal class Round(val request: HtmlPreviewStamp, message: PreviewMessage) {
        /**
         * Holds the incoming message until its content is read, so its descriptor can be closed on
         * any exit.
         */
        var previous: PreviewMessage? = message
        val fileBacked: Boolean = message is PreviewMessage.PrepareDocument
        val completion: CompletableDeferred<Boolean> = CompletableDeferred()
        var preparation: HtmlPreviewPreparation? = null
        var container: QWWebContainer? = null
        var html: String? = null
        var attached: Boolean = false
        var failed: Boolean = false
    }
}
