/*
 * Builds a login page that lists workspaces and lets the user choose one, drill into a
 * multi-member workspace to pick a team, create a personal identity, retry or log in again. The
 * view subscribes to the state holder's state while attached and redraws the whole page from each
 * state it receives through render. Every user action goes back to the state holder. The only
 * state the view keeps itself is which workspace the user has drilled into, so back handling and
 * drill-in redraw from the cached uiState. When the state asks for it, a confirmation dialog for
 * personal creation is opened, and it is closed again when the state changes.
 */
package cn.dalrinia.mobile.android.biz.login

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.branding.QWBrandLogoView
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.session.PendingIdentityPhase
import cn.dalrinia.mobile.android.base.session.WorkspaceSeatStatus
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceMemberText
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceSelectionTextRow
import com.google.android.material.button.MaterialButton
import unnamed.PendingIdentityUiState
import unnamed.Releasable
import kotlin.math.roundToInt

class PendingIdentityView(
    context: Context,
    private val stateHolder: PendingIdentityStateHolder
) : FrameLayout(context) {
    private val rootLayout = LinearLayout(context)
    private val memberListLayout = LinearLayout(context)
    private val errorText = TextView(context)
    private val progressBar = ProgressBar(context).apply {
        indeterminateTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_secondary))
    }
    private val primaryButton = QWPrimaryButton(context)
    private val personalCreateButton = createButton(R.string.login_pending_identity_create_personal)
    private val retryButton = createButton(R.string.common_retry)
    private val reloginButton = createButton(R.string.login_workspace_relogin)
    private val titleText = TextView(context)
    private val backButton = QWIconButton(context)
    private val brandLogo = QWBrandLogoView(context)
    /**
     * Null means the page shows the workspace list, and non-null is the id of the organization
     * whose teams are listed. It lives only in this view. handleBack clears it, and so does render
     * when that id is no longer among the organizations.
     */
    private var selectedWorkspaceKey: String? = null
    /**
     * Subscription handle that is non-null only while attached. It is checked so that a repeated
     * attach never subscribes twice.
     */
    private var token: Releasable? = null
    /**
     * The personal-creation confirmation dialog currently open, or null when none is open.
     */
    private var alertView: QWAlertView? = null
    /**
     * Last state passed to render. It stays null until the first render, so clicking the primary
     * button before then does nothing.
     */
    private var uiState: PendingIdentityUiState? = null

    init {
        setBackgroundResource(R.color.qw_bg_normal)
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.setPadding(dp(PAGE_HORIZONTAL_PADDING_DP), dp(PAGE_TOP_PADDING_DP), dp(PAGE_HORIZONTAL_PADDING_DP), dp(PAGE_BOTTOM_PADDING_DP))

        backButton.setIcon(QWIconButton.Icon.BACK)
        backButton.contentDescription = context.getText(R.string.toolbar_back_accessibility_label)
        backButton.setOnClickListener { handleBack() }
        rootLayout.addView(backButton, LinearLayout.LayoutParams(dp(BACK_BUTTON_SIZE_DP), dp(BACK_BUTTON_SIZE_DP)))

        brandLogo.setVariant(QWBrandLogoView.Variant.COMPACT_MARK)
        rootLayout.addView(
            brandLogo,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dp(PAGE_SECTION_SPACING_DP) }
        )

        titleText.setText(R.string.login_workspace_title)
        titleText.setTextAppearance(R.style.TextAppearance_DalriNia_H4)
        titleText.setTextColor(context.getColor(R.color.qw_text_primary))
        rootLayout.addView(
            titleText,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        memberListLayout.orientation = LinearLayout.VERTICAL
        rootLayout.addView(
            ScrollView(context).apply {
                // The list keeps its own wrap height instead of being stretched to fill the scroll
                // area.
                isFillViewport = false
                isVerticalScrollBarEnabled = false
                addView(
                    memberListLayout,
                    LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f).apply {
                topMargin = dp(ELEMENT_SPACING_DP)
            }
        )

        errorText.gravity = Gravity.CENTER
        errorText.setTextAppearance(R.style.TextAppearance_DalriNia_Small)
        errorText.setTextColor(context.getColor(R.color.qw_status_error))
        rootLayout.addView(
            errorText,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // Hidden until render decides whether an operation or load is running.
        progressBar.visibility = View.GONE
        rootLayout.addView(
            progressBar,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )

        primaryButton.setText(R.string.login_workspace_start)
        primaryButton.setOnClickListener {
            // The click handler checks the same conditions that render uses for isEnabled, but
            // against the latest cached state.
            val state = uiState ?: return@setOnClickListener
            val selected = selectedWorkspaceKey?.let { key ->
                state.organizations.firstOrNull { it.id == key }
            }
            if (!state.canSubmit || state.operationRunning) return@setOnClickListener
            // In list mode, submitting needs any organization flagged selected. In team mode it
            // needs the drilled-in organization to be selected itself. A key that matches no
            // organization gives false.
            val canCreatePrimary = if (selectedWorkspaceKey == null) {
                state.organizations.any { it.selected }
            } else {
                selected?.selected == true
            }
            if (!canCreatePrimary) return@setOnClickListener
            stateHolder.submit()
        }
        rootLayout.addView(primaryButton, createButtonParams())

        personalCreateButton.setOnClickListener { stateHolder.requestPersonalCreation() }
        rootLayout.addView(personalCreateButton, createButtonParams())

        retryButton.setOnClickListener { stateHolder.retry() }
        rootLayout.addView(retryButton, createButtonParams())

        reloginButton.setOnClickListener { stateHolder.cancel() }
        rootLayout.addView(reloginButton, createButtonParams())

        addView(rootLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Always reports the back press as handled. In team mode it returns to the list, unless an
     * operation is running, in which case the press is swallowed and nothing changes. In list mode
     * it cancels through the state holder.
     */
    internal fun handleBack(): Boolean {
        val selectedKey = selectedWorkspaceKey
        if (selectedKey != null) {
            if (uiState?.operationRunning != true) {
                selectedWorkspaceKey = null
                // The mode change is local, so the page is redrawn from the cached state rather
                // than by waiting for a new one.
                uiState?.let(::render)
            }
            return true
        }
        stateHolder.cancel()
        return true
    }

    /**
     * Maps failure localization keys to strings. Any unknown key falls back to the
     * service-unavailable message.
     */
    private fun resolveErrorMessage(errorKey: String): String = when (errorKey) {
        "login.error.too_many_requests" -> context.getString(R.string.login_error_too_many_requests)
        "login.error.unauthenticated" -> context.getString(R.string.login_error_unauthenticated)
        "login.error.invalid_input" -> context.getString(R.string.login_error_invalid_input)
        "login.error.identity_outcome_uncertain" -> context.getString(R.string.login_error_identity_outcome_uncertain)
        "login.error.identity_operation_rejected" -> context.getString(R.string.login_error_identity_operation_rejected)
        "login.error.session_storage_unavailable" -> context.getString(R.string.login_error_session_storage_unavailable)
        "login.error.cancelled" -> context.getString(R.string.login_error_cancelled)
        else -> context.getString(R.string.login_error_service_unavailable)
    }

    private fun render(state: PendingIdentityUiState) {
        uiState = state
        val selectedOrganization = selectedWorkspaceKey?.let { key ->
            state.organizations.firstOrNull { it.id == key }
        }
        // A stale drill-in key is cleared. selectedOrganization is already null here, so this pass
        // renders the list consistently.
        if (selectedWorkspaceKey != null && selectedOrganization == null) {
            selectedWorkspaceKey = null
        }
        titleText.setText(
            if (selectedOrganization == null) R.string.login_workspace_title
            else R.string.workspace_member_title
        )
        backButton.visibility = if (selectedOrganization != null) View.VISIBLE else View.GONE
        brandLogo.visibility = if (selectedOrganization == null) View.VISIBLE else View.GONE

        // Rows are rebuilt from scratch on every render.
        memberListLayout.removeAllViews()
        if (selectedOrganization == null) {
            state.organizations.forEach { organization ->
                val choice = state.choices.firstOrNull { it.teamId == organization.currentTeamId }
                // For example, memberCount 3 shows the count subtitle, and the row stays enabled
                // unless an operation runs. memberCount 1 or 0 shows the enterprise subtitle and
                // is enabled only when its choice can be selected.
                val multiMember = organization.memberCount > 1L
                val title = organization.name
                val subtitle = if (multiMember) {
                    context.getString(R.string.workspace_member_count, organization.memberCount)
                } else {
                    context.getString(R.string.login_workspace_enterprise)
                }
                val row = WorkspaceSelectionTextRow(context)
                row.bind(
                    title = title,
                    subtitle = subtitle,
                    current = !multiMember && organization.selected,
                    selected = multiMember,
                    enabled = !state.operationRunning &&
                        (multiMember || choice?.canSelect == true),
                    action = Runnable {
                        // Only a multi-member organization opens its team list. Either kind
                        // selects the organization's current team when it has one, then redraws
                        // from the cached state so the drill-in shows at once.
                        if (multiMember) {
                            selectedWorkspaceKey = organization.id
                        }
                        organization.currentTeamId?.let { stateHolder.selectTeam(it) }
                        uiState?.let(::render)
                    }
                )
                memberListLayout.addView(
                    row,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        } else {
            // Teams with no matching choice are skipped, but the index still advances. For
            // example, with teamIds [a, b, c] and no choice for b, a gets number 1 and c gets
            // number 3.
            selectedOrganization.teamIds.forEachIndexed { index, teamId ->
                val choice = state.choices.firstOrNull { it.teamId == teamId } ?: return@forEachIndexed
                // The seat status becomes a three-way value: NOT_APPLICABLE passes null to the
                // subtitle.
                val current = when (choice.seatStatus) {
                    WorkspaceSeatStatus.ASSIGNED -> true
                    WorkspaceSeatStatus.UNASSIGNED -> false
                    WorkspaceSeatStatus.NOT_APPLICABLE -> null
                }
                val row = WorkspaceSelectionTextRow(context)
                row.bind(
                    title = WorkspaceMemberText.displayName(context, choice.displayName, index + 1),
                    subtitle = WorkspaceMemberText.buildSubtitle(
                        context = context,
                        seatAssigned = current,
                        pendingSeatRequest = choice.hasPendingSeatRequest,
                        missingEnterpriseAuth = choice.requiresReauth,
                        superAdmin = choice.isSuperAdministrator,
                        admin = choice.isAdministrator,
                        current = choice.teamId == selectedOrganization.currentTeamId,
                    ),
                    current = choice.teamId == selectedOrganization.currentTeamId,
                    selected = false,
                    enabled = choice.canSelect && !state.operationRunning,
                    action = Runnable { stateHolder.selectTeam(choice.teamId) }
                )
                memberListLayout.addView(
                    row,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }

        val failure = state.failure
        // A server message takes precedence over the localization key. With neither, the text is
        // null and the view is hidden.
        errorText.text = failure?.serverMessage ?: failure?.localizationKey?.let(::resolveErrorMessage)
        errorText.visibility = if (!errorText.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        progressBar.visibility = if (state.operationRunning ||
            state.phase == PendingIdentityPhase.LOADING) View.VISIBLE else View.GONE
        // The button can be visible yet disabled. It shows when the state can submit or a team is
        // selected, but it is enabled only when it can submit, nothing is running, and the
        // selection condition from the click handler holds.
        primaryButton.visibility =
            if (state.canSubmit || state.selectedTeamId != null) View.VISIBLE else View.GONE
        primaryButton.isEnabled = if (state.canSubmit && !state.operationRunning) {
            if (selectedOrganization == null) state.organizations.any { it.selected }
            else selectedOrganization.selected
        } else false
        // Progress is shown by the separate progress bar, so the button never shows its own
        // loading state.
        primaryButton.setLoading(false)
        // Personal creation and re-login are offered only in list mode.
        personalCreateButton.visibility =
            if (selectedOrganization == null && state.canCreatePersonal) View.VISIBLE else View.GONE
        personalCreateButton.isEnabled =
            state.canCreatePersonal && !state.operationRunning
        retryButton.visibility = if (state.canRetry) View.VISIBLE else View.GONE
        retryButton.isEnabled = state.canRetry && !state.operationRunning
        reloginButton.visibility =
            if (selectedOrganization == null && (state.canCancel || state.showsCleanupRetry)) View.VISIBLE else View.GONE
        // Unlike the other buttons, re-login stays enabled while an operation runs.
        reloginButton.isEnabled = state.canCancel || state.showsCleanupRetry
        updateConfirmDialog(state)
    }

    /**
     * The dialog is open only while confirmation is requested and no operation runs. Any other
     * state closes it and drops the reference.
     */
    private fun updateConfirmDialog(state: PendingIdentityUiState) {
        if (!state.creationConfirmationRequested || state.operationRunning) {
            alertView?.dismiss()
            alertView = null
            return
        }
        // Repeated renders that still request confirmation keep the open dialog instead of
        // stacking another one.
        if (alertView?.isShowing() == true) return
        val dialog = QWAlertView.Builder(context).apply {
            setTitle(context.getText(R.string.login_pending_identity_create_personal_confirmation))
            setMessage("")
            addAction(
                QWAlertAction.createSecondary(
                    "cancel",
                    context.getText(R.string.common_cancel),
                    true,
                    QWAlertAction.DismissBehavior.DISMISS,
                    {
                        // Cancel, confirm and back-out each drop the reference before reporting to
                        // the state holder.
                        alertView = null
                        stateHolder.dismissPersonalCreation()
                    },
                )
            )
            addAction(
                QWAlertAction.createPrimary(
                    "confirm",
                    context.getText(R.string.common_confirm),
                    !state.operationRunning,
                    QWAlertAction.DismissBehavior.DISMISS,
                    {
                        alertView = null
                        stateHolder.confirmPersonalCreation()
                    },
                )
            )
            setOnCancel(Runnable {
                alertView = null
                stateHolder.dismissPersonalCreation()
            })
        }.build()
        dialog.show()
        alertView = dialog
    }

    /**
     * Outlined Material button without all caps, used for the three secondary actions.
     */
    private fun createButton(labelRes: Int): MaterialButton {
        return MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialButtonOutlinedStyle
        ).apply {
            setText(labelRes)
            isAllCaps = false
        }
    }

    /**
     * Full-width action buttons of BUTTON_HEIGHT_DP, separated by the section spacing.
     */
    private fun createButtonParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dp(BUTTON_HEIGHT_DP)
        ).apply {
            topMargin = dp(PAGE_SECTION_SPACING_DP)
        }
    }

    /**
     * Converts dp to pixels by multiplying by the display density and rounding. For example, at
     * density 2.75, 44 dp gives 121 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (token == null) {
            token = stateHolder.state.subscribe(::render)
        }
    }

    /**
     * Releases the subscription and closes any open dialog before the view leaves the window.
     * Because token is reset to null, the next attach subscribes again.
     */
    override fun onDetachedFromWindow() {
        token?.close()
        token = null
        alertView?.dismiss()
        alertView = null
        super.onDetachedFromWindow()
    }

    /**
     * All sizes are in dp and are converted through dp().
     */
    companion object {
        private const val BACK_BUTTON_SIZE_DP = 44
        private const val PAGE_HORIZONTAL_PADDING_DP = 20
        private const val PAGE_TOP_PADDING_DP = 32
        private const val PAGE_BOTTOM_PADDING_DP = 20
        private const val PAGE_SECTION_SPACING_DP = 12
        private const val ELEMENT_SPACING_DP = 24
        private const val BUTTON_HEIGHT_DP = 48
    }
}
