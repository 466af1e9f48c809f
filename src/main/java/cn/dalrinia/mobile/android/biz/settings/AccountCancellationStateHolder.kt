/*
 * Runs a two-step account cancellation flow: the user picks a reason, then verifies with a code
 * and submits. State lives in public read-only fields. Each mutating call updates them and then
 * calls notifyListeners, which passes the holder to every registered listener. Remote work goes
 * through rustAccess on a private coroutine scope, and results are written back into the same
 * fields. The flow begins with load, which either applies a prefetched overview or fetches one;
 * goToVerification must succeed before sendCode and submit can act. Unauthenticated failures go to
 * onUnauthenticated instead of being stored, and close stops all further notifications.
 */
package cn.dalrinia.mobile.android.biz.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.SettingsCancellationBlocker as CancellationDetailOption
import unnamed.CancellationOverview
import unnamed.CancellationReason as CancellationReasonOption
import unnamed.PrefetchedCancellationOverview

/**
 * Submission needs a code of exactly this many digits, and setCode trims input to this length.
 */
internal const val ACCOUNT_CANCELLATION_CODE_LENGTH: Int = 6

/**
 * Fields are plain vars with no synchronization; coroutine results are written on the scope's
 * dispatcher, which is Dispatchers.Main.immediate when no parent scope is given.
 */
