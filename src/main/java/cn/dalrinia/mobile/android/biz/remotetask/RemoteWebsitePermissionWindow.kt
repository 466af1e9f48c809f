/*
 * Shows a remote desktop session's website-permission request in a sheet dialog and keeps it in
 * step with the session. show() builds the dialog, renders the snapshot read at construction, then
 * subscribes to session events; each matching event reads a fresh snapshot through openConnection
 * and passes it to render. render chooses one of three sections (loading, members, permission),
 * rebuilds the content only when that section changes, and pushes the snapshot into the current
 * view. User actions become MemberAction commands through send, which sends them on the
 * main-thread scope and then reloads. close runs once and tears everything down, and
 * lifetime.isActive is checked before rendering, sending or handling events.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import android.app.Activity
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage
import cn.dalrinia.mobile.android.base.designsystem.website.WebPageAccessAudience
import cn.dalrinia.mobile.android.base.designsystem.website.WebPageAccessMemberPickerView
import cn.dalrinia.mobile.android.base.designsystem.website.WebPageAccessPermissionView
import cn.dalrinia.mobile.android.base.designsystem.website.defaultWebPageAccessTexts
import cn.dalrinia.mobile.android.base.designsystem.website.dpToPx
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.DesktopWebsitePermissionFailure
import com.alibaba.dalrinia.core.DesktopWebsitePermissionPhase
import com.alibaba.dalrinia.core.MemberAction
import com.alibaba.dalrinia.core.WebsiteAccessMode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.CompactSheetDialog
import unnamed.MemberItem
import unnamed.MemberPickerState
import unnamed.RemoteDesktopSession
import unnamed.WebPageAccessAudienceOption
import unnamed.WebPageAccessCallbacks
import unnamed.WebPageAccessDetailState
import unnamed.WebPageAccessOptionsState
import unnamed.WebsitePermission as WebsitePermissionSnapshot
import unnamed.WebsiteSheetLayout
import unnamed.WebsiteAccessModeMappingKt.mapAudienceToMode
import unnamed.WebsiteAccessModeMappingKt.mapModeToAudience
import unnamed.releaseAll

/** Shows the desktop session's website-permission request in a compact sheet dialog. */
internal class RemoteWebsitePermissionWindow(
    private val activity: Activity,
    contextProvider: CoroutineScope,
    private val session: RemoteDesktopSession,
    canPresent: () -> Boolean,
    private val onClosed: () -> Unit,
) : AutoCloseable {
    // Child scope of the caller's scope, confined to the main thread.
    private val scope = CoroutineScope(
        contextProvider.coroutineContext + SupervisorJob(contextProvider.coroutineContext[Job]) + Dispatchers.Main.immediate,
    )

    /**
     * The dispatcher runs callbacks on this window's scope, the visibility check combines the
     * activity's finishing and destroyed state with the caller's canPresent, and release failures
     * are only logged.
     */
    private val lifetime = RemoteWebsitePermissionLifetime(
        dispatcher = { callback -> scope.launch { callback() } },
        visibilityCheck = { !activity.isFinishing && !activity.isDestroyed && canPresent() },
        errorHandler = { Log.warn("remote website subscription release failed", "remote") },
    )
    /**
     * These four view references are set by show() and install() and cleared by close(); install()
     * also drops the old view references before building new ones.
     */
    private var dialog: CompactSheetDialog? = null
    private var sheet: WebsiteSheetLayout? = null
    private var permissionView: WebPageAccessPermissionView? = null
    private var memberPicker: WebPageAccessMemberPickerView? = null
    /**
     * Name of the installed section. It is null until the first render, so that first render
     * always installs content.
     */
    private var section: String? = null
    /**
     * True while the member picker lists only the selected members. onShowSelectedMembers sets it,
     * and install() and back() clear it.
     */
    private var membersMode = false
    /**
     * Replaced by every snapshot that render accepts; back() and the submit check read the latest
     * accepted value.
     */
    private var state: WebsitePermissionSnapshot = session.openConnection()
    /**
     * True from a ListMembers send until its command finishes. While set, confirm is disabled and
     * the footer shows the busy state.
     */
    private var submitting = false
    /**
     * Once set, nothing here clears it. It forces the permission section, disables confirm and
     * makes describeFailure show the invalid-response text.
     */
    private var snapshotFailed = false
    private var closed = false
    /**
     * Identity of the request, fixed from the first snapshot; render and the event handler ignore
     * snapshots whose owner, site or revision differs.
     */
    private val ownerId = state.ownerId
    private val siteId = state.siteId
    private val revision = state.revision
    /**
     * Starts from the default texts and replaces only the title, the apply hint and the confirm
     * label.
     */
    private val texts = defaultWebPageAccessTexts(activity).copy(
        permissionTitle = activity.getText(R.string.website_publication_title),
        permissionApplyHint = activity.getText(R.string.chat_remote_permission_website_access_notice),
        confirm = activity.getText(R.string.website_publication_confirm),
    )
    /**
     * Hooks with no effect here return Unit. onShowSelectedMembers only changes local mode and
     * re-renders, and every other active hook turns into a session command through send.
     */
    private val callbacks = object : WebPageAccessCallbacks {
        override fun onActionClick() = Unit

        override fun onShowSelectedMembers() {
            membersMode = true
            render(state)
        }

        override fun onLoadMembers() {
            send(MemberAction.LoadMembers.INSTANCE)
        }

        override fun onToggleChanged(enabled: Boolean) = Unit

        override fun onSearchChanged(query: String) {
            send(MemberAction.SearchMembers(query))
        }

        override fun onSwitchChanged(enabled: Boolean) = Unit

        override fun onTextChanged(text: String) = Unit

        override fun onAudienceSelected(audience: WebPageAccessAudience) {
            send(MemberAction.SelectMode(mapAudienceToMode(audience)))
        }

        override fun onMembersDone() {
            send(MemberAction.FinishMembers(true))
        }

        override fun onMemberToggled(userId: String) {
            send(MemberAction.ToggleMember(userId))
        }
    }
    /**
     * Every view handed to bindAvatar, so install() and close() can cancel their image loads.
     */
    private val avatarViews = mutableSetOf<ImageView>()

    /** Clears every avatar previously requested from the shared image loader. */
    private fun clearAvatars() {
        avatarViews.forEach(QWImageLoader::clearImage)
        avatarViews.clear()
    }

    /** Maps desktop permission failures and phases to user-facing text. */
    private fun describeFailure(snapshot: WebsitePermissionSnapshot): CharSequence? {
        // Precedence: snapshotFailed wins over everything, then snapshot.failure, then the phase.
        // Example: no failure and phase READY reaches the inner else, which returns null from the
        // whole function, so no text is shown.
        val resource = when {
            snapshotFailed -> R.string.chat_remote_permission_website_access_invalid_response
            else -> when (snapshot.failure) {
                null -> when (snapshot.phase) {
                    DesktopWebsitePermissionPhase.AWAITING_CONFIRMATION ->
                        R.string.chat_remote_permission_website_access_awaiting_confirmation
                    DesktopWebsitePermissionPhase.EXPIRED ->
                        R.string.chat_remote_permission_website_access_expired

                    else -> return null
                }
                DesktopWebsitePermissionFailure.CONTEXT_UNAVAILABLE -> R.string.chat_remote_permission_website_access_context_failure
                DesktopWebsitePermissionFailure.MEMBERS_UNAVAILABLE -> R.string.website_members_failure
                DesktopWebsitePermissionFailure.INVALID_RESPONSE -> R.string.chat_remote_permission_website_access_invalid_response
                DesktopWebsitePermissionFailure.MEMBER_LIMIT -> R.string.website_members_limit_reached
                DesktopWebsitePermissionFailure.SEND_FAILED -> R.string.chat_remote_permission_website_access_send_failure
            }
        }
        return activity.getText(resource)
    }

    /**
     * Switches the sheet to another section. Mode, avatars and old view references are reset
     * before the new views are built, so no stale view gets rendered into.
     */
    private fun install(section: String) {
        this.section = section
        membersMode = false
        clearAvatars()
        permissionView = null
        memberPicker = null
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
        }
        when (section) {
            "members" -> {
                val picker = WebPageAccessMemberPickerView(
                    context = activity,
                    texts = texts,
                    callbacks = callbacks,
                    onNavigateBack = ::back,
                    initialSearch = true,
                    bindAvatar = ::bindAvatar,
                    onClearSelection = { send(MemberAction.ClearMembers.INSTANCE) },
                    onResetSelection = { send(MemberAction.ResetMembers.INSTANCE) },
                )
                // A height of 0 with weight 1 makes the child fill the vertical space left in the
                // column.
                content.addView(picker, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
                memberPicker = picker
            }

            "loading" -> content.addView(createLoadingPage(), LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
            else -> {
                // The lambda that sends ListMembers is the submit path; send treats ListMembers as
                // the confirm action.
                val view = WebPageAccessPermissionView(
                    activity,
                    texts,
                    callbacks,
                    ::close,
                    {},
                    { send(MemberAction.ListMembers.INSTANCE) },
                    false,
                )
                content.addView(view, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
                permissionView = view
            }
        }
        // When sheet is null, the new content is built but never attached.
        sheet?.setContent(content, false)
    }

    /**
     * The loading page keeps a close action, so the user can leave while the snapshot is still
     * loading.
     */
    private fun createLoadingPage(): QWLargeSheetPage = QWLargeSheetPage(activity).apply {
        setTitle(texts.permissionTitle)
        setLeadingAction(QWIconButton(activity).apply {
            setIcon(QWIconButton.Icon.CLOSE)
        }, texts.closeAccessibilityLabel, ::close)
        val progress = FrameLayout(activity).apply {
            addView(QWLoadingIndicator(activity).apply {
                setSize(QWLoadingIndicator.Size.SMALL)
                contentDescription = activity.getText(R.string.website_publication_loading)
            }, FrameLayout.LayoutParams(dpToPx(activity, 28), dpToPx(activity, 28), Gravity.CENTER))
        }
        setContent(progress)
    }

    /**
     * Builds the picker model. In selected-members mode it lists only the selected members and
     * turns off loading, empty, error, retry and more-pages, and the search field appears only in
     * that mode.
     */
    private fun buildSheetModel(
        snapshot: WebsitePermissionSnapshot,
        canSubmit: Boolean,
    ): MemberPickerState {
        val query = snapshot.memberQuery
        val selectedCount = snapshot.selectedMembers.size

        val members = (if (membersMode) { snapshot.selectedMembers } else { snapshot.members }).map { member ->
            MemberItem(userId = member.userId, name = member.name, isOwner = member.owner, isSelected = member.selected, canToggle = member.canToggle, avatar = member.avatar)
        }

        val loading = !membersMode && snapshot.membersLoading
        // Example: not in selected mode, not loading, no members and no failure gives empty =
        // true; any failure makes it false so the error text shows instead.
        val empty = !membersMode && !snapshot.membersLoading && snapshot.members.isEmpty() && snapshot.failure == null

        val description = if (membersMode) { null } else { describeFailure(snapshot) }

        // Reload is offered only for the members-unavailable and invalid-response failures, and
        // only outside selected-members mode.
        val retryLabel = if (!membersMode && snapshot.failure == DesktopWebsitePermissionFailure.MEMBERS_UNAVAILABLE || !membersMode && (snapshot.failure == DesktopWebsitePermissionFailure.INVALID_RESPONSE)) {
            activity.getText(R.string.website_members_reload)
        } else {
            null
        }

        val hasMore = !membersMode && snapshot.hasMoreMembers

        return MemberPickerState(query = query, selectedCount = selectedCount, members = members, canConfirm = canSubmit, showSearch = membersMode, loading = loading, empty = empty, errorText = description, retryLabel = retryLabel, hasMore = hasMore)
    }

    /** Renders a snapshot of this request; closes once it is resolved or dismissed. */
    private fun render(snapshot: WebsitePermissionSnapshot) {
        // Rejected snapshots leave state unchanged, so a snapshot for another request never
        // replaces the current one.
        if (!lifetime.isActive || snapshot.ownerId != ownerId || snapshot.siteId != siteId || snapshot.revision != revision) {
            return
        }
        state = snapshot
        // A resolved or dismissed request closes the window and does not render.
        if (snapshot.phase == DesktopWebsitePermissionPhase.RESOLVED || snapshot.phase == DesktopWebsitePermissionPhase.DISMISSED) {
            close()
            return
        }
        // Example: phase LOADING before any snapshot failure gives "loading"; after a failure the
        // same phase gives "permission", so the error footer can show.
        val nextSection = when {
            snapshot.phase == DesktopWebsitePermissionPhase.LOADING && !snapshotFailed -> "loading"
            snapshot.membersOpen && !snapshotFailed -> "members"
            else -> "permission"
        }
        // The section is reinstalled only when it changes, which keeps the current views and their
        // input across updates.
        if (section != nextSection) {
            install(nextSection)
        }
        // Confirm needs a readable snapshot, no submit in flight and the READY phase.
        val baseCanConfirm = !snapshotFailed && !submitting && snapshot.phase == DesktopWebsitePermissionPhase.READY
        if (nextSection == "members") {
            memberPicker?.render(buildSheetModel(snapshot, baseCanConfirm))
            return
        }
        if (nextSection == "loading") {
            return
        }
        // Only the INVITED mode can manage members. Owners are left out of the count: three
        // selected members including the owner shows 2.
        permissionView?.bindOptions(
            WebPageAccessOptionsState(
                options = snapshot.accessModes.map { WebPageAccessAudienceOption(mapModeToAudience(it), canManageMembers = it == WebsiteAccessMode.INVITED) },
                selectedAudience = mapModeToAudience(snapshot.accessMode),
                selectedMemberCount = snapshot.selectedMembers.count { !it.owner },
                detail = WebPageAccessDetailState(false, "", false, false, false, null),
            ),
            baseCanConfirm,
        )
        permissionView?.setOrganizationName(snapshot.organizationName)
        // Besides the base rule, the snapshot itself must allow confirming.
        permissionView?.setConfirmEnabled(baseCanConfirm && snapshot.canConfirm)
        val description = describeFailure(snapshot)
        // Retry appears only for the context-failed phase, and pressing it sends RefreshMembers.
        val reloadContext = !snapshotFailed && snapshot.phase == DesktopWebsitePermissionPhase.CONTEXT_FAILED
        permissionView?.setFooter(
            description,
            if (reloadContext) activity.getText(R.string.common_retry) else null,
            submitting || snapshot.phase == DesktopWebsitePermissionPhase.SUBMITTING,
        ) { send(MemberAction.RefreshMembers.INSTANCE) }
    }

    /** Sends an intent to the desktop session while the lifetime is active, then reloads the snapshot. */
    private fun send(intent: MemberAction) {
        // Once the lifetime is inactive, every action is dropped, including ListMembers.
        if (!lifetime.isActive) {
            return
        }
        // ListMembers is the submit. It is refused while a submit is in flight or when the
        // snapshot cannot confirm. Otherwise submitting is set and the view re-rendered, so
        // confirm is disabled before the command is sent.
        if (intent == MemberAction.ListMembers.INSTANCE) {
            if (submitting || !state.canConfirm) {
                return
            }
            submitting = true
            render(state)
        }
        // A failure other than cancellation is logged and swallowed, so the reload below still
        // runs. Cancellation is rethrown so that close() can stop the coroutine.
        scope.launch {
            try {
                session.sendCommand(intent)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                Log.warn("remote website intent unavailable", "remote")
            }
            // The submit flag is cleared only if the window is still active, followed by a fresh
            // snapshot.
            if (lifetime.isActive) {
                if (intent == MemberAction.ListMembers.INSTANCE) {
                    submitting = false
                }
                reload()
            }
        }
        // For a submit, one more reload follows right after the command is launched.
        if (intent == MemberAction.ListMembers.INSTANCE) {
            reload()
        }
    }

    /** Opens the dialog and subscribes to snapshot updates. */
    fun show() {
        // Closing here also tells the host through onClosed, even though no dialog was shown.
        if (!lifetime.isActive) {
            close()
            return
        }
        // A second call does nothing while the dialog exists.
        if (dialog != null) {
            return
        }
        dialog = CompactSheetDialog(activity, themeResId = R.style.Theme_DalriNia_CompactSheetEdgeToEdge).also { dialog ->
            sheet = WebsiteSheetLayout(dialog)
            dialog.setCanceledOnTouchOutside(true)
            // Any dismissal, including a tap outside, goes through close(), which stops the second
            // call through its closed flag.
            dialog.setOnDismissListener { close() }
            // Back is handled on key-up and consumed there, and routes through back() so the
            // member pages are left step by step.
            dialog.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    back()
                    true
                } else {
                    false
                }
            }
        }
        // The snapshot read at construction is drawn before the subscription exists, so the sheet
        // shows at once.
        render(state)
        scope.launch {
            try {
                // Events are handled through the lifetime and cause a reload only when they match
                // this request's identity.
                val subscription = session.collectEvents { value ->
                    lifetime.deliver {
                        if (value.ownerId == ownerId && value.siteId == siteId && value.revision == revision) {
                            reload()
                        }
                    }
                }
                // Once the subscription is registered with the lifetime, a CancelMembers command
                // is sent if the window is still active.
                lifetime.register(subscription)
                if (lifetime.isActive) {
                    send(MemberAction.CancelMembers.INSTANCE)
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // A subscription failure while active marks the snapshot unavailable, which leaves
                // only the permission page with an error.
                if (lifetime.isActive) {
                    markSnapshotUnavailable()
                }
            }
        }
    }

    /**
     * Re-renders the last accepted state, whose section and texts now follow the failure rules.
     */
    private fun markSnapshotUnavailable() {
        snapshotFailed = true
        Log.warn("remote website snapshot unavailable", "remote")
        render(state)
    }

    /** Releases resources and notifies the host once. */
    override fun close() {
        // Runs once. Calls made later, such as from the dismiss listener below, return here.
        if (closed) {
            return
        }
        closed = true
        // The lifetime is closed and the scope cancelled before the views are cleared, so running
        // coroutines see the window as inactive.
        lifetime.close()
        scope.cancel()
        val previous = dialog
        dialog = null
        sheet = null
        permissionView = null
        memberPicker = null
        // The steps run in order: cancel avatar loads, close the session, dismiss the dialog, then
        // notify the host.
        releaseAll(
            { clearAvatars() },
            { session.close() },
            { previous?.dismiss() },
            onClosed,
        )
    }

    /**
     * Any error while reading a fresh snapshot marks it unavailable instead of propagating.
     */
    private fun reload() {
        try {
            render(session.openConnection())
        } catch (exception: Exception) {
            markSnapshotUnavailable()
        }
    }

    /** Handles back: leaves the selected-members list, leaves the member page, or closes. */
    private fun back() {
        // Three cases: with the member picker closed the window closes; in selected-members mode
        // it returns to the full list locally; otherwise it asks the session to leave the picker
        // without keeping the changes.
        val snapshot = state
        if (!snapshot.membersOpen) {
            close()
        } else if (membersMode) {
            membersMode = false
            render(snapshot)
        } else {
            send(MemberAction.FinishMembers(false))
        }
    }

    /** Loads an avatar into a view and tracks the view for later cleanup. */
    private fun bindAvatar(view: ImageView, url: String?) {
        // Cancels any earlier load on this view and empties it first, so a reused view never shows
        // an old avatar; a null or blank URL leaves it empty.
        avatarViews += view
        QWImageLoader.clearImage(view)
        view.setImageDrawable(null)
        if (!url.isNullOrBlank()) {
            QWImageLoader.load(view, ImageSource.Remote(url))
        }
    }
}

// The member picker is open: the snapshot's one flag the window reads that names did not name
// (its converter's 15th slot, named `persistent` there; GUESS).
private val WebsitePermissionSnapshot.membersOpen: Boolean get() = persistent
