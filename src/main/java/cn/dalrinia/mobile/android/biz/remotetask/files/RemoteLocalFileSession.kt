/*
 * Wraps a local-file preview bridge in a coroutine session. Snapshots are pushed to a callback by
 * following revisions, page reads go through a queue, and office, export and SVG calls run on
 * background dispatchers. The shared volatile closed flag is checked before and after suspensions,
 * so work that finishes after close is dropped. Close cancels the session scope, then runs the
 * bridge's shutdown and close on a scope that outlives the session.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.LocalFileExportBridge
import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import com.alibaba.dalrinia.core.LocalFilePreviewPhase
import com.alibaba.dalrinia.core.SvgPreviewPurpose
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LocalFileOfficeSnapshot
import unnamed.LocalFilePreviewSnapshot
import unnamed.releaseAll as runCleanupSteps

/**
 * bridge 调用的异常不上浮到 scope；
 * 用 [onUnavailable] 让上层把整条会话拉回"错误"态。
 */
class RemoteLocalFileSession(
    val bridge: LocalFilePreviewBridge,
    scope: CoroutineScope,
    private val onSnapshot: (LocalFilePreviewSnapshot) -> Unit,
    private val onUnavailable: () -> Unit,
) : AutoCloseable {

    /**
     * The SupervisorJob is a child of the caller's Job, so cancelling the caller cancels this
     * scope. Cancelling this scope in close leaves the caller untouched, and one failed child does
     * not cancel its siblings.
     */
    private val scope: CoroutineScope =
        CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]))

    private var started = false
    /**
     * Volatile because it is read from coroutines running on IO and Default threads.
     */
    @Volatile private var closed = false

    private var retryJob: Job? = null
    /**
     * Each queued request runs the matching bridge page call on IO inside guarded, so a failure
     * reports unavailability instead of breaking the queue.
     */
    private val reads = RemotePreviewReadQueue(this.scope) { request ->
        guarded {
            withContext(Dispatchers.IO) {
                when (request) {
                    PageAction.NextPage -> bridge.nextPage()
                    PageAction.PreviousPage -> bridge.previousPage()
                    is PageAction.SeekToPermille -> bridge.seek(request.positionPermille.toUShort())
                }
            }
        }
    }

    /** 首次启动：先取一份快照，再按 revision 轮询后续快照，直到会话关闭或预览进入 CLOSED。 */
    fun start() {
        // Starts only once; a closed session never starts.
        if (started || closed) return
        started = true
        // The first snapshot is delivered, then each next one is awaited by the last revision. For
        // example, after revision 3 the loop calls nextSnapshot(3). A null result ends the loop,
        // and a CLOSED snapshot is delivered before the loop stops.
        scope.launch {
            guarded {
                var snapshot = withContext(Dispatchers.IO) { bridge.snapshot() }
                while (isActive && !closed) {
                    onSnapshot(snapshot)
                    if (closed || snapshot.phase == LocalFilePreviewPhase.CLOSED) break
                    snapshot = withContext(Dispatchers.Default) { bridge.nextSnapshot(snapshot.revision.toULong()) } ?: break
                }
            }
        }
        // bridge.start runs alongside the snapshot loop; storing the Job lets retry skip while
        // start is still running.
        retryJob = scope.launch {
            guarded {
                withContext(Dispatchers.IO) {
                    bridge.start()
                }
            }
        }
    }

    fun retry() {
        if (closed) return
        // A retry is ignored while the start or the previous retry is still active.
        if (retryJob?.isActive == true) return
        retryJob = scope.launch {
            guarded {
                withContext(Dispatchers.IO) {
                    bridge.retry()
                }
            }
        }
    }

    suspend fun officeSnapshot(): LocalFileOfficeSnapshot = officeCall {
        bridge.officeSnapshot()
    }

    suspend fun requestOffice() {
        officeCall {
            bridge.requestOffice()
        }
    }

    suspend fun retryOffice() {
        officeCall {
            bridge.retryOffice()
        }
    }

    suspend fun nextOfficeSnapshot(afterRevision: Long): LocalFileOfficeSnapshot =
        officeCall {
            // A null from the bridge surfaces to the caller as a NullPointerException.
            bridge.nextOfficeSnapshot(afterRevision.toULong())!!
        }

    suspend fun exportFile(): LocalFileExportBridge? {
        if (closed) return null
        // Set inside the block, so it is non-null even if withContext throws cancellation after
        // the bridge returned a handle.
        var acquired: LocalFileExportBridge? = null
        try {
            return withContext(Dispatchers.Default) {
                bridge.exportFile().also { acquired = it }
            }
        } catch (error: Throwable) {
            // 失败时在不可取消的上下文里收尾已拿到的导出句柄
            withContext(NonCancellable) {
                // NonCancellable lets finish and close run even when the failure was cancellation.
                runCleanupSteps({ acquired?.finish() }, { acquired?.close() })
            }
            throw error
        }
    }

    /** 把读请求交给本 session 的读队列。 */
    fun read(request: PageAction) {
        if (closed) return
        // Does not suspend; the request is handed to the queue's channel.
        reads.channel.trySend(request)
    }

    /** 渲染 SVG 预览；会话关闭或预览未就绪时返回 null。 */
    suspend fun renderSvg(purpose: SvgPreviewPurpose): ImageSource.Bytes? {
        if (closed) return null
        // A bridge failure becomes null if the session closed meanwhile; otherwise it is rethrown,
        // and cancellation always passes through.
        val bitmap = try {
            withContext(Dispatchers.Default) { bridge.renderSvg(purpose) } ?: return null
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (closed) return null
            throw error
        }
        if (closed) return null
        // The bitmap is returned only if a fresh snapshot still reports READY.
        val phase = withContext(Dispatchers.Default) { bridge.snapshot().phase }
        return if (!closed && phase == LocalFilePreviewPhase.READY) {
            ImageSource.Bytes(bitmap.png, bitmap.width, bitmap.height)
        } else {
            null
        }
    }

    override fun close() {
        if (closed) return
        // Set first so in-flight coroutines see the session as closed before the scope is
        // cancelled.
        closed = true
        reads.close()
        scope.cancel()
        // 先 shutdown，再关闭 bridge。
        sharedScope.launch {
            // Runs on the shared scope because this session's scope was just cancelled.
            runCleanupSteps(bridge::shutdown, bridge::close)
        }
    }

    private suspend fun guarded(block: suspend () -> Unit) {
        try {
            block()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.warn("local file reader unavailable", "remote")
            if (!closed) onUnavailable()
        }
    }

    private suspend fun <T : Any> officeCall(block: suspend () -> T): T {
        if (closed) throw CancellationException("local file window closed")
        // Running in the session scope lets close cancel the call. The closed checks before,
        // inside and after make a closing session throw CancellationException at the caller.
        val request = scope.async(Dispatchers.Default) {
            if (closed) throw CancellationException("local file window closed")
            block()
        }
        return try {
            val result = request.await()
            if (closed) throw CancellationException("local file window closed")
            result
        } finally {
            // Cancels the async if the caller was cancelled while awaiting.
            request.cancel()
        }
    }

    private companion object {
        // 不跟随单个 session 的生命周期：close 时本 session 的 scope 已被取消，
        // 异步关闭改由这里承载。
        val sharedScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
}