class AccountCancellationStateHolder(
    private val rustAccess: SettingsRustAccess,
    private val onSuccess: () -> Unit,
    private val onUnauthenticated: () -> Unit,
    parentScope: CoroutineScope? = null,
    private val cachedState: PrefetchedCancellationOverview? = null,
) : AutoCloseable {
    private val job = SupervisorJob()
    /**
     * Adding job replaces the parent's Job, so cancelling the parent scope does not cancel this
     * one; only close cancels it.
     */
    private val scope = CoroutineScope((parentScope?.coroutineContext ?: Dispatchers.Main.immediate) + job)
    /**
     * Ids only grow, so removing through a returned handle drops exactly that entry even if the
     * same lambda was added twice; the linked map keeps calls in registration order.
     */
    private val listeners = linkedMapOf<Long, (AccountCancellationStateHolder) -> Unit>()
    private var nextListenerId: Long = 0
    private var closed: Boolean = false
    /**
     * This stays true after the first load so that repeat calls do nothing; refresh clears it.
     */
    private var loadRequested: Boolean = false
    /**
     * This is a one-shot guard for submit; applyFailure clears it for every failure except
     * OUTCOME_UNKNOWN.
     */
    private var submitted: Boolean = false

    var overview: CancellationOverview? = null
        private set
    var selectedId: String? = null
        private set
    var channel: SettingsCancellationChannel? = null
        private set
    var sending: Boolean = false
        private set
    var cooldown: Int = 0
        private set
    var codeSent: Boolean = false
        private set
    var submitting: Boolean = false
        private set
    var failure: SettingsCancellationFailure? = null
        private set
    /**
     * Once set, it blocks sending, submitting, entering verification and quiet refreshes, and
     * nothing in this class clears it.
     */
    private var outcomeUnknown: Boolean = false

    var phase: AccountCancellationPhase = AccountCancellationPhase.LOADING
        private set
    var step: AccountCancellationStep = AccountCancellationStep.REASON
        private set
    var reason: String = ""
        private set
    var contact: String = ""
        private set
    var code: String = ""
        private set

    /**
     * A missing overview counts as not cancellable.
     */
    fun hasOverview(): Boolean = overview?.cancellable == true

    fun canProceed(): Boolean =
        if (step == AccountCancellationStep.REASON) isReadyToVerify() else canSubmit()

    fun isReadyToVerify(): Boolean =
        phase == AccountCancellationPhase.READY && hasOverview() && selectedId != null

    fun isOutcomeUnknown(): Boolean = outcomeUnknown

    fun reasonOptions(): List<CancellationReasonOption> = overview?.reasons ?: emptyList()

    fun detailOptions(): List<CancellationDetailOption> = overview?.details ?: emptyList()

    /**
     * Returns the overview's reasonMaxLength, or 0 with no overview; setReason uses it as the
     * reason cap.
     */
    fun codeLength(): Int = overview?.reasonMaxLength ?: 0

    fun canSendCode(): Boolean =
        step == AccountCancellationStep.VERIFICATION &&
            phase == AccountCancellationPhase.READY &&
            hasOverview() &&
            !sending &&
            cooldown <= 0 &&
            !submitting &&
            !outcomeUnknown

    fun canSubmit(): Boolean =
        step == AccountCancellationStep.VERIFICATION &&
            phase == AccountCancellationPhase.READY &&
            hasOverview() &&
            selectedId != null &&
            code.length == ACCOUNT_CANCELLATION_CODE_LENGTH &&
            !sending &&
            !submitting &&
            !outcomeUnknown

    /**
     * Idempotent; after this, notifyListeners and all state setters that check closed do nothing.
     */
    override fun close() {
        if (closed) return
        closed = true
        job.cancel()
        listeners.clear()
        overview = null
        code = ""
    }

    /**
     * The listener is called at once with the current state; on a closed holder it is never
     * registered and the handle does nothing.
     */
    fun addListener(listener: (AccountCancellationStateHolder) -> Unit): AutoCloseable {
        if (closed) return object : AutoCloseable { override fun close() = Unit }
        val id = nextListenerId
        nextListenerId += 1
        listeners[id] = listener
        listener(this)
        return object : AutoCloseable {
            override fun close() {
                listeners.remove(id)
            }
        }
    }

    /**
     * The cache is used only while no overview exists; applying it sets READY synchronously, and a
     * stale cache also starts a background refresh.
     */
    fun load() {
        if (closed || loadRequested) return
        loadRequested = true

        cachedState?.takeIf { overview == null }?.let { cached ->
            applyOverview(cached.value)
            if (!cached.fresh) refreshOverviewQuietly()
            return
        }

        phase = AccountCancellationPhase.LOADING
        failure = null
        notifyListeners()
        scope.launch {
            when (val result = rustAccess.cancellationOverview()) {
                is SettingsCancellableResult.Cancelled -> {
                    // On an unauthenticated result this returns without notifying, so phase stays
                    // LOADING.
                    if (handleFailure(result.reason)) return@launch
                    phase = AccountCancellationPhase.FAILED
                    failure = result.reason
                }
                is SettingsCancellableResult.Success -> applyOverview(result.value)
            }
            notifyListeners()
        }
    }

    /**
     * Refresh is ignored while LOADING; because an overview now exists, load skips the cache and
     * goes to the network, showing LOADING until the result arrives.
     */
    fun refresh() {
        if (closed || phase == AccountCancellationPhase.LOADING) return
        // 必须重置，避免 refresh 后被 load() 早退吞掉
        loadRequested = false
        load()
    }

    /**
     * Leaves phase unchanged and drops failures other than unauthenticated, so the screen is never
     * put into a failed state by this call.
     */
    fun refreshOverviewQuietly() {
        scope.launch {
            when (val result = rustAccess.cancellationOverview()) {
                is SettingsCancellableResult.Success -> {
                    // 仅在原因步骤且未在提交、结果未知时应用最新概览
                    if (step != AccountCancellationStep.REASON || submitting || outcomeUnknown) return@launch
                    applyOverview(result.value)
                }
                is SettingsCancellableResult.Cancelled -> handleFailure(result.reason)
            }
        }
    }

    fun selectId(id: String) {
        // Only ids present in the current overview's reasons are accepted, and choosing the same
        // id again sends no notification.
        if (closed || phase != AccountCancellationPhase.READY) return
        if (reasonOptions().none { it.code == id }) return
        if (selectedId == id) return
        selectedId = id
        notifyListeners()
    }

    fun setReason(value: String) {
        if (closed || value == reason) return
        // 上限为 0 时不截断
        val maxLength = codeLength()
        // For example, with a cap of 5, "abcdefg" becomes "abcde".
        reason = if (maxLength > 0 && value.length > maxLength) {
            value.substring(0, maxLength)
        } else {
            value
        }
        notifyListeners()
    }

    fun sendCode() {
        // canSendCode also covers the cooldown, so a resend is possible only after
        // decrementCooldown has brought it to 0.
        if (!canSendCode()) return
        sending = true
        failure = null
        notifyListeners()
        scope.launch {
            when (val result = rustAccess.sendCancellationCode()) {
                is SettingsCancellableResult.Success -> {
                    sending = false
                    codeSent = true
                    contact = result.value.contact
                    channel = result.value.channel
                    cooldown = result.value.cooldown
                }
                is SettingsCancellableResult.Cancelled -> {
                    // When unauthenticated, sending stays true, which keeps canSendCode false.
                    if (handleFailure(result.reason)) return@launch
                    sending = false
                    failure = result.reason
                }
            }
            notifyListeners()
        }
    }

    /**
     * Each call removes one unit, so a cooldown of 60 needs 60 calls before canSendCode can be
     * true again.
     */
    fun decrementCooldown() {
        if (closed || cooldown <= 0) return
        cooldown -= 1
        notifyListeners()
    }

    fun goToVerification(): Boolean {
        // Verification state is reset so that a code or cooldown from an earlier visit does not
        // carry over.
        if (closed || !isReadyToVerify() || outcomeUnknown) return false
        step = AccountCancellationStep.VERIFICATION
        code = ""
        codeSent = false
        cooldown = 0
        sending = false
        failure = null
        notifyListeners()
        return true
    }

    fun backToReason(): Boolean {
        // 提交中禁止返回
        if (closed || submitting || step != AccountCancellationStep.VERIFICATION) return false
        step = AccountCancellationStep.REASON
        code = ""
        codeSent = false
        cooldown = 0
        sending = false
        failure = null
        notifyListeners()
        return true
    }

    fun setCode(value: String) {
        if (closed) return
        // Non-digits are dropped before trimming, so "12a3-4567" becomes "123456".
        val nextCode = value.filter { it in '0'..'9' }.take(ACCOUNT_CANCELLATION_CODE_LENGTH)
        if (nextCode == code) return
        code = nextCode
        notifyListeners()
    }

    fun submit() {
        // Both the guard and the snapshot below run before the launch, so edits made while the
        // call is in flight do not change the payload.
        if (!canSubmit() || submitted) return
        val id = selectedId ?: return
        submitted = true
        submitting = true
        failure = null
        val currentCode = code
        // A blank or whitespace-only reason is sent as null details.
        val details = reason.trim().ifEmpty { null }
        notifyListeners()
        scope.launch {
            // On success, submitting and submitted stay true, so submit and backToReason remain
            // blocked.
            when (val result = rustAccess.submitCancellation(id, details, currentCode)) {
                is SettingsCancellableResult.Success -> onSuccess()
                is SettingsCancellableResult.Cancelled -> {
                    if (!handleFailure(result.reason)) {
                        applyFailure(result.reason)
                    }
                }
            }
        }
    }

    /**
     * This replaces contact and channel with the overview's values, which may overwrite what
     * sendCode stored.
     */
    fun applyOverview(overview: CancellationOverview) {
        if (closed) return
        this.overview = overview
        phase = AccountCancellationPhase.READY
        failure = null
        contact = overview.contact
        channel = overview.channel
        // 清理已不在列表里的历史选择
        if (selectedId != null && overview.reasons.none { it.code == selectedId }) {
            selectedId = null
        }
        notifyListeners()
    }

    fun applyFailure(failure: SettingsCancellationFailure) {
        if (closed) return
        submitting = false
        this.failure = failure
        // Invalid or expired codes are cleared, and canSubmit stays false until a full code is
        // entered again.
        if (
            failure == SettingsCancellationFailure.INVALID_CODE ||
            failure == SettingsCancellationFailure.EXPIRED_CODE
        ) {
            code = ""
        }
        // Keeping submitted true here stops any retry while the result is unknown.
        if (failure == SettingsCancellationFailure.OUTCOME_UNKNOWN) {
            outcomeUnknown = true
            notifyListeners()
        } else {
            submitted = false
            notifyListeners()
        }
    }

    /**
     * Returns true when the failure was consumed by onUnauthenticated, and callers then skip their
     * own failure handling.
     */
    private fun handleFailure(failure: SettingsCancellationFailure): Boolean {
        if (failure != SettingsCancellationFailure.UNAUTHENTICATED) return false
        onUnauthenticated()
        return true
    }

    private fun notifyListeners() {
        if (closed) return
        // The values are copied first, so a listener that adds or removes listeners during its
        // callback does not disturb the iteration.
        listeners.values.toList().forEach { listener -> listener(this) }
    }
}
