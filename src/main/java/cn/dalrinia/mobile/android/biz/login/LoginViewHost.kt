/*
 * Hosts the login flow as one page at a time inside a content container, choosing the page from
 * login phases that LoginStateHolder reports while the host is attached. Each phase goes to a show
 * method, which first closes the authentication or workspace subscriptions so callbacks from an
 * earlier page stop, then builds or reuses a page. Authentication states come through their own
 * subscription and are dropped once the holder they came from is no longer current. Seat guidance
 * adds an alert host driven by a workspace subscription. showPage is the only place that swaps the
 * child and records currentView, and back handling, measuring and page reuse all read that field.
 */
package cn.dalrinia.mobile.android.biz.login

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.biz.workspace.SeatGuidanceAlertHost
import cn.dalrinia.mobile.android.biz.workspace.SeatGuidanceStateHolder
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceSelectionView
import com.alibaba.dalrinia.core.StartupRecoveryFailure
import unnamed.ActivityFinder
import unnamed.AuthenticationUiState
import unnamed.LoginKeyboardShift
import unnamed.Releasable
import unnamed.ScreenUtils
import unnamed.StateAware
import unnamed.release

/**
 * The sub-holders are read from stateHolder each time a page is shown, so a later page uses
 * whatever holder it exposes at that moment.
 */
