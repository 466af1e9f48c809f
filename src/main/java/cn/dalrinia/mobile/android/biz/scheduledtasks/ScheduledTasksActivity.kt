/*
 * Hosts the scheduled-tasks list fragment inside an empty-state sidebar page and sends the user on
 * to the home screen, the extension page, the note entry and result screens. Each entry intent
 * carries a process marker and session and workspace generations, and isSessionCurrent compares
 * them with the live scope before most actions, refusing or finishing when they differ. Exits go
 * through tryLeave, which hands the launch to ScheduledTaskHostHandoff together with a callback
 * that finishes this activity without animation. Actions requested while the workspace editor
 * holds a draft are parked in pendingAction and replayed by the stateLiveData observer once the
 * draft clears. Results from the home screen come back through resultLauncher and are either
 * parked as a result root until the next resume or passed to navigateHome.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplicationBase
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.biz.chat.model.ConversationOpenMode
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.SidebarHostPage
import cn.dalrinia.mobile.android.biz.conversationdirectory.state.ConversationDirectoryStateHolder
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView
import cn.dalrinia.mobile.android.biz.home.HomeNavigationIntent
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import cn.dalrinia.mobile.android.biz.home.HomeNavigationTransition
import cn.dalrinia.mobile.android.biz.home.HomeRoute
import cn.dalrinia.mobile.android.biz.home.ScheduledResultRootDestination
import cn.dalrinia.mobile.android.biz.home.SidebarLeavePlaceholder
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryOpener
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity
import cn.dalrinia.mobile.android.biz.remotetask.RemoteTaskActivity
import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionPageOpening
import cn.dalrinia.mobile.android.biz.sidebarfeatures.SidebarFeatureDestination
import cn.dalrinia.mobile.android.biz.sidebarfeatures.SidebarFeatureLauncher
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceDirectoryAdapter
import com.alibaba.dalrinia.core.ChatComposerDraftResult
import com.alibaba.dalrinia.core.ErrorKind
import com.alibaba.dalrinia.core.ScheduledTaskDestination
import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction2
import unnamed.AutoCloseables
import unnamed.BackPressedHelper
import unnamed.DrawerHandoff
import unnamed.EmptyStatePageStateHolder
import unnamed.HomeNavigationRequest
import unnamed.HomeNavigationRequestFactory
import unnamed.NavigationState
import unnamed.ScheduledResultRootExtras
import unnamed.ScheduledResultRootStore
import unnamed.ScheduledTaskViewState
import unnamed.StringTriple
import unnamed.SidebarLeavePlaceholderViewKt.bindEmptyStateAction
import unnamed.show

class ScheduledTasksActivity : SignedInGate() {
    private var page: EmptyStatePageView? = null
    private var shellState: EmptyStatePageStateHolder? = null
    private var shellObserver: AutoCloseable? = null
    private var resumed = false
    /**
     * Single slot for an action deferred by runWhenWorkspaceReady; a newer deferred action
     * replaces an older one, and the state observer in onCreate either runs it or drops it.
     */
    private var pendingAction: (() -> Unit)? = null

    // Set while the editor is asking to confirm discarding its draft before a pending action runs.
    private var workspaceHold = false
    /**
     * Becomes true the first time the editor state shows a draft during an edit launch; after
     * that, a cleared draft with nothing pending finishes the activity, and error outcomes no
     * longer do.
     */
    private var workspaceReady = false
    /**
     * True when the launch intent carried a non-blank edit task id; it turns on the edit-only
     * finish rules in onCreate's observers.
     */
    private var hasEditTask = false
    private var workspaceSubscription: DirectoryModel.WorkspaceSubscription? = null
    /**
     * Result-root destination parsed from a returned result and held until
     * deliverPendingResultRoot runs while resumed; cleared in onDestroy.
     */
    private var pendingResultRoot: ScheduledResultRootDestination? = null
    /**
     * True while a result screen started by launchRequest is open; it is saved across recreation
     * and read by the page through showNewConversation.
     */
    private var resultSessionPresented = false
    /**
     * Timestamp of the last navigation followed, so a NavigationState that the LiveData emits
     * again is acted on only once; starts at 0.
     */
    private var followedNavigation = 0L
    /**
     * Scoped to this activity through ViewModelProvider, so the same adapter instance survives
     * configuration changes; it is created on first access.
     */
    val workspace: RustScheduledTaskWorkspaceAdapter by lazy {
        ViewModelProvider(this)[RustScheduledTaskWorkspaceAdapter::class.java]
    }
    /**
     * Id of the fragment container, set in installShell and used to look up the
     * ScheduledTasksFragment; NO_ID until then.
     */
    private var containerId = View.NO_ID

    private val handoff = ScheduledTaskHostHandoff()
    /**
     * Registered at construction, since the result API requires registration before the activity
     * is started.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        setResultSessionPresented(false)
        // Ignores cancelled results and results that arrive after the session or workspace
        // generation has moved on.
        if (result.resultCode != RESULT_OK || !isSessionCurrent()) {
            return@registerForActivityResult
        }
        val data = result.data ?: return@registerForActivityResult
        val home = workspace.homeController ?: return@registerForActivityResult
        val destination = try {
            ScheduledResultRootExtras.parseResultRoot(data, home)
        } catch (e: BadParcelableException) {
            null
        } catch (e: ClassCastException) {
            null
        }
        // A result root takes priority over a home request. If the posted call runs before the
        // activity is resumed, it leaves the value in place and the ON_RESUME observer registered
        // in onCreate delivers it.
        if (destination != null) {
            pendingResultRoot = destination
            window.decorView.post(::deliverPendingResultRoot)
            return@registerForActivityResult
        }
        // Otherwise the data is read as a home navigation request; a malformed or absent one ends
        // handling without feedback.
        val request = try {
            HomeNavigationIntent.INSTANCE.parseIntent(data, home)
        } catch (e: BadParcelableException) {
            null
        } catch (e: ClassCastException) {
            null
        } ?: return@registerForActivityResult
        navigateHome(request.destination)
    }

    /**
     * Builds the page shell, attaches the list fragment, and wires profile updates and back
     * handling; called once from onCreate after the workspace is initialized.
     */
    private fun installShell() {
        val dependencies = (application as DalriNiaApplication).dependencies
        // Starts with an empty account triple that the workspace profile listener below fills in;
        // the callback requests sign-out.
        val state = EmptyStatePageStateHolder(StringTriple(null, null, null)) { requestSignOut() }
        shellState = state
        val stateHolder = ConversationDirectoryStateHolder.Factory.shared(this, dependencies.shutdownRegistry.currentGeneration())
        val content = FrameLayout(this).apply { id = R.id.base_activity_container }
        containerId = content.id
        // Every sidebar callback that leaves this screen is wrapped in runWhenWorkspaceReady, so
        // it waits until an unsaved editor draft is resolved.
        val emptyPageView = EmptyStatePageView(
            context = this,
            state = state,
            onOpenSettings = { runWhenWorkspaceReady { navigateHome(HomeRoute.EmptyRoute) } },
            chat = null,
            onOpenQwenNote = {
                runWhenWorkspaceReady {
                    // The transition is resolved before binding, so the note home opens with the
                    // placeholder transition the page prepared; DIRECT when there is no page.
                    val transition = page?.resolveTransition(SidebarLeavePlaceholder.QWEN_NOTE)
                        ?: HomeNavigationTransition.DIRECT
                    bindEmptyStateAction(page) {
                        tryLeave {
                            QwenNoteEntryOpener.open(this) {
                                startActivity(QwenNoteHomeActivity.createIntent(this, transition))
                                true
                            }
                            // Reports acceptance to tryLeave whether or not the opener runs the
                            // inner launch lambda.
                            true
                        }
                    }
                }
            },
            directory = stateHolder,
            onNewTask = { runWhenWorkspaceReady { navigateHome(HomeRoute.NoneRoute) } },
            onOpenConversation = { workspaceId, mode ->
                runWhenWorkspaceReady { navigateHome(HomeRoute.HistoryRoute(workspaceId, mode)) }
            },
            onOpenExtension = { runWhenWorkspaceReady { openExtensionOrFail() } },
            hostPage = SidebarHostPage.SCHEDULED_TASKS,
            showNewConversation = { resultSessionPresented },
            onLocalTask = {
                runWhenWorkspaceReady {
                    // The remote task screen is reachable only when debugEnabled is set; otherwise
                    // the tap does nothing.
                    if (dependencies.debugEnabled) {
                        tryLeave {
                            startActivity(RemoteTaskActivity.createIntent(this))
                            true
                        }
                    }
                }
            },
            onReconcileResources = state::closeWorkbar,
            onDrawerClosed = { state.closeDrawer() },
        )
        page = emptyPageView
        emptyPageView.setMenuButtonVisible(false)
        emptyPageView.addTransitionPlaceholder(content)
        setContentView(emptyPageView)
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when none is found in the container.
        if (supportFragmentManager.findFragmentById(containerId) == null) {
            supportFragmentManager.beginTransaction()
                .add(containerId, ScheduledTasksFragment())
                .commit()
        }
        // Re-evaluates fragment visibility whenever the shell state changes, for example when the
        // workbar opens or closes.
        shellObserver = state.addListener { syncFragmentEnabled() }
        workspaceSubscription = WorkspaceDirectoryAdapter.createAdapter(this)?.accountProfile(
            DirectoryModel.WorkspaceListener { event ->
                if (!isSessionCurrent() || isFinishing) {
                    return@WorkspaceListener
                }
                // Events without a value are ignored.
                val entry = event.value ?: return@WorkspaceListener
                runOnUiThread {
                    if (isSessionCurrent() && !isFinishing) {
                        state.setForm(StringTriple(entry.account, entry.displayName, entry.avatarUrl))
                    }
                }
            },
        )
        // Back goes to the page first; the activity finishes only when the page does not consume
        // the press.
        BackPressedHelper.addBackPressedCallback(onBackPressedDispatcher, null, true) {
            if (!emptyPageView.handleBackPress()) {
                finish()
            }
        }
    }

    /**
     * Opens the extension page from the sidebar, giving the launcher a leave step that hands off
     * through tryLeave and a callback that focuses the page input. A false result, from a stale
     * session or from the launcher, shows the failure toast unless the activity is finishing.
     */
    private fun openExtensionOrFail() {
        val opened = isSessionCurrent() && SidebarFeatureLauncher.openWithOpening(
            this,
            SidebarFeatureDestination.EXTENSION,
            workspace.homeController,
            ExtensionPageOpening.DEFAULT,
            page,
            { tryLeave { true } },
            { page?.focusInput() },
        )
        if (!opened && !isFinishing) {
            showOpenFailedToast()
        }
    }

    // Hands the launch to the host handoff; on refusal the placeholder is dismissed and a toast shown.
    private fun tryLeave(launch: () -> Boolean): Boolean {
        // The launch lambda returns false instead of throwing for a stale session, a missing
        // target activity or a denied launch, so each of these cases reaches the refusal branch
        // below.
        val handedOff = handoff.handOff(
            {
                try {
                    if (!isSessionCurrent()) {
                        false
                    } else {
                        launch()
                    }
                } catch (e: ActivityNotFoundException) {
                    false
                } catch (e: SecurityException) {
                    false
                }
            },
            {
                // The exit animation is disabled, so only the launched screen's transition is
                // seen.
                finish()
                overridePendingTransition(0, 0)
            },
        )
        // On refusal the transition placeholder is removed so the page is usable again, then the
        // toast is shown unless finishing.
        if (!handedOff) {
            page?.dismissTransitionPlaceholder()
        }
        if (!handedOff && !isFinishing) {
            showOpenFailedToast()
        }
        return handedOff
    }

    /**
     * Stores title as a composer draft for the current workspace generation, then opens home with
     * NoneRoute. Returns false when there is no home controller, the session is stale, or the
     * activity is going away.
     */
    fun openConversation(title: String, workspaceId: String): Boolean {
        val home = workspace.homeController ?: return false
        if (!isSessionCurrent() || isFinishing || isDestroyed) {
            return false
        }
        ConversationStateHolder.insertDraft(home.workspaceGeneration, title, workspaceId)
        return navigateHome(HomeRoute.NoneRoute)
    }

    /**
     * Applies a draft to the composer for the current workspace generation and opens home. APPLIED
     * records workspaceId in workspace.draftTitle and navigates; DUPLICATE returns true without
     * navigating when the recorded value differs and navigates again when it matches; any other
     * result returns false. Example: APPLIED for "w1" sets draftTitle to "w1", and a later
     * DUPLICATE for "w1" navigates and then clears it.
     */
    fun applyDraft(workspaceId: String, title: String): Boolean {
        val home = workspace.homeController ?: return false
        if (!isSessionCurrent() || isFinishing || isDestroyed) {
            return false
        }
        when (ConversationStateHolder.tryApplyDraft(home.workspaceGeneration, workspaceId, title)) {
            ChatComposerDraftResult.APPLIED -> workspace.draftTitle = workspaceId
            ChatComposerDraftResult.DUPLICATE -> if (workspace.draftTitle != workspaceId) return true
            else -> return false
        }

        // draftTitle is kept when navigation is refused, so a retry that reports DUPLICATE for the
        // same id navigates again.
        if (!navigateHome(HomeRoute.NoneRoute)) {
            return false
        }
        workspace.draftTitle = null
        return true
    }

    /**
     * Launches a home request through the host handoff's canHandOff gate, checking the session
     * again inside the lambda as well as here.
     */
    fun openFromRequest(request: HomeNavigationRequest) {
        if (!isSessionCurrent()) {
            return
        }
        handoff.canHandOff { isSessionCurrent() && launchRequest(request) }
    }

    /** The workspace's navigation to a conversation (a run's result) opens it on the home, once. */
    private fun followNavigation(navigation: NavigationState) {
        // Acknowledging happens before the destination check, so navigations that are not
        // conversations are also marked handled. Example: timestamps 10, 10, 12 in a row give two
        // acknowledgements and at most two opens.
        if (navigation.timestamp == followedNavigation) return
        followedNavigation = navigation.timestamp
        workspace.dispatch(ScheduledTaskAction2.AcknowledgeNavigation(navigation.timestamp))
        val conversation = navigation.destination as? ScheduledTaskDestination.WithOptionals ?: return
        val home = workspace.homeController ?: return
        openFromRequest(HomeNavigationRequestFactory.create(HomeRoute.HistoryRoute(conversation.value, ConversationOpenMode.LIVE), home))
    }

    fun closeShell() {
        shellState?.start()
    }

    /**
     * Runs action at once when the editor has no draft. Otherwise it parks action, resets the hold
     * and asks the workspace to refresh; the stateLiveData observer in onCreate then runs it once
     * the draft is gone, sets the hold when a discard confirmation appears, and drops it if the
     * draft remains after the hold was set. A stale session drops the action outright.
     */
    private fun runWhenWorkspaceReady(action: () -> Unit) {
        if (!isSessionCurrent()) {
            return
        }
        if (workspace.stateLiveData.value?.draft != null) {
            pendingAction = action
            workspaceHold = false
            workspace.dispatch(ScheduledTaskAction2.Refresh.INSTANCE)
            return
        }
        action()
    }

    fun navigateHome(destination: HomeRoute): Boolean {
        val home = workspace.homeController ?: return false
        if (!isSessionCurrent()) {
            return false
        }
        // EmptyRoute always opens directly; other routes reuse the page's HOME placeholder
        // transition.
        val transition = if (destination == HomeRoute.EmptyRoute) {
            HomeNavigationTransition.DIRECT
        } else {
            page?.resolveTransition(SidebarLeavePlaceholder.HOME) ?: HomeNavigationTransition.DIRECT
        }
        // Stays true unless the bound action has run and tryLeave has refused by the time this
        // returns, so a bound action that has not run yet counts as accepted.
        var accepted = true
        bindEmptyStateAction(
            page,
            {
                accepted = tryLeave {
                    if (!isSessionCurrent()) {
                        false
                    } else {
                        val request = HomeNavigationRequestFactory.create(destination, home, transition)
                        startActivity(HomeNavigationIntent.INSTANCE.createIntent(this, request))
                        true
                    }
                }
            },
        )
        return accepted
    }

    private fun setResultSessionPresented(presented: Boolean) {
        // Only a real change refreshes the page layout, which reads the flag through
        // showNewConversation.
        if (resultSessionPresented == presented) {
            return
        }
        resultSessionPresented = presented
        page?.refreshLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is set up when the activity is already finishing after the base class has run.
        if (isFinishing) {
            return
        }
        // A stale launch intent finishes the activity before the workspace is touched.
        if (!isSessionCurrent()) {
            finish()
            return
        }
        workspace.initialize(applicationContext)
        resultSessionPresented = savedInstanceState?.getBoolean(RESULT_SESSION_PRESENTED_EXTRA) == true
        // Reading the extra is guarded because a malformed intent can throw while unparcelling; a
        // blank id counts as absent.
        val editTaskId = try {
            intent.getStringExtra(EDIT_TASK_EXTRA)?.takeIf(String::isNotBlank)
        } catch (e: BadParcelableException) {
            null
        } catch (e: ClassCastException) {
            null
        }
        hasEditTask = editTaskId != null
        // Each resume retries delivery of a result root that was parked while the activity was not
        // resumed.
        lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    deliverPendingResultRoot()
                }
            },
        )
        installShell()
        // The drawer transition is applied only on a fresh start, not on recreation, and only
        // after installShell has created the page.
        if (savedInstanceState == null) {
            applyTransitionFromIntent(intent)
        }
        workspace.stateLiveData.observe(this) { state: ScheduledTaskViewState? ->
            state?.navigation?.let(::followNavigation)
            // Edit flow: states with draft null, then X, then null set workspaceReady on the
            // second and finish the activity on the third, provided no deferred action is pending.
            if (hasEditTask && state != null) {
                if (state.draft != null) {
                    workspaceReady = true
                } else if (workspaceReady && pendingAction == null) {
                    finish()
                    return@observe
                }
            }
            if (state != null) {
                val action = pendingAction
                if (action != null) {
                    // Draft cleared: the deferred action is taken out of the slot before it runs,
                    // so it runs at most once.
                    if (state.draft == null) {
                        pendingAction = null
                        workspaceHold = false
                        action()
                        return@observe
                    }
                    // The editor is asking to confirm discarding; the action is kept and the next
                    // state decides.
                    if (state.draft.discardConfirmation) {
                        workspaceHold = true
                        return@observe
                    }
                    // The draft is still present after a confirmation was shown, so the deferred
                    // action is dropped.
                    if (workspaceHold) {
                        pendingAction = null
                        workspaceHold = false
                    }
                }
            }
        }
        // For an edit launch, an error outcome before any draft has appeared shows the toast and
        // closes the screen; later errors are not handled here.
        workspace.outcomeLiveData.observe(this) { xm: ErrorKind? ->
            if (hasEditTask && xm != null && !workspaceReady) {
                showOpenFailedToast()
                finish()
            }
        }
        // Sent only after both observers are registered, so the states and errors it produces are
        // observed.
        editTaskId?.let(workspace::sendTitle)
    }

    override fun onDestroy() {
        // Drops pending work and releases the profile subscription, the shell listener and the
        // shell state; page is cleared so late callbacks that use page?. do nothing.
        pendingResultRoot = null
        pendingAction = null
        workspaceSubscription?.cancel()
        shellObserver?.let { AutoCloseables.close(it) }
        shellState?.close()
        page = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent from another session is ignored and does not replace the current one; an
        // accepted one becomes getIntent(), so later session checks read its extras.
        if (isFinishing || isDestroyed || !isSessionCurrent() || !isSessionCurrent(intent)) {
            return
        }
        setIntent(intent)
        applyTransitionFromIntent(intent)
    }

    override fun onPause() {
        // Clearing resumed before syncing makes the fragment report not visible while paused.
        resumed = false
        page?.setSidebarEnabled(false)
        syncFragmentEnabled()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        page?.setSidebarEnabled(true)
        // A session that changed while in the background closes the workspace and finishes this
        // screen.
        if (!isFinishing && !isSessionCurrent()) {
            workspace.close()
            finish()
        }
        syncFragmentEnabled()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Persists the presented flag so the new-conversation state survives recreation while a
        // result screen is open.
        super.onSaveInstanceState(outState)
        outState.putBoolean(
            RESULT_SESSION_PRESENTED_EXTRA,
            resultSessionPresented,
        )
    }

    /**
     * Delegates to the page's back handling, so a call may consume one back step; false when there
     * is no page.
     */
    fun hasPageContent(): Boolean = page?.handleBackPress() == true

    // True when the intent was issued for the current process, session and workspace generation.
    private fun isSessionCurrent(intent: Intent = getIntent()): Boolean {
        // A missing generation extra is read as -1, and a foreign application class or no bound
        // scope yields false. Example: an intent stamped with session 5 and workspace 3 stops
        // matching once the workspace generation becomes 4.
        val base: DalriNiaApplicationBase = application as? DalriNiaApplication ?: return false
        val dependencies = base.dependencies
        val bound = HomeNavigationScope.Companion.fromSession(
            dependencies.sessionScope,
            dependencies.shutdownRegistry,
        ) ?: return false
        return try {
            bound.processMarker == intent.getStringExtra(PROCESS_EXTRA) &&
                bound.sessionGeneration ==
                intent.getLongExtra(SESSION_GENERATION_EXTRA, -1) &&
                bound.workspaceGeneration ==
                intent.getLongExtra(WORKSPACE_GENERATION_EXTRA, -1)
        } catch (e: BadParcelableException) {
            false
        } catch (e: ClassCastException) {
            false
        }
    }

    private fun applyTransitionFromIntent(intent: Intent) {
        val transition = DrawerHandoff.INSTANCE.consumeTransition(intent)
        // Only DRAWER is applied to the page; any other transition leaves it unchanged.
        if (transition == HomeNavigationTransition.DRAWER) {
            page?.applyNavigationTransition(transition)
        }
    }

    /**
     * The fragment counts as visible only while resumed and with the workbar not open; a null
     * shell state counts as not open.
     */
    private fun isInteractive(): Boolean = resumed && shellState?.state?.isWorkbarOpen != true

    private fun launchRequest(request: HomeNavigationRequest): Boolean {
        var launched = true
        try {
            // The flag is set before launching so the page layout reflects the open result screen;
            // any launch failure resets it and shows the toast.
            setResultSessionPresented(true)
            resultLauncher.launch(HomeNavigationIntent.INSTANCE.createReturnToSchedulesIntent(this, request))
        } catch (e: ActivityNotFoundException) {
            launched = false
        } catch (e: SecurityException) {
            launched = false
        } catch (e: IllegalStateException) {
            launched = false
        }
        if (!launched) {
            setResultSessionPresented(false)
            showOpenFailedToast()
        }
        return launched
    }

    /**
     * Pushes isInteractive to the list fragment; does nothing while no such fragment is found in
     * the container.
     */
    private fun syncFragmentEnabled() {
        (supportFragmentManager.findFragmentById(containerId) as? ScheduledTasksFragment)
            ?.setVisibleToUser(isInteractive())
    }

    private fun deliverPendingResultRoot() {
        // Runs from the posted result callback and on each ON_RESUME; outside RESUMED it leaves
        // the destination parked.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        val selection = pendingResultRoot ?: return
        // Taken and cleared before the session check, so a destination from a stale session is
        // discarded, not retried.
        pendingResultRoot = null
        if (!isSessionCurrent()) {
            return
        }
        runWhenWorkspaceReady {
            // The shared store is cleared only when the deferred action actually runs.
            ScheduledResultRootStore.pending = null
            tryLeave {
                when (selection) {
                    // Unlike the sidebar path, no placeholder host is passed, and the page input
                    // is focused before opening.
                    ScheduledResultRootDestination.EXTENSION -> SidebarFeatureLauncher.openWithOpening(
                        this,
                        SidebarFeatureDestination.EXTENSION,
                        workspace.homeController,
                        ExtensionPageOpening.DEFAULT,
                        null,
                        onBeforeOpen = { page?.focusInput() },
                    )

                    // The note entry reports acceptance to tryLeave whatever the opener does.
                    ScheduledResultRootDestination.QWEN_NOTE -> {
                        QwenNoteEntryOpener.open(this) {
                            startActivity(QwenNoteHomeActivity.createIntent(this, HomeNavigationTransition.DIRECT))
                            true
                        }
                        true
                    }
                }
            }
        }
    }

    private fun showOpenFailedToast() {
        // The toast is shown only when it can be seen: not finishing, session current, and the
        // decor view attached.
        if (!isFinishing && isSessionCurrent() && window.decorView.isAttachedToWindow) {
            val builder = QWToast.Builder(window.decorView, getText(R.string.sidebar_open_failed))
            builder.show(QWToast.Type.ERROR, builder)
        }
    }

    companion object {
        const val RESULT_SESSION_PRESENTED_EXTRA =
            "cn.dalrinia.mobile.android.schedules.result_session_presented"

        /**
         * Extras that createIntent stamps into every intent starting this screen and that
         * isSessionCurrent reads back.
         */
        const val PROCESS_EXTRA = "cn.dalrinia.mobile.android.schedules.process"
        const val SESSION_GENERATION_EXTRA =
            "cn.dalrinia.mobile.android.schedules.session_generation"
        const val WORKSPACE_GENERATION_EXTRA =
            "cn.dalrinia.mobile.android.schedules.workspace_generation"
        const val EDIT_TASK_EXTRA = "cn.dalrinia.mobile.android.schedules.edit_task"

        fun createIntent(
            context: Context,
            home: HomeNavigationScope,
            transition: HomeNavigationTransition = HomeNavigationTransition.DIRECT,
        ): Intent {
            // Builds the launch intent with the scope's process marker and generations and no
            // window animation, storing the transition through DrawerHandoff for
            // applyTransitionFromIntent.
            return Intent(context, ScheduledTasksActivity::class.java)
                .putExtra(PROCESS_EXTRA, home.processMarker)
                .putExtra(SESSION_GENERATION_EXTRA, home.sessionGeneration)
                .putExtra(WORKSPACE_GENERATION_EXTRA, home.workspaceGeneration)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .also { DrawerHandoff.INSTANCE.putTransition(it, transition) }
        }

        fun openIfCurrent(
            context: Context,
            bound: HomeNavigationScope?,
            placeholderHost: EmptyStatePageView?,
            accepted: () -> Unit,
        ): Boolean {
            // Opens this screen only when bound equals the live scope. SINGLE_TOP lets an instance
            // already on top receive the intent in onNewIntent. accepted runs only after
            // startActivity has returned; a failed launch removes the placeholder and returns
            // false, and as in navigateHome the result stays true while the bound action has not
            // run.
            val app: DalriNiaApplicationBase = context.applicationContext as? DalriNiaApplication ?: return false
            val dependencies = app.dependencies
            val current = HomeNavigationScope.Companion.fromSession(
                dependencies.sessionScope,
                dependencies.shutdownRegistry,
            )
            if (bound == null || bound != current) {
                return false
            }
            val transition = placeholderHost?.resolveTransition(SidebarLeavePlaceholder.SCHEDULED_TASKS)
                ?: HomeNavigationTransition.DIRECT
            var launched = true
            bindEmptyStateAction(
                placeholderHost,
                {
                    launched = try {
                        context.startActivity(
                            createIntent(context, bound, transition).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        )
                        (context as? Activity)?.overridePendingTransition(0, 0)
                        accepted()
                        true
                    } catch (e: ActivityNotFoundException) {
                        placeholderHost?.dismissTransitionPlaceholder()
                        false
                    } catch (e: SecurityException) {
                        placeholderHost?.dismissTransitionPlaceholder()
                        false
                    }
                },
            )
            return launched
        }

        fun openEditTask(
            context: Context,
            bound: HomeNavigationScope?,
            wfTaskId: String,
        ): Boolean {
            val app: DalriNiaApplicationBase = context.applicationContext as? DalriNiaApplication ?: return false
            val dependencies = app.dependencies
            val current = HomeNavigationScope.Companion.fromSession(
                dependencies.sessionScope,
                dependencies.shutdownRegistry,
            )
            // Rejects a stale or missing scope and a blank task id, matching the isNotBlank check
            // in onCreate; the screen opens with the default DIRECT transition.
            if (
                bound == null ||
                bound != current ||
                wfTaskId.isBlank()
            ) {
                return false
            }
            return try {
                context.startActivity(createIntent(context, bound).putExtra(EDIT_TASK_EXTRA, wfTaskId))
                (context as? Activity)?.overridePendingTransition(0, 0)
                true
            } catch (e: ActivityNotFoundException) {
                false
            } catch (e: SecurityException) {
                false
            }
        }
    }
}
