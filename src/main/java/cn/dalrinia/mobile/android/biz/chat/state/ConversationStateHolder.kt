package cn.dalrinia.mobile.android.biz.chat.state

import cn.dalrinia.mobile.android.base.lifecycle.ProcessLifecycleState
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentCandidate
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentFailure
import com.alibaba.dalrinia.core.ChatAttachmentType
import com.alibaba.dalrinia.core.ChatUploadOutcome
import com.alibaba.dalrinia.core.generateClientTurnId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AttachmentImportContext
import unnamed.ChatComposerService
import unnamed.ProcessLifecycleSource
import unnamed.SessionAccess
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * 会话级瞬时 UI 状态管理者。
 */
class ConversationStateHolder(
    sessionAccess: SessionAccess,
    currentComposer: ChatComposerService,
    processLifecycle: ProcessLifecycleSource = NoOpProcessLifecycleSource,
    /** 单调时钟（毫秒），用于计算上传耗时。 */
    internal val clock: () -> Long = { System.nanoTime() / 1_000_000L },
    internal val languageTag: () -> String = clock.let { { "" } },
) {
    constructor(sessionAccess: SessionAccess, currentComposer: ChatComposerService) : this(
        sessionAccess = sessionAccess,
        currentComposer = currentComposer,
        clock = { System.nanoTime() / 1_000_000L },
        languageTag = { "zh" },
    )

    /** 上传耗时等埋点的接收方；为 `null` 时不上报。 */
    internal var uploadMetricsListener: UploadMetricsListener? = null

    /** 按附件 id 缓存的埋点信息。 */
    internal val uploadMetricInfo = mutableMapOf<String, UploadMetricInfo>()

    internal val currentComposerRef = AtomicReference(currentComposer)

    // Work runs on the main thread, which keeps the plain maps and sets below single-threaded.
    // SupervisorJob stops one failed batch from cancelling the others.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** 每次会话切换递增；进行中的上传据此判断结果是否已过期。 */
    private var attachmentGeneration = 0L

    private val activeAttachmentUploads = mutableMapOf<String, Job>()

    private val pendingAttachmentImports = mutableSetOf<String>()

    /** 用户在上传开始前或进行中取消的附件 id。 */
    private val cancelledAttachmentIds = mutableSetOf<String>()

    private val structuredDraftUses = mutableListOf<StructuredDraftUse>()

    private val attachmentFailures = mutableListOf<ChatAttachmentFailure>()

    private var activeImportContext: AttachmentImportContext = AttachmentImportContext.Draft

    private var cleared = false

    private var lifecycleSubscription: AutoCloseable = AutoCloseable {}

    init {
        lifecycleSubscription = processLifecycle.observe { lifecycle ->
            scope.launch { onProcessLifecycleChanged(sessionAccess, lifecycle) }
        }
    }

    private suspend fun onProcessLifecycleChanged(sessionAccess: SessionAccess, lifecycle: ProcessLifecycleState) {
    }

    private fun isDisposed(): Boolean {
        return cleared
    }

    internal fun currentImportContext(): AttachmentImportContext {
        return activeImportContext
    }

    fun acceptStructuredDraftUse() {
        // Only uses recorded under the Draft context are dropped.
        structuredDraftUses.removeAll { it.importContext == AttachmentImportContext.Draft }
    }

    /**
     * 依次把附件交给 composer 导入；会话切换或持有者销毁后停止。
     * 未交给 composer 的候选在结束时由此处释放。
     */
    fun addAttachments(acceptedCandidates: List<ChatAttachmentCandidate>): AutoCloseable {
        // The composer is read once, so the whole batch goes to the same composer even if the
        // reference changes mid-batch.
        val currentComposer = currentComposerRef.get()
        // The generation is captured when the call is made, so any conversation switch after that
        // stops the batch.
        val uploadGeneration = attachmentGeneration
        val handedToComposerIds = mutableSetOf<String>()
        val job = scope.launch {
            try {
                for (candidate in acceptedCandidates) {
                    if (attachmentGeneration != uploadGeneration) break
                    // 开始前已被取消的附件直接跳过
                    if (cancelledAttachmentIds.remove(candidate.id)) continue
                    // The id is recorded before importing, so from here on the composer owns the
                    // candidate and the finally block will not release it, even if the import
                    // throws or the job is cancelled.
                    handedToComposerIds.add(candidate.id)
                    val uploadStartedAt = clock()
                    val importContext = currentImportContext()
                    val failure = currentComposer.importAttachment(importContext, candidate)
                    // The import suspends, so the holder may be disposed or the conversation
                    // switched meanwhile; the result then goes back to the composer and the
                    // remaining candidates are left to the finally block.
                    if (isDisposed() || attachmentGeneration != uploadGeneration) {
                        currentComposer.discardAttachment(importContext, candidate.id)
                        break
                    }
                    markUploadFinished(candidate.id)
                    // A cancel that arrives during the upload wins over the import result: it is
                    // reported as CANCEL and no failure is shown.
                    val cancelled = cancelledAttachmentIds.remove(candidate.id)
                    val outcome = when {
                        cancelled -> ChatUploadOutcome.CANCEL
                        failure == null -> ChatUploadOutcome.SUCCESS
                        else -> ChatUploadOutcome.FAIL
                    }
                    // Falls back to the candidate's own fields when no metric info is cached under
                    // its id.
                    val metricInfo = uploadMetricInfo[candidate.id]
                        ?: UploadMetricInfo(candidate.type, mimeCategory(candidate.mimeType), sizeLabel(candidate.sizeBytes))
                    uploadMetricsListener?.onUploadFinished(
                        metricInfo.type,
                        outcome,
                        metricInfo.mimeCategory,
                        metricInfo.sizeLabel,
                        (clock() - uploadStartedAt).coerceAtLeast(0L),
                        if (outcome == ChatUploadOutcome.FAIL) failureReason(failure) else "",
                    )
                    if (failure != null && !cancelled) {
                        showAttachmentFailure(failure)
                    }
                }
            } finally {
                // This runs on normal completion, on break, and when the handle is closed.
                // Candidates skipped as cancelled or never reached are released here.
                acceptedCandidates.filter { it.id !in handedToComposerIds }
                    .forEach { it.release() }
                // Bookkeeping is cleared for the whole batch, including candidates that were never
                // imported.
                acceptedCandidates.forEach { forgetAttachmentImport(it.id) }
                acceptedCandidates.forEach { pendingAttachmentImports.remove(it.id) }
                acceptedCandidates.forEach { activeAttachmentUploads.remove(it.id) }
                refreshAttachments()
            }
        }
        // Closing the handle cancels the batch, and the finally block still runs.
        return job.asCloseable()
    }

    internal fun markUploadFinished(attachmentId: String) {
    }

    internal fun mimeCategory(mimeType: String?): String {
        // "image/png" gives "image". A type without '/' is returned whole, and null gives "".
        return mimeType?.substringBefore('/').orEmpty()
    }

    internal fun sizeLabel(sizeBytes: Long): String {
        return sizeBytes.toString()
    }

    internal fun failureReason(failure: ChatAttachmentFailure?): String {
        return failure?.toString().orEmpty()
    }

    internal fun showAttachmentFailure(failure: ChatAttachmentFailure) {
        attachmentFailures.add(failure)
    }

    private fun forgetAttachmentImport(attachmentId: String) {
        uploadMetricInfo.remove(attachmentId)
    }

    private fun refreshAttachments(force: Boolean = false) {
    }

    /** 把任务包装成可关闭句柄，关闭即取消。 */
    private fun Job.asCloseable(): AutoCloseable = AutoCloseable { cancel() }

    fun interface IdGenerator {
        fun next(): String
    }

    fun interface WallClock {
        fun nowMillis(): Long
    }

    interface UploadMetricsListener {
        fun onUploadFinished(
            type: ChatAttachmentType,
            outcome: ChatUploadOutcome,
            mimeCategory: String,
            sizeLabel: String,
            durationMillis: Long,
            failureReason: String,
        )
    }

    data class UploadMetricInfo(
        val type: ChatAttachmentType,
        val mimeCategory: String,
        val sizeLabel: String,
    )

    data class StructuredDraftUse(val importContext: AttachmentImportContext)

    /** 不感知进程生命周期时使用的空实现。 */
    object NoOpProcessLifecycleSource : ProcessLifecycleSource {
        override fun observe(listener: (ProcessLifecycleState) -> Unit): AutoCloseable {
            return AutoCloseable {}
        }
    }

    /** 生产环境使用的时钟与 id 生成器。 */
    class Factory(
        val wallClock: WallClock = WallClock(System::currentTimeMillis),
        val turnIdGenerator: IdGenerator = IdGenerator { generateClientTurnId() },
        val requestIdGenerator: IdGenerator = IdGenerator { generateClientTurnId() },
    )

    companion object {
        // Weak references keep this registry from holding holders alive.
        private val homeHolders = mutableListOf<WeakReference<ConversationStateHolder>>()

        fun registerHomeHolder(holder: ConversationStateHolder) {
            synchronized(homeHolders) {
                // 顺带清理已回收或已销毁的持有者
                homeHolders.removeAll { reference ->
                    val registered = reference.get()
                    registered == null || registered.isDisposed()
                }
                homeHolders.add(WeakReference(holder))
            }
        }

        fun currentHomeHolder(): ConversationStateHolder? {
            val holder = synchronized(homeHolders) {
                homeHolders.removeAll { reference ->
                    val registered = reference.get()
                    registered == null || registered.isDisposed()
                }
                // The most recently registered holder that is still alive and not disposed.
                homeHolders.lastOrNull()?.get()
            }
            return holder
        }
    }
}