internal class LoginViewHost(
    context: Context,
    private val stateHolder: LoginStateHolder
) : FrameLayout(context) {
    /**
     * Holds the single active page and is the view that the keyboard shift helper moves.
     */
    private val contentContainer: FrameLayout
    private var authSubscription: Releasable? = null
    /**
     * Any authentication callback is honoured only while its holder is this one, compared by
     * identity.
     */
    private var authHolder: AuthenticationStateHolder? = null
    /**
     * Records the step whose page is on screen, so a later state with the same step rebinds that
     * page instead of building a new one.
     */
    private var authStep: AuthenticationStep? = null
    private var seatGuidanceHolder: SeatGuidanceStateHolder? = null
    private var workspaceSubscription: AutoCloseable? = null
    private var seatGuidanceController: SeatGuidanceAlertHost? = null
    private var pendingIdentityHolder: PendingIdentityStateHolder? = null
    private var attachSubscription: Releasable? = null
    private var currentView: View? = null
    /**
     * Only the first PhoneLoginView built by this host gets true; every later one, including the
     * binding variant, gets false.
     */
    private var firstPhoneRender = true

    init {
        inflate(context, R.layout.view_login_host, this)
        contentContainer = findViewById(R.id.login_content)
        // When no activity can be found from the context, no keyboard shift is installed.
        ActivityFinder.findActivity(context)?.findViewById<View>(android.R.id.content)
            ?.let { activityContent -> LoginKeyboardShift.install(activityContent, contentContainer) }
    }

    /**
     * Nulling authHolder makes any late callback from the old holder fail the identity check in
     * renderAuthentication.
     */
    fun clearAuthentication() {
        authSubscription?.close()
        authSubscription = null
        authHolder = null
        authStep = null
    }

    fun clearWorkspace() {
        workspaceSubscription?.release()
        workspaceSubscription = null
        seatGuidanceController?.close()
        seatGuidanceController = null
        seatGuidanceHolder = null
    }

    /**
     * The verification code and pending identity pages always count the press as consumed, the
     * phone and workspace pages decide for themselves, and any other page, such as a failure card,
     * returns false.
     */
    fun handleBackPressed(): Boolean = when (val view = currentView) {
        is VerificationCodeView -> view.onBackPressed().let { true }
        is PhoneLoginView -> view.handleBackPress()
        is PendingIdentityView -> view.handleBack().let { true }
        is WorkspaceSelectionView -> view.onBackPressed()
        else -> false
    }

    fun renderAuthentication(holder: AuthenticationStateHolder, state: AuthenticationUiState) {
        if (authHolder !== holder) return
        when (state.step) {
            AuthenticationStep.PHONE -> {
                // The page is reused only when it is a PhoneLoginView and authStep matches; going
                // from BINDING_PHONE back to PHONE builds a new page even though a PhoneLoginView
                // is showing.
                val view = ((currentView as? PhoneLoginView).takeIf { authStep == state.step }
                    ?: PhoneLoginView(context, { action ->
                        holder.dispatch(action)
                    }, firstPhoneRender).also {
                        firstPhoneRender = false
                        showPage(it)
                    })
                // Set after showPage so the next state with this step finds the page to reuse.
                authStep = state.step
                view.bindState(state)
            }
            AuthenticationStep.BINDING_PHONE -> {
                val view = ((currentView as? PhoneLoginView).takeIf { authStep == state.step }
                    ?: PhoneLoginView(context, { action ->
                        holder.dispatch(action)
                    }, false, bindMode = true).also(::showPage))
                authStep = state.step
                view.bindState(state)
            }
            AuthenticationStep.VERIFICATION_CODE,
            AuthenticationStep.BINDING_VERIFICATION_CODE -> verificationCodePage(state.step, holder).bindState(state)
        }
    }

    /**
     * Loading leaves whatever page is showing untouched.
     */
    fun renderLogin(phase: LoginPhase) = when (phase) {
        is LoginPhase.Idle -> showAuthentication()
        is LoginPhase.PreparationFailure -> showPreparationFailure(phase)
        is LoginPhase.Finished -> showRecoveryProgress()
        is LoginPhase.RecoveryFailure -> showRecovery(phase)
        is LoginPhase.Loading -> Unit
        is LoginPhase.Verifying -> showPendingIdentity()
        is LoginPhase.Pending -> showSeatGuidance()
        is LoginPhase.Cancelled -> showWorkspaceSelection()
    }

    fun showPage(view: View) {
        if (currentView === view) return
        // Leaving the pending identity page forgets its holder, so a later showPendingIdentity
        // cannot take its early return and skip rebuilding.
        if (view !is PendingIdentityView) pendingIdentityHolder = null
        contentContainer.removeAllViews()
        contentContainer.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL))
        currentView = view
    }

    fun showAuthentication() {
        clearWorkspace()
        val holder = stateHolder.authenticationHolder ?: return showErrorMessage(R.string.login_failure_service_unavailable)
        // An existing subscription to the same holder is kept, so the current authentication page
        // stays as it is.
        if (authHolder === holder && authSubscription != null) return
        clearAuthentication()
        authHolder = holder
        // Resetting the step makes the first callback build a fresh page rather than reuse one
        // from another flow.
        authStep = null
        authSubscription = holder.observeState { renderAuthentication(holder, it) }
    }

    fun showPendingIdentity() {
        clearWorkspace()
        clearAuthentication()
        val holder = stateHolder.pendingIdentityHolder ?: return showErrorMessage(R.string.login_failure_service_unavailable)
        if (pendingIdentityHolder === holder && currentView is PendingIdentityView) return
        pendingIdentityHolder = holder
        showPage(PendingIdentityView(context, stateHolder = holder))
    }

    fun showPreparationFailure(phase: LoginPhase.PreparationFailure) {
        showFailureCard(
            messageRes = LoginMessages.loginFailureMessageId(phase.reason),
            showProgress = phase.busy,
            onRetry = { stateHolder.retryAuthenticationPreparation() }.takeUnless { phase.busy }
        )
    }

    fun showRecoveryProgress() {
        showFailureCard(
            messageRes = R.string.login_recovery_progress,
            showProgress = true
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Guarded so that a second attach does not subscribe twice; detaching clears it again.
        if (attachSubscription == null) {
            attachSubscription = stateHolder.observe { phase ->
                renderLogin(phase)
            }
        }
    }

    /**
     * Closes every subscription so no holder calls into a detached view; a later attach subscribes
     * again.
     */
    override fun onDetachedFromWindow() {
        authSubscription?.close()
        authSubscription = null
        authHolder = null
        clearWorkspace()
        attachSubscription?.close()
        attachSubscription = null
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val view = currentView
        if (view != null && view !is StateAware) {
            // On wide screens the page is capped to a maximum width.
            val pageWidth = MeasureSpec.getSize(widthMeasureSpec)
            // showPage always adds pages with FrameLayout.LayoutParams, which this cast relies on.
            val params = view.layoutParams as FrameLayout.LayoutParams
            // With a page width of 1600 px and a cap of 1200 px, the width becomes 1200. A narrow
            // layout gets MATCH_PARENT.
            params.width = if (ScreenUtils.isWideLayout(pageWidth, resources.displayMetrics.density)) {
                minOf(pageWidth, resources.getDimensionPixelSize(R.dimen.login_wide_page_max_width))
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // The width is set before measuring so this pass uses it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun showRecovery(phase: LoginPhase.RecoveryFailure) {
        showFailureCard(
            messageRes = if (phase.busy) {
                R.string.login_recovery_progress
            } else when (phase.failure) {
                StartupRecoveryFailure.UPDATE_REQUIRED -> R.string.login_recovery_update_required
                StartupRecoveryFailure.STORAGE_FULL -> R.string.login_recovery_storage_full
                else -> R.string.login_recovery_blocked
            },
            showProgress = phase.busy,
            showRecoveryTitle = true,
            onRetry = { stateHolder.retry() }.takeUnless { phase.busy }
        )
    }

    fun showSeatGuidance() {
        clearAuthentication()
        // With no holder this returns silently and leaves the current page, unlike the other show
        // methods, which show an error card.
        val holder = stateHolder.seatGuidanceHolder ?: return
        if (seatGuidanceHolder === holder && workspaceSubscription != null) return
        // The selection page is built only when it is not already showing; the clearWorkspace that
        // follows drops only subscriptions and the alert host, not the page.
        if (currentView !is WorkspaceSelectionView) showWorkspaceSelection()
        clearWorkspace()
        seatGuidanceHolder = holder
        seatGuidanceController = SeatGuidanceAlertHost(
            context,
            this,
            holder::requestMembership,
            holder::switchToPersonal,
            stateHolder::logout,
            holder::refreshApproval
        )
        // Each state update first takes the pending notice and then either acts on it or passes it
        // to the alert host together with the state.
        workspaceSubscription = holder.observe { pageState ->
            // A pending notice is consumed once.
            val notice = holder.notice
            holder.notice = null
            // After a switch to personal, the alert host is closed and access is refreshed instead
            // of a state being shown.
            if (notice == SeatGuidanceStateHolder.Notice.SWITCHED_TO_PERSONAL) {
                seatGuidanceController?.close()
                seatGuidanceController = null
                holder.refreshAccess()
            } else {
                seatGuidanceController?.showState(pageState, notice)
            }
        }
    }

    fun showErrorMessage(messageRes: Int) {
        showFailureCard(messageRes, showProgress = false)
    }

    fun showFailureCard(
        messageRes: Int,
        showProgress: Boolean,
        showRecoveryTitle: Boolean = false,
        onRetry: (() -> Unit)? = null
    ) {
        // Both flows are cleared first, so no late callback can replace the card.
        clearAuthentication()
        clearWorkspace()
        // Inflated without attaching; showPage adds it with its own layout params.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_login_failure, contentContainer, false)
            .apply { setBackgroundResource(R.color.qw_bg_normal) }
        view.findViewById<View>(R.id.login_recovery_title).visibility = if (showRecoveryTitle) View.VISIBLE else View.GONE
        view.findViewById<QWLoadingIndicator>(R.id.login_failure_progress).visibility =
            if (showProgress) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.login_failure_message).setText(messageRes)
        view.findViewById<QWPrimaryButton>(R.id.login_failure_retry).apply {
            // Without a retry action, the button is hidden and has no click listener.
            visibility = if (onRetry == null) View.GONE else View.VISIBLE
            if (onRetry != null) {
                setText(R.string.login_recovery_retry)
                setOnClickListener { onRetry() }
            }
        }
        showPage(view)
    }

    fun showWorkspaceSelection() {
        clearWorkspace()
        clearAuthentication()
        // Always builds a new selection page, because showPage replaces the old one whether or not
        // it was the same kind.
        val holder = stateHolder.workspaceHolder ?: return showErrorMessage(R.string.login_workspace_load_failed)
        showPage(WorkspaceSelectionView(context, holder, stateHolder::logout))
    }

    fun verificationCodePage(step: AuthenticationStep, holder: AuthenticationStateHolder): VerificationCodeView {
        (currentView as? VerificationCodeView).takeIf { authStep == step }?.let { return it }
        return VerificationCodeView(
            context,
            { action -> holder.dispatch(action) },
            titleRes = if (step == AuthenticationStep.BINDING_VERIFICATION_CODE) {
                R.string.login_bind_phone_title
            } else {
                R.string.login_code_input_title
            }
        ).also {
            // Recorded here so that renderAuthentication's next state for this step reuses this
            // page.
            authStep = step
            showPage(it)
        }
    }
}
