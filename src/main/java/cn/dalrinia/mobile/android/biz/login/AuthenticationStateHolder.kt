/*
 * Drives a login screen by turning user actions and login-flow snapshots into one published
 * AuthenticationUiState. dispatch sends each LoginAction to a handler. The handler either edits
 * the state directly or launches a coroutine that runs a call through LoginFlowSnapshotStore. Once
 * start has run, the store's snapshots come back through applySnapshot, which derives the step,
 * busy operation, feedback and resend cooldown from the snapshot stage and the finished call. Side
 * jobs for the cooldown countdown, the invalid-code pause, login restarts and the departure after
 * phone verification each copy a generation counter and stop acting once it moves on. Actions and
 * snapshots are dropped after close, when isActive returns false, or when the lease stops being
 * current; while a restart retry is shown, actions still pass with a stale lease.
 */
package cn.dalrinia.mobile.android.biz.login

import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LoginCallKind
import cn.dalrinia.mobile.android.base.session.LoginFailureKind
import cn.dalrinia.mobile.android.base.session.LoginFlowSnapshotStore
import cn.dalrinia.mobile.android.base.session.LoginSnapshot
import cn.dalrinia.mobile.android.base.session.LoginStage
import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.base.session.ThirdPartyLoginFailureKind
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AuthenticationUiState
import unnamed.CooldownState as CooldownInfo
import unnamed.Releasable
import unnamed.SessionLease
import unnamed.StatePublisher
import unnamed.phoneVerificationRoundEnded
import unnamed.LoginFailureMapper.toUiKind as toUiFailureKind

/**
 * The callbacks report stage changes, the draft to rebuild with after a restart, session closure
 * and consent. draft seeds the first state. The two delay lambdas default to coroutine delays of
 * COOLDOWN_TICK_MILLIS and INVALID_CODE_PRESENTATION_MILLIS, so passing other suspend functions
 * changes how the countdown and the invalid-code pause wait.
 */
class AuthenticationStateHolder internal constructor(
    internal val store: LoginFlowSnapshotStore,
    private val lease: SessionLease,
    private val scope: SessionScope,
    private val coroutineScope: CoroutineScope,
    private val onStageChanged: (LoginStage) -> Unit,
    internal val onDraftRestart: (AuthenticationDraft) -> Unit,
    private val onSessionClosed: () -> Unit,
    private val onConsentRequired: () -> Unit,
    internal val isActive: () -> Boolean = { true },
    draft: AuthenticationDraft = AuthenticationDraft(),
    private val cooldownDelay: suspend () -> Unit = { delay(COOLDOWN_TICK_MILLIS) },
    private val invalidCodeDelay: suspend () -> Unit = { delay(INVALID_CODE_PRESENTATION_MILLIS) },
) : AutoCloseable {
    // Holds and publishes the current state; every change goes through updateState.
    internal val stateStore = StatePublisher(initialState = initialState(draft))
    // Snapshot subscription set by start and released by close; being non-null also marks that
    // start has already run.
    private var subscription: Releasable? = null
    // Coroutine of the running launchOperation call; that coroutine clears it when it finishes
    // while its generation is still current.
    internal var operationJob: Job? = null
    private var cooldownJob: Job? = null
    private var invalidCodeTimeoutJob: Job? = null
    // Shared by the login restart and the phone verification departure; only one of them runs at a time.
    internal var lifecycleJob: Job? = null
    // Draft of the last restart; Close reruns restartLogin with it while the restart retry is
    // shown.
    internal var pendingDraft: AuthenticationDraft? = null
    internal var closed = false
    // Set by returnToBindingPhone so the next BINDING_CODE_SENT snapshot shows the binding phone
    // step instead of code entry; a SEND_CODE call that finishes without failure resets it.
    private var inBindingFlow = false
    // A snapshot with a different revision wipes the typed code; starting from the store's current
    // revision keeps the first applied snapshot from wiping it.
    private var lastSnapshotRevision = store.currentSnapshot().revision
    // Stage of the previous snapshot, compared to decide whether the typed code survives and
    // whether the binding boundary was crossed.
    private var lastStage = store.currentSnapshot().stage
    // Revision of the last finished call already handled; 0 before any.
    private var lastRequestId = 0L
    // Revision of the finished call whose feedback is on screen; dismissFailure hands it to
    // store.clearPendingCall.
    private var pendingRequestId: Long? = null
    // Which flow, phone or binding, the running countdown belongs to, so switching flows restarts
    // it.
    private var lastCooldownInBinding = false
    // Each async job copies one of these counters when launched and gives up once it changes;
    // close, closeSession, restartLogin and returnToBindingPhone bump them to orphan jobs in
    // flight.
    private var operationGeneration = 0L
    private var cooldownGeneration = 0L
    private var presentationGeneration = 0L
    internal var lifecycleGeneration = 0L
    // Shared by the three feedback builders so every feedback gets a new, increasing revision that
    // FeedbackShown must echo.
    private var failureIdSequence = 0L

    val state: AuthenticationUiState
        get() = stateStore.state

    // Observers receive each state set through updateState; the handle comes straight from
    // StatePublisher.subscribe.
    fun observeState(observer: (AuthenticationUiState) -> Unit): Releasable {
        val handle = stateStore.subscribe(observer)
        return handle
    }

    fun dispatch(action: LoginAction) {
        // && binds tighter than ||, so this returns when closed, when isActive is false, or when
        // the lease is stale and no restart retry is shown. For example, a stale lease with
        // showsCleanupRetry true still lets the action through.
        if (closed || !isActive() || !scope.isCurrentLease(lease) && !state.showsCleanupRetry) return
        // While a restart is required, only page reports, Close (which retries the restart with
        // the saved draft) and feedback dismissal are handled; every other action is dropped.
        if (state.showsCleanupRetry) {
            when (action) {
                is LoginAction.PageVisible -> reportPageVisible(action)
                is LoginAction.Close -> pendingDraft?.let(::restartLogin)
                is LoginAction.FeedbackShown -> dismissFailure(action.revision)
                else -> Unit
            }
            // Stops the restart-retry branch from falling into the normal handlers below.
            return
        }
        // Handlers that launch work share launchOperation's rule of starting only from IDLE, so a
        // second tap while busy is ignored.
        when (action) {
            is LoginAction.PageVisible -> reportPageVisible(action)
            is LoginAction.ChangePhone -> updatePhone(action.value)
            is LoginAction.ChangeVerificationCode -> updateVerificationCode(action.value)
            is LoginAction.Cancel -> {
                // Cancel flips termsAccepted; onConsentRequired fires only when turning it on, and
                // failure and feedback are cleared.
                val accepted = state.termsAccepted
                val toggled = !accepted
                if (!accepted) onConsentRequired()
                updateState(state.copy(state.step, state.phoneInput, state.groupedPhone, state.canSubmitPhone, state.maskedPhone, state.verificationCode, toggled, state.termsPromptVisible, state.termsPromptForDingTalk, state.operation, state.remainingSeconds, state.canResend, state.showsCleanupRetry, null, null))
            }
            is LoginAction.Close -> submitPhone()
            is LoginAction.Retry -> acceptAgreementAndSendCode()
            is LoginAction.Dismiss -> acceptAgreementAndSignIn()
            is LoginAction.Start -> updateState(
                state.copy(state.step, state.phoneInput, state.groupedPhone, state.canSubmitPhone, state.maskedPhone, state.verificationCode, state.termsAccepted, false, false, state.operation, state.remainingSeconds, state.canResend, state.showsCleanupRetry, state.failure, state.feedback),
            )
            is LoginAction.Skip -> verifyCode()
            is LoginAction.Reset -> resendVerificationCode()
            is LoginAction.Confirm -> submitDingTalkSignIn()
            is LoginAction.GoBack -> returnToBindingPhone()
            is LoginAction.Open -> updateState(state.copy(state.step, state.phoneInput, state.groupedPhone, state.canSubmitPhone, state.maskedPhone, state.verificationCode, state.termsAccepted, state.termsPromptVisible, state.termsPromptForDingTalk, state.operation, state.remainingSeconds, state.canResend, state.showsCleanupRetry, null, state.feedback))
            is LoginAction.FeedbackShown -> dismissFailure(action.revision)
            is LoginAction.Refresh -> requestBindingCode()
            is LoginAction.Resend -> resendBindingCode()
            is LoginAction.Continue -> verifyBindingCode()
            is LoginAction.Submit -> startOver()
        }
    }

    // Safe to call twice; the first call does the work.
    override fun close() {
        if (closed) return
        // Set before cancelling so any job that resumes sees closed and returns without touching
        // state.
        closed = true
        // Bumping every counter orphans jobs that are past a cancellation point or already
        // finished.
        operationGeneration += 1
        cooldownGeneration += 1
        presentationGeneration += 1
        operationJob?.cancel()
        cooldownJob?.cancel()
        invalidCodeTimeoutJob?.cancel()
        operationJob = null
        cooldownJob = null
        invalidCodeTimeoutJob = null
        // Stops further snapshots from reaching applySnapshot.
        subscription?.close()
        subscription = null
        lifecycleJob?.cancel()
        lifecycleJob = null
        // Closes the publisher after all jobs are cancelled, so none of them publishes into it
        // afterwards.
        stateStore.close()
    }

    // Runs once per holder; a second call, or a call after close, returns at once.
    fun start() {
        if (closed || subscription != null) return
        val initialSubscription = store.snapshots.subscribe {
            // Each snapshot is filtered with the same closed, active and lease checks that
            // dispatch uses.
            if (!closed && isActive() && scope.isCurrentLease(lease)) applySnapshot(it)
        }
        // The subscribe call may deliver a snapshot that ends up closing this holder; in that case
        // the handle is released rather than kept.
        if (closed) initialSubscription.close() else subscription = initialSubscription
    }

    // Restarts with an empty draft, dropping both the phone input and the terms acceptance.
    private fun startOver() {
        restartLogin(AuthenticationDraft())
    }

    // Sends the code only when idle and terms are accepted; otherwise it opens the terms prompt.
    private fun submitPhone() {
        if (state.operation != AuthenticationOperation.IDLE) return
        if (!state.termsAccepted) {
            // Opens the prompt in its phone variant (termsPromptForDingTalk false), which Retry
            // later answers.
            updateState(state.copy(state.step, state.phoneInput, state.groupedPhone, state.canSubmitPhone, state.maskedPhone, state.verificationCode, state.termsAccepted, true, false, state.operation, state.remainingSeconds, state.canResend, state.showsCleanupRetry, state.failure, state.feedback))
            return
        }
        sendCode(AuthenticationOperation.SENDING_CODE)
    }

    // Answers only the phone variant of the prompt while idle; it accepts the terms, hides the
    // prompt and sends the code in one step.
    private fun acceptAgreementAndSendCode() {
        if (state.operation != AuthenticationOperation.IDLE || !state.termsPromptVisible || state.termsPromptForDingTalk) return
        onConsentRequired()
        updateState(state.copy(state.step, state.phoneInput, state.groupedPhone, state.canSubmitPhone, state.maskedPhone, state.verificationCode, true, false, false, state.operation, state.remainingSeconds, state.canResend, state.showsCleanupRetry, state.failure, state.feedback))
        sendCode(AuthenticationOperation.SENDING_CODE)
    }

    // Same terms gate as submitPhone, but the prompt opens in its DingTalk variant, which Dismiss
    // answers.
    private fun submitDingTalkSignIn() {
        if (state.operation != AuthenticationOperation.IDLE) return
        if (!state.termsAccepted) {
            updateState(state.copy(state.step, state.phoneInput, state.groupedPhone, state.canSubmitPhone, state.maskedPhone, state.verificationCode, state.termsAccepted, true, true, state.operation, state.remainingSeconds, state.canResend, state.showsCleanupRetry, state.failure, state.feedback))
            return
        }
        startDingTalkSignIn()
    }

    // Answers only the DingTalk variant of the prompt; it accepts the terms, hides the prompt and
    // starts the DingTalk sign-in.
    private fun acceptAgreementAndSignIn() {
        if (state.operation != AuthenticationOperation.IDLE || !state.termsPromptVisible || !state.termsPromptForDingTalk) return
        onConsentRequired()
        updateState(state.copy(state.step, state.phoneInput, state.groupedPhone, state.canSubmitPhone, state.maskedPhone, state.verificationCode, true, false, false, state.operation, state.remainingSeconds, state.canResend, state.showsCleanupRetry, state.failure, state.feedback))
        startDingTalkSignIn()
    }

    // Whether the call was accepted is returned by store.loginWithDingTalk; the result itself
    // arrives through a snapshot.
    private fun startDingTalkSignIn() {
        launchOperation(AuthenticationOperation.AUTHORIZING_DINGTALK) { store.loginWithDingTalk() }
    }

    // Needs IDLE plus canResend, which the cooldown countdown turns on when it reaches zero.
    private fun resendVerificationCode() {
        if (state.operation == AuthenticationOperation.IDLE && state.canResend) {
            sendCode(AuthenticationOperation.RESENDING_CODE)
        }
    }

    // The code is read now, so the request carries the digits shown at dispatch time.
    private fun verifyCode() {
        val code = state.verificationCode
        launchOperation(AuthenticationOperation.VERIFYING_CODE) {
            store.runExclusive(LoginCallKind.VERIFY_CODE, VerifyCodeAction(code))
        }
    }

    // Shares the VERIFYING_CODE operation and VERIFY_CODE call kind with verifyCode; only the
    // action object differs.
    private fun verifyBindingCode() {
        val code = state.verificationCode
        launchOperation(AuthenticationOperation.VERIFYING_CODE) {
            store.runExclusive(LoginCallKind.VERIFY_CODE, VerifyBindingCodeAction(code))
        }
    }

    // The call is qualified to reach the package-level requestBindingCode rather than this class's
    // member of the same name.
    private fun requestBindingCode() {
        val phone = state.phoneInput
        launchOperation(AuthenticationOperation.SENDING_CODE) {
            store.runExclusive(LoginCallKind.SEND_CODE) { session -> cn.dalrinia.mobile.android.biz.login.requestBindingCode(session, phone) }
        }
    }

    // Same idle and canResend guard as resendVerificationCode, applied to the binding code.
    private fun resendBindingCode() {
        if (state.operation == AuthenticationOperation.IDLE && state.canResend) {
            launchOperation(AuthenticationOperation.RESENDING_CODE) {
                store.runExclusive(LoginCallKind.RESEND_CODE) { session -> cn.dalrinia.mobile.android.biz.login.resendBindingCode(session) }
            }
        }
    }

    // Only forwards the report to the session; the state does not change.
    private fun reportPageVisible(action: LoginAction.PageVisible) {
        store.withSession(ReportPageVisible(action))
    }

    // Ignored while busy. A null from withSession leaves the state untouched; otherwise the triple
    // gives the raw input, its grouped display form and the submit flag, and any failure or
    // feedback is cleared.
    private fun updatePhone(phone: String) {
        if (state.operation != AuthenticationOperation.IDLE) return
        val next = store.withSession(UpdatePhoneFunction(phone)) ?: return
        val (phoneInput, groupedPhone, canSubmitPhone) = next
        updateState(
            state.copy(
                state.step,
                phoneInput,
                groupedPhone,
                canSubmitPhone,
                state.maskedPhone,
                state.verificationCode,
                state.termsAccepted,
                state.termsPromptVisible,
                state.termsPromptForDingTalk,
                state.operation,
                state.remainingSeconds,
                state.canResend,
                state.showsCleanupRetry,
                null,
                null,
            ),
        )
    }

    // Keeps digits only, capped at VERIFICATION_CODE_LENGTH; for example "12a3 4567" becomes
    // "123456". Ignored while busy.
    private fun updateVerificationCode(code: String) {
        if (state.operation != AuthenticationOperation.IDLE) return
        updateState(
            state.copy(
                state.step,
                state.phoneInput,
                state.groupedPhone,
                state.canSubmitPhone,
                state.maskedPhone,
                code.filter { it in '0'..'9' }.take(VERIFICATION_CODE_LENGTH),
                state.termsAccepted,
                state.termsPromptVisible,
                state.termsPromptForDingTalk,
                state.operation,
                state.remainingSeconds,
                state.canResend,
                state.showsCleanupRetry,
                null,
                null,
            ),
        )
    }

    // Folds one store snapshot into the state. It derives the busy operation from the store's
    // active call, takes any finished call once, handles failures first and otherwise maps the
    // stage to a step, then resets phone fields on crossing the binding boundary and syncs the
    // cooldown.
    internal fun applySnapshot(snapshot: LoginSnapshot) {
        val previous = lastStage
        lastStage = snapshot.stage
        val serverCall = store.callKind
        // A finished call is handled only once.
        val pending = store.pendingCall?.takeIf { it.revision != lastRequestId }
        // The revision is kept twice: lastRequestId for deduplication, and pendingRequestId so a
        // later dismissal can clear the call in the store.
        if (pending != null) {
            lastRequestId = pending.revision
            pendingRequestId = lastRequestId
        }
        // A running call maps to its matching operation. With no call, or a REFRESH call, the
        // state goes to IDLE, except that PRESENTING_INVALID_CODE is held so the invalid-code
        // pause survives unrelated snapshots.
        var next = state.copy(
            state.step,
            state.phoneInput,
            state.groupedPhone,
            state.canSubmitPhone,
            state.maskedPhone,
            state.verificationCode,
            state.termsAccepted,
            state.termsPromptVisible,
            state.termsPromptForDingTalk,
            when (serverCall) {
                LoginCallKind.SEND_CODE -> AuthenticationOperation.SENDING_CODE
                LoginCallKind.RESEND_CODE -> AuthenticationOperation.RESENDING_CODE
                LoginCallKind.VERIFY_CODE -> AuthenticationOperation.VERIFYING_CODE
                LoginCallKind.DINGTALK -> AuthenticationOperation.AUTHORIZING_DINGTALK
                else -> if (state.operation == AuthenticationOperation.PRESENTING_INVALID_CODE) state.operation else AuthenticationOperation.IDLE
            },
            state.remainingSeconds,
            state.canResend,
            state.showsCleanupRetry,
            state.failure,
            state.feedback,
        )
        // Any new snapshot revision wipes the typed verification code.
        if (snapshot.revision != lastSnapshotRevision) {
            lastSnapshotRevision = snapshot.revision
            next = next.copy(next.step, next.phoneInput, next.groupedPhone, next.canSubmitPhone, next.maskedPhone, "", next.termsAccepted, next.termsPromptVisible, next.termsPromptForDingTalk, next.operation, next.remainingSeconds, next.canResend, next.showsCleanupRetry, next.failure, next.feedback)
        }
        // A finished call's failure of any kind counts, but a failure carried on the snapshot
        // itself counts only when it is SESSION_CLOSED.
        val failure = pending?.failure ?: snapshot.failure
            ?.takeIf { it.kind == LoginFailureKind.SESSION_CLOSED }
        // A binding code request that succeeded ends the go-back mode, so the next
        // BINDING_CODE_SENT shows code entry.
        if (pending?.callKind == LoginCallKind.SEND_CODE && failure == null) inBindingFlow = false
        // A third-party failure on the finished call becomes the feedback, whether or not the
        // failure below is set.
        pending?.thirdPartyFailure?.let { next = next.copy(next.step, next.phoneInput, next.groupedPhone, next.canSubmitPhone, next.maskedPhone, next.verificationCode, next.termsAccepted, next.termsPromptVisible, next.termsPromptForDingTalk, next.operation, next.remainingSeconds, next.canResend, next.showsCleanupRetry, next.failure, createThirdPartyFailure(it)) }
        if (failure != null) {
            when (failure.kind) {
                // Without a third-party failure, a closed session on the phone or code step
                // restarts login and keeps the phone input and terms acceptance; any other step
                // ends the session through closeSession.
                LoginFailureKind.SESSION_CLOSED -> {
                    if (
                        pending?.thirdPartyFailure == null &&
                        (
                            state.step == AuthenticationStep.PHONE
                                || state.step == AuthenticationStep.VERIFICATION_CODE)
                    ) {
                        restartLogin(AuthenticationDraft(state.phoneInput, state.termsAccepted))
                        return
                    }
                    closeSession()
                    return
                }
                // A cancelled call clears the feedback and shows no message.
                LoginFailureKind.CANCELLED -> next = next.copy(next.step, next.phoneInput, next.groupedPhone, next.canSubmitPhone, next.maskedPhone, next.verificationCode, next.termsAccepted, next.termsPromptVisible, next.termsPromptForDingTalk, next.operation, next.remainingSeconds, next.canResend, next.showsCleanupRetry, next.failure, null)
                else -> {
                    // The same store failure kind can map to a different UI kind depending on the
                    // current step.
                    val stateFailure = toUiFailureKind(failure.kind, next.step)
                    // An invalid code keeps the screen busy in PRESENTING_INVALID_CODE until the
                    // feedback is shown and the timeout then returns it to IDLE.
                    next = if (stateFailure == LoginFailureUiKind.INVALID_VERIFICATION_CODE) {
                        lastSnapshotRevision = snapshot.revision
                        next.copy(
                            next.step,
                            next.phoneInput,
                            next.groupedPhone,
                            next.canSubmitPhone,
                            next.maskedPhone,
                            next.verificationCode,
                            next.termsAccepted,
                            next.termsPromptVisible,
                            next.termsPromptForDingTalk,
                            AuthenticationOperation.PRESENTING_INVALID_CODE,
                            next.remainingSeconds,
                            next.canResend,
                            next.showsCleanupRetry,
                            next.failure,
                            createFailure(stateFailure, failure.serverMessage),
                        )
                    } else next.copy(next.step, next.phoneInput, next.groupedPhone, next.canSubmitPhone, next.maskedPhone, next.verificationCode, next.termsAccepted, next.termsPromptVisible, next.termsPromptForDingTalk, next.operation, next.remainingSeconds, next.canResend, next.showsCleanupRetry, next.failure, createFailure(stateFailure, failure.serverMessage))
                }
            }
        } else {
            // Only reached without a failure. Each stage picks the step; for the code-sent stages,
            // the masked phone comes from the snapshot.
            next = when (snapshot.stage) {
                // The typed code survives only when the stage repeats and the finished call was
                // not a resend. For example, SIGNED_OUT followed by PHONE_CODE_SENT clears it, and
                // a resend also adds a success notice.
                LoginStage.PHONE_CODE_SENT -> next.copy(
                    AuthenticationStep.VERIFICATION_CODE,
                    next.phoneInput,
                    next.groupedPhone,
                    next.canSubmitPhone,
                    snapshot.phoneCode.orEmpty(),
                    if (previous == snapshot.stage && (pending == null || !pending.isResend)) next.verificationCode else "",
                    next.termsAccepted,
                    next.termsPromptVisible,
                    next.termsPromptForDingTalk,
                    next.operation,
                    next.remainingSeconds,
                    next.canResend,
                    next.showsCleanupRetry,
                    next.failure,
                    if (pending != null && pending.isResend) createNotice() else next.feedback,
                )
                // Uses the binding phone step instead of code entry while returnToBindingPhone's
                // go-back mode is on.
                LoginStage.BINDING_CODE_SENT -> next.copy(
                    if (inBindingFlow) AuthenticationStep.BINDING_PHONE else AuthenticationStep.BINDING_VERIFICATION_CODE,
                    next.phoneInput,
                    next.groupedPhone,
                    next.canSubmitPhone,
                    snapshot.bindingCode.orEmpty(),
                    if (previous == snapshot.stage && (pending == null || !pending.isResend)) next.verificationCode else "",
                    next.termsAccepted,
                    next.termsPromptVisible,
                    next.termsPromptForDingTalk,
                    next.operation,
                    next.remainingSeconds,
                    next.canResend,
                    next.showsCleanupRetry,
                    next.failure,
                    if (pending != null && pending.isResend) createNotice() else next.feedback,
                )
                LoginStage.PHONE_BINDING_REQUIRED -> next.copy(AuthenticationStep.BINDING_PHONE, next.phoneInput, next.groupedPhone, next.canSubmitPhone, next.maskedPhone, next.verificationCode, next.termsAccepted, next.termsPromptVisible, next.termsPromptForDingTalk, next.operation, next.remainingSeconds, next.canResend, next.showsCleanupRetry, next.failure, next.feedback)
                // The departure is launched first, because it checks that the published step is
                // still VERIFICATION_CODE. The state is then published and the stage reported, and
                // returning skips the cooldown sync.
                LoginStage.PENDING_IDENTITY, LoginStage.AUTHENTICATED, LoginStage.DECIDING_WORKSPACE -> {
                    val verification = startPhoneVerificationDeparture()
                    updateState(next)
                    onStageChanged(snapshot.stage)
                    verification?.start()
                    return
                }
                LoginStage.SIGNED_OUT, LoginStage.RESTORING_AUTHENTICATION -> next.copy(AuthenticationStep.PHONE, next.phoneInput, next.groupedPhone, next.canSubmitPhone, next.maskedPhone, next.verificationCode, next.termsAccepted, next.termsPromptVisible, next.termsPromptForDingTalk, next.operation, next.remainingSeconds, next.canResend, next.showsCleanupRetry, next.failure, next.feedback)
                // A restart in progress keeps whatever step is already shown.
                LoginStage.RESTARTING_LOGIN -> next
            }
        }
        // Moving into or out of a binding stage clears the phone input, its grouped form and the
        // submit flag. For example, PHONE_CODE_SENT followed by PHONE_BINDING_REQUIRED starts the
        // binding phone entry empty.
        if (isBindingStage(snapshot.stage) != isBindingStage(previous)) {
            next = next.copy(next.step, "", "", false, next.maskedPhone, next.verificationCode, next.termsAccepted, next.termsPromptVisible, next.termsPromptForDingTalk, next.operation, next.remainingSeconds, next.canResend, next.showsCleanupRetry, next.failure, next.feedback)
        }
        // The binding steps read the binding cooldown, and all other steps read the phone
        // cooldown.
        val inBinding = next.step == AuthenticationStep.BINDING_PHONE ||
            next.step == AuthenticationStep.BINDING_VERIFICATION_CODE
        val cooldown = if (inBinding) snapshot.bindingCooldown else snapshot.cooldown
        // With no cooldown, remainingSeconds becomes null and canResend false.
        updateState(
            next.copy(next.step, next.phoneInput, next.groupedPhone, next.canSubmitPhone, next.maskedPhone, next.verificationCode, next.termsAccepted, next.termsPromptVisible, next.termsPromptForDingTalk, next.operation, cooldown?.remaining?.toULong(), cooldown?.canResend ?: false, next.showsCleanupRetry, next.failure, next.feedback),
        )
        reconcileCooldownTimer(cooldown, inBinding)
    }

    private fun isBindingStage(stage: LoginStage): Boolean =
        stage == LoginStage.PHONE_BINDING_REQUIRED || stage == LoginStage.BINDING_CODE_SENT

    // Returns null unless the screen is on the phone code step and no lifecycle job runs, which
    // also keeps it from overlapping a restart.
    private fun startPhoneVerificationDeparture(): Job? {
        if (state.step != AuthenticationStep.VERIFICATION_CODE || lifecycleJob != null) {
            return null
        }
        val departureGeneration = ++lifecycleGeneration
        // UNDISPATCHED runs the body on the caller's thread up to its first suspension before
        // launch returns.
        val job = coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                // Keeps loading phone verification groups through the store until
                // phoneVerificationRoundEnded holds.
                store.runUntil(::phoneVerificationRoundEnded) { session -> loadPhoneVerificationGroups(session) }
            } catch (e: CancellationException) {
                // Cancellation ends the departure without a warning.
            } catch (e: Exception) {
                // Failures other than cancellation are logged, and the flow carries on.
                Log.warn(
                    "phone verification departure failed",
                    "login",
                    mapOf(
                        Pair("cause", "mobile login bridge rejected owner close"),
                        Pair("impact", "completed authentication remains active without departure acknowledgement"),
                        Pair("recovery", "inspect login bridge lifecycle diagnostics"),
                    ),
                )
            } finally {
                // The job is cleared only if no newer lifecycle job has replaced it since.
                if (lifecycleGeneration == departureGeneration) lifecycleJob = null
            }
        }
        // The body may already have finished and run its finally block, so the job is recorded
        // only if it is still running and still current.
        if (job.isActive && lifecycleGeneration == departureGeneration) lifecycleJob = job
        return job
    }

    // Keeps one countdown that polls the store once per tick until resending is allowed.
    private fun reconcileCooldownTimer(cooldown: CooldownInfo?, inBinding: Boolean) {
        // A countdown already running for the same flow is left alone while resending is still
        // blocked.
        if (cooldown != null && !cooldown.canResend && lastCooldownInBinding == inBinding && cooldownJob?.isActive == true) return
        // Bumping the counter stops the old loop even if it is past its cancellation point.
        val generation = ++cooldownGeneration
        cooldownJob?.cancel()
        lastCooldownInBinding = inBinding
        if (cooldown != null && !cooldown.canResend) {
            // LAZY makes cooldownJob assigned before the loop body can run.
            cooldownJob = coroutineScope.launch(start = CoroutineStart.LAZY) {
                while (true) {
                    // Checked before and after each delay, so a close or newer countdown during
                    // the wait ends this loop.
                    if (closed || cooldownGeneration != generation) return@launch
                    cooldownDelay()
                    if (closed || cooldownGeneration != generation) return@launch
                    // A refused REFRESH call just waits another tick and tries again.
                    val accepted = store.runExclusive(LoginCallKind.REFRESH) { session -> loadCooldownAcceptance(session, inBinding) }
                    if (accepted) {
                        // Reads the store's latest snapshot for the same flow rather than the one
                        // that started the timer.
                        val currentCooldown = if (inBinding) store.currentSnapshot().bindingCooldown else store.currentSnapshot().cooldown
                        // The cooldown has gone, so the countdown stops without updating the
                        // state.
                        if (currentCooldown == null) return@launch
                        updateState(
                            state.copy(state.step, state.phoneInput, state.groupedPhone, state.canSubmitPhone, state.maskedPhone, state.verificationCode, state.termsAccepted, state.termsPromptVisible, state.termsPromptForDingTalk, state.operation, currentCooldown.remaining.toULong(), currentCooldown.canResend, state.showsCleanupRetry, state.failure, state.feedback),
                        )
                        // Stops once resending is allowed; the last update already shows
                        // canResend.
                        if (currentCooldown.canResend) return@launch
                    }
                }
            }
            cooldownJob?.start()
        }
    }

    // The phone is captured now. SENDING_CODE runs verifyToken with it under SEND_CODE, and any
    // other operation runs fetchStatus under RESEND_CODE.
    private fun sendCode(operation: AuthenticationOperation) {
        val phone = state.phoneInput
        launchOperation(operation) {
            if (operation == AuthenticationOperation.SENDING_CODE) {
                store.runExclusive(LoginCallKind.SEND_CODE) { session -> session.verifyToken(phone) }
            } else {
                store.runExclusive(LoginCallKind.RESEND_CODE) { session -> session.fetchStatus() }
            }
        }
    }

    // Ignored while a restart is already shown or any lifecycle job runs.
    private fun restartLogin(draft: AuthenticationDraft) {
        val operation = AuthenticationOperation.RESTARTING_LOGIN
        if (state.operation == operation || lifecycleJob != null) {
            return
        }
        // A null from restartAuthentication means no restart, and nothing changes.
        scope.restartAuthentication(lease)?.let { restarted ->
            operationGeneration += 1
            cooldownGeneration += 1
            presentationGeneration += 1
            lifecycleGeneration += 1
            operationJob?.cancel()
            cooldownJob?.cancel()
            invalidCodeTimeoutJob?.cancel()
            operationJob = null
            cooldownJob = null
            invalidCodeTimeoutJob = null
            // Saved so Close can retry with the same draft while the restart retry is shown.
            pendingDraft = draft
            // Rebuilds the state from the draft on the phone step, marks it RESTARTING_LOGIN and
            // drops the masked phone and cooldown.
            updateState(
                initialState(draft).let { _c -> _c.copy(
                    AuthenticationStep.PHONE,
                    _c.phoneInput,
                    _c.groupedPhone,
                    _c.canSubmitPhone,
                    "",
                    _c.verificationCode,
                    _c.termsAccepted,
                    _c.termsPromptVisible,
                    _c.termsPromptForDingTalk,
                    operation,
                    null,
                    false,
                    _c.showsCleanupRetry,
                    _c.failure,
                    _c.feedback,
                ) },
            )
            val generation = lifecycleGeneration
            // LAZY plus start makes lifecycleJob assigned before the finally block can clear it.
            lifecycleJob = coroutineScope.launch(start = CoroutineStart.LAZY) {
                try {
                    restarted.await()
                    // onDraftRestart is skipped when the holder closed or a newer lifecycle job
                    // took over during the wait.
                    if (!closed && lifecycleGeneration == generation) onDraftRestart(draft)
                } finally {
                    if (lifecycleGeneration == generation) lifecycleJob = null
                }
            }
            lifecycleJob?.start()
        }
    }

    // Outside binding code entry, going back restarts login, keeping the phone input and terms
    // acceptance.
    private fun returnToBindingPhone() {
        if (state.step != AuthenticationStep.BINDING_VERIFICATION_CODE) {
            restartLogin(AuthenticationDraft(state.phoneInput, state.termsAccepted))
            return
        }
        // Going back stops the in-flight operation and the invalid-code pause, returns to binding
        // phone entry, and clears the code, the prompts, the failure and the feedback.
        inBindingFlow = true
        operationGeneration += 1
        presentationGeneration += 1
        operationJob?.cancel()
        invalidCodeTimeoutJob?.cancel()
        operationJob = null
        invalidCodeTimeoutJob = null
        updateState(
            state.copy(
                if (state.step == AuthenticationStep.BINDING_VERIFICATION_CODE) AuthenticationStep.BINDING_PHONE else AuthenticationStep.PHONE,
                state.phoneInput,
                state.groupedPhone,
                state.canSubmitPhone,
                state.maskedPhone,
                "",
                state.termsAccepted,
                false,
                false,
                AuthenticationOperation.IDLE,
                state.remainingSeconds,
                state.canResend,
                state.showsCleanupRetry,
                null,
                null,
            ),
        )
    }

    // Starts block only from IDLE. The operation is shown first, clearing any failure and
    // feedback, and block returns whether the call was accepted.
    private fun launchOperation(operation: AuthenticationOperation, block: suspend () -> Boolean) {
        if (state.operation != AuthenticationOperation.IDLE) return
        // This generation lets a later close, restart or go-back orphan the coroutine.
        val generation = ++operationGeneration
        updateState(state.copy(state.step, state.phoneInput, state.groupedPhone, state.canSubmitPhone, state.maskedPhone, state.verificationCode, state.termsAccepted, state.termsPromptVisible, state.termsPromptForDingTalk, operation, state.remainingSeconds, state.canResend, state.showsCleanupRetry, null, null))
        // LAZY makes operationJob assigned before the body can clear it.
        operationJob = coroutineScope.launch(start = CoroutineStart.LAZY) {
            val accepted = block()
            if (isOperationCurrent(generation)) {
                operationJob = null
                // A refused call drops back to IDLE if nothing changed the operation meanwhile. An
                // accepted one stays busy until a snapshot maps the store's call state.
                if (!accepted && state.operation == operation) updateState(state.copy(state.step, state.phoneInput, state.groupedPhone, state.canSubmitPhone, state.maskedPhone, state.verificationCode, state.termsAccepted, state.termsPromptVisible, state.termsPromptForDingTalk, AuthenticationOperation.IDLE, state.remainingSeconds, state.canResend, state.showsCleanupRetry, state.failure, state.feedback))
            }
        }
        operationJob?.start()
    }

    // Current only while not closed, not superseded, active, and holding the current lease.
    internal fun isOperationCurrent(generation: Long): Boolean =
        !closed && operationGeneration == generation && isActive() && scope.isCurrentLease(lease)

    // Orphans and cancels every job and closes the lease, but leaves closed unset; the owner is
    // told through onSessionClosed.
    private fun closeSession() {
        operationGeneration += 1
        cooldownGeneration += 1
        presentationGeneration += 1
        operationJob?.cancel()
        cooldownJob?.cancel()
        invalidCodeTimeoutJob?.cancel()
        scope.closeLease(lease)
        onSessionClosed()
    }

    // Acts only when the revision matches the feedback on screen, so a late acknowledgement of
    // older feedback cannot dismiss newer feedback.
    private fun dismissFailure(revision: Long) {
        val feedback = state.feedback
        if (feedback?.revision() != revision) return
        // Clears the finished call in the store so it is not shown again.
        pendingRequestId?.let(store::clearPendingCall)
        pendingRequestId = null
        // Decided before the feedback is cleared, because it reads that feedback.
        val restartInvalidTimeout = feedback is LoginFeedback.Failure && feedback.kind == LoginFailureUiKind.INVALID_VERIFICATION_CODE && state.operation == AuthenticationOperation.PRESENTING_INVALID_CODE
        updateState(state.copy(state.step, state.phoneInput, state.groupedPhone, state.canSubmitPhone, state.maskedPhone, state.verificationCode, state.termsAccepted, state.termsPromptVisible, state.termsPromptForDingTalk, state.operation, state.remainingSeconds, state.canResend, state.showsCleanupRetry, state.failure, null))
        if (restartInvalidTimeout) startInvalidCodeTimeout()
    }

    // After the invalid-code feedback is shown, waits invalidCodeDelay and then clears the code
    // and returns to IDLE.
    private fun startInvalidCodeTimeout() {
        val generation = ++presentationGeneration
        invalidCodeTimeoutJob?.cancel()
        invalidCodeTimeoutJob = coroutineScope.launch(start = CoroutineStart.LAZY) {
            invalidCodeDelay()
            // Skipped if the holder closed, a newer pause started, or the operation already left
            // PRESENTING_INVALID_CODE.
            if (closed || presentationGeneration != generation || state.operation != AuthenticationOperation.PRESENTING_INVALID_CODE) return@launch
            invalidCodeTimeoutJob = null
            updateState(
                state.copy(
                    state.step,
                    state.phoneInput,
                    state.groupedPhone,
                    state.canSubmitPhone,
                    state.maskedPhone,
                    "",
                    state.termsAccepted,
                    state.termsPromptVisible,
                    state.termsPromptForDingTalk,
                    AuthenticationOperation.IDLE,
                    state.remainingSeconds,
                    state.canResend,
                    state.showsCleanupRetry,
                    state.failure,
                    state.feedback,
                ),
            )
        }
        invalidCodeTimeoutJob?.start()
    }

    // Single entry point for every state change; observers are notified through stateStore.
    internal fun updateState(next: AuthenticationUiState) {
        stateStore.state = next
    }

    // Falls back to the phone step seeded from the draft, idle, with no cooldown or feedback, when
    // withSession returns null.
    private fun initialState(draft: AuthenticationDraft): AuthenticationUiState =
        store.withSession(InitialStateMapper(draft, this))
            ?: AuthenticationUiState(AuthenticationStep.PHONE, draft.phoneInput, "", false, "", "", draft.termsAccepted, false, false, AuthenticationOperation.IDLE, null, false, false, null, null)

    // Each failure takes the next revision from the shared sequence; for example, a failure after
    // a notice with revision 3 gets revision 4.
    internal fun createFailure(kind: LoginFailureUiKind, message: String? = null): LoginFeedback.Failure =
        LoginFeedback.Failure(
            revision = ++failureIdSequence,
            kind = kind,
            serverMessage = message,
        )

    private fun createNotice(): LoginFeedback.ResendSucceeded =
        LoginFeedback.ResendSucceeded(revision = ++failureIdSequence)

    private fun createThirdPartyFailure(
        kind: ThirdPartyLoginFailureKind,
    ): LoginFeedback.ThirdPartyFailure =
        LoginFeedback.ThirdPartyFailure(
            revision = ++failureIdSequence,
            kind = kind,
        )

    // Code length in digits, countdown tick, and invalid-code pause, the last two in milliseconds.
    private companion object {
        const val VERIFICATION_CODE_LENGTH = 6
        const val COOLDOWN_TICK_MILLIS = 1000L
        const val INVALID_CODE_PRESENTATION_MILLIS = 2000L
    }
}
