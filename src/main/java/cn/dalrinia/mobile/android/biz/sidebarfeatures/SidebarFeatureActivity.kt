/*
 * Hosts the extension area (expert suite, skills and connectors tabs) inside an empty-state page
 * shell with a drawer, bound to the signed-in scope recorded in the launching intent. handleIntent
 * checks the intent's process marker and session and workspace generations against
 * currentHomeScope. On the first accepted intent it installs the shell once, then showContent
 * builds the chosen tab's page and state holder and tears down the previous ones. Lifecycle hooks
 * start and stop the holders, and the activity finishes when the scope changes, seen on resume,
 * through the shutdown registry or through workspace events. Page callbacks capture the visit,
 * session and scope when they are built and check them again before acting, so leftover pages stop
 * having any effect.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplicationBase
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.SessionGate
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.biz.composerpicker.ComposerPickerCoordinator
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.SidebarHostPage
import cn.dalrinia.mobile.android.biz.conversationdirectory.state.ConversationDirectoryStateHolder
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteStateHolder
import cn.dalrinia.mobile.android.biz.expertsuite.expertSuiteStore
import cn.dalrinia.mobile.android.biz.extensions.skill.SkillMarketStateHolder
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import cn.dalrinia.mobile.android.biz.home.HomeNavigationTransition
import cn.dalrinia.mobile.android.biz.home.HomeRoute
import cn.dalrinia.mobile.android.biz.home.MainActivity
import cn.dalrinia.mobile.android.biz.home.SidebarLeavePlaceholder
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryOpener
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledTasksActivity
import cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors.RustConnectorsAccess
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel as WorkspaceDirectory
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceChoice
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceDirectoryAdapter
import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi
import unnamed.ChatComposerDraftContent
import unnamed.ConnectorsPageDefaults
import unnamed.DrawerHandoff
import unnamed.StringTriple
import unnamed.EmptyStatePageStateHolder
import unnamed.ExpertSuiteUseHost
import unnamed.ScheduledExtensionUse
import unnamed.ShutdownHandle2
import unnamed.WeakCallbackRegistry
import unnamed.expertSuiteRepository
import unnamed.runAfterTransitionFrame

/** 专家套件/技能/连接器扩展入口：完整宿主和侧边栏轻量跳转共用同一页面。 */
class SidebarFeatureActivity : SignedInGate() {
    /**
     * Set once the first tab is shown, so a later onNewIntent neither rebuilds the page nor resets
     * the tab.
     */
    private var contentShown = false
    /**
     * Scope bound by the first accepted intent; null means the shell is not installed yet, and a
     * later intent with a different scope finishes the activity.
     */
    private var homeScope: HomeNavigationScope? = null
    /**
     * Registration with the shutdown registry for the bound workspace generation, which finishes
     * the activity; closed in onDestroy.
     */
    private var sessionSubscription: ShutdownHandle2? = null
    internal var shellState: EmptyStatePageStateHolder? = null
    private var emptyStatePage: EmptyStatePageView? = null
    internal var extensionRoot: ExtensionRootView? = null
    private var connectorsPage: ConnectorsPageView? = null
    private var workspaceSubscription: WorkspaceDirectory.WorkspaceSubscription? = null
    internal var skillsPage: SkillsPageView? = null
    internal var skillMarketState: SkillMarketStateHolder? = null
    private var expertSuitePage: ExpertSuitePageView? = null
    private var expertSuiteState: ExpertSuiteStateHolder? = null
    /**
     * One-shot flag taken from the page opening and consumed by the first showContent call.
     */
    private var installedListOpen = false
    /**
     * Visit tokens: each showContent begins a new visit, and page callbacks pass their visit to
     * isCurrent before acting.
     */
    private val connectorVisits = ConnectorTabVisits()
    /**
     * Stays DEFAULT until the first accepted intent is parsed; later intents do not replace it.
     */
    private var pageOpening = ExtensionPageOpening.DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super 可能已经 finish，此时不再安装页面。
        if (isFinishing) return
        // A non-null savedInstanceState marks a system recreation, which suppresses the drawer
        // enter animation in handleIntent.
        handleIntent(intent, savedInstanceState != null)
    }

    /**
     * Holders built during onCreate are not yet STARTED, so they are started here; holders built
     * later while started are started by openSkillMarket or openExpertSuite instead.
     */
    override fun onStart() {
        super.onStart()
        skillMarketState?.start()
        expertSuiteState?.start()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!isFinishing) handleIntent(intent, false)
    }

    override fun onResume() {
        super.onResume()
        emptyStatePage?.setHostResumed(true)
        // The condition holds when no scope was bound or the bound scope no longer equals the
        // current one, for example after the session changed while the activity was in the
        // background.
        if (!isFinishing && homeScope?.let { it == currentHomeScope() } != true) finish()
    }

    override fun onPause() {
        emptyStatePage?.setHostResumed(false)
        super.onPause()
    }

    override fun onStop() {
        skillMarketState?.stop()
        // The expert-suite holder is stopped by clearing its started flag rather than by a stop
        // call.
        expertSuiteState?.started = false
        super.onStop()
    }

    override fun onDestroy() {
        // The visit is cleared before the holders and pages are released, and every field is set
        // to null so the getters and lifecycle hooks find no page afterwards.
        connectorVisits.clearVisit()
        dismissExpertSuite()
        dismissSkillMarket()
        sessionSubscription?.close()
        sessionSubscription = null
        workspaceSubscription?.cancel()
        workspaceSubscription = null
        connectorsPage?.destroy()
        connectorsPage = null
        skillsPage = null
        extensionRoot = null
        expertSuitePage?.dispose()
        expertSuitePage = null
        shellState?.close()
        shellState = null
        emptyStatePage = null
        super.onDestroy()
    }

    /**
     * Accepts an intent only when a signed-in scope exists, the destination parses against it, and
     * any scope already bound is the same one; otherwise it finishes. Example: an intent built
     * with session generation 3 while the current generation is 4 makes parseDestination return
     * null, so the activity finishes.
     */
    private fun handleIntent(sourceIntent: Intent, restored: Boolean) {
        val scope = currentHomeScope()
        val destination = parseDestination(sourceIntent, scope)
        if (scope == null || destination == null || homeScope?.let { it != scope } == true) {
            finish()
            return
        }
        // Makes getIntent return the latest accepted intent.
        setIntent(sourceIntent)
        // 页面外壳只在首次进入时安装。
        if (homeScope == null) {
            homeScope = scope
            pageOpening = parsePageOpening(sourceIntent)
            installedListOpen = pageOpening.listOpening == ExtensionListOpening.INSTALLED
            sessionSubscription = (application as DalriNiaApplication).dependencies.shutdownRegistry
                .register(scope.workspaceGeneration, SignedInResourceShutdownPhase.SESSION_ROUTE) { finish() }
            installShell()
        }
        // The handoff transition is consumed for every accepted intent, even when it is not played
        // below.
        val openingTransition = DrawerHandoff.INSTANCE.consumeTransition(sourceIntent)
        // A new intent delivered to a live activity keeps the tab already shown; the first tab
        // comes from the first intent's page opening.
        if (!contentShown) {
            contentShown = true
            showContent(pageOpening.tab)
        }
        // 打开动画只属于新 Intent，不用于系统恢复的旧 Intent。
        if (!restored && openingTransition == HomeNavigationTransition.DRAWER) {
            emptyStatePage?.playEnterTransition(openingTransition)
        }
    }

    /**
     * Builds the shell state, the root view and the empty-state page, then wires back handling and
     * the workspace subscription. The root's lambdas read the page fields when they are called, so
     * they reach whichever page is shown at that moment.
     */
    private fun installShell() {
        val app = application as DalriNiaApplication
        val signedIn = app.dependencies
        val shutdown = signedIn.shutdownRegistry
        val shellState = EmptyStatePageStateHolder(StringTriple(null, null, null)) { finishActivity() }
        this.shellState = shellState
        val directory = ConversationDirectoryStateHolder.Factory.shared(this, shutdown.generation)
        // Equals the scope handleIntent bound just before calling this method; the page callbacks
        // below capture it.
        val scope = homeScope
        val root = ExtensionRootView(
            this, { shellState.openDrawer() }, { showContent(it) },
            { skillsPage?.openSearch() }, { connectorsPage?.refresh() },
            pageOpening.leadingMode,
            { finishActivity() },
            {
                expertSuitePage?.openSearch()
            },
        )
        extensionRoot = root
        val page = EmptyStatePageView(
            this,
            shellState,
            { returnHome(HomeRoute.EmptyRoute) },
            null,
            { sessionId, mode -> returnHome(HomeRoute.HistoryRoute(sessionId, mode)) },
            directory,
            onNewTask = { returnHome(HomeRoute.NoneRoute) },
            onOpenQwenNote = {
                val transition = emptyStatePage?.applyNavigationTransition(SidebarLeavePlaceholder.QWEN_NOTE)
                    ?: HomeNavigationTransition.DIRECT
                runAfterTransitionFrame(emptyStatePage) {
                    homeScope ?: return@runAfterTransitionFrame
                    // The opener's callback starts the note home activity with the transition
                    // prepared before the frame, finishes this activity and reports success by
                    // returning true.
                    QwenNoteEntryOpener.open(this) {
                        startActivity(QwenNoteHomeActivity.createIntent(this, transition))
                        finish()
                        true
                    }
                }
            },
            onDrawerClosed = { shellState.closeDrawer() },
            hostPage = SidebarHostPage.EXTENSION,
            onOpenScheduledTasks = {
                ScheduledTasksActivity.openIfCurrent(
                    this, scope, emptyStatePage,
                ) {
                    finishActivity()
                }
            },
        ).also {
            emptyStatePage = it
            it.setMenuButtonVisible(false)
            it.addTransitionPlaceholder(root)
        }
        setContentView(page)
        // The back callback receives the page and this activity; it uses the page getters below to
        // decide the back order.
        onBackPressedDispatcher.addCallback(onBackPressed = InstallShellListener(page, this))
        // When no adapter is returned, no workspace subscription exists and workspaceSubscription
        // stays null.
        val directorySource = WorkspaceDirectoryAdapter.createAdapter(this)
        workspaceSubscription = if (directorySource != null) {
            (directorySource as WorkspaceDirectoryAdapter).subscribe(object : WorkspaceDirectory.WorkspaceListener<WorkspaceChoice> {
                override fun onEvent(delivery: WorkspaceDirectory.WorkspaceEvent<WorkspaceChoice>) {
                    val workspace = delivery.value
                    // Only successful events that carry a workspace trigger the check, which
                    // recomputes the scope on the UI thread and finishes if it differs from the
                    // captured one.
                    if (delivery.succeeded() && workspace != null) {
                        runOnUiThread {
                            if (!isFinishing && HomeNavigationScope.Companion.fromSession(signedIn.sessionScope, shutdown) != scope) finish()
                        }
                    }
                }
            })
        } else {
            null
        }
    }

    /**
     * Each call starts a new visit, tears down the shown pages, dismisses the holders of the other
     * tabs and builds the page for the tab. Example: switching from SKILLS to CONNECTORS disposes
     * the skill market, turns skills search off and builds a connectors page with opening false,
     * because the installed-list flag was consumed on first display.
     */
    private fun showContent(tab: ExtensionTab) {
        val root = extensionRoot ?: return
        val drawer = shellState ?: return
        val visit = connectorVisits.beginVisit(tab)
        // 已安装列表只在首次展示时打开。
        val opening = installedListOpen
        installedListOpen = false
        connectorsPage?.destroy()
        connectorsPage = null
        skillsPage = null
        expertSuitePage?.dispose()
        expertSuitePage = null
        // The chrome is reset to visible before the new page is built; pages may hide it again
        // through their callbacks.
        root.setChromeVisible(true)
        if (tab != ExtensionTab.SKILLS) {
            dismissSkillMarket()
            root.setSkillsSearchAvailable(false)
        }
        if (tab != ExtensionTab.EXPERT_SUITE) {
            dismissExpertSuite()
            root.setExpertSuiteSearchAvailable(false)
        }
        val content: FrameLayout = when (tab) {
            // openExpertSuite replaces any existing expert-suite holder, so each display gets a
            // fresh holder.
            ExtensionTab.EXPERT_SUITE -> ExpertSuitePageView(
                this, openExpertSuite(opening), { setChromeVisible(it) },
                { root.setExpertSuiteSearchAvailable(it) },
                createExpertSuiteUseHost(visit),
            ).also { expertSuitePage = it }
            ExtensionTab.SKILLS -> SkillsPageView(
                this, openSkillMarket(opening), { available, hidden -> setSkillsSearchAvailable(available, hidden) },
                root.detailCover,
            ).also { skillsPage = it }
            ExtensionTab.CONNECTORS -> {
                val sessions = (application as DalriNiaApplication).dependencies.sessionScope
                val session = sessions.currentSession()
                val scope = homeScope
                // Captures the visit, session and scope at build time. Example: once the session
                // is replaced, the connector-access factory below returns null instead of creating
                // access for the new session.
                val stillCurrent = {
                    connectorVisits.isCurrent(visit, ExtensionTab.CONNECTORS) && session != null &&
                        sessions.currentSession() === session && currentHomeScope() == scope
                }
                ConnectorsPageView(
                    this, lifecycle.coroutineScope,
                    { language -> if (stillCurrent()) RustConnectorsAccess.create(sessions, language) else null },
                    ConnectorsPageDefaults.create(), { drawer.openDrawer() },
                    false,
                    { hidden: Boolean ->
                        if (connectorVisits.isCurrent(visit, ExtensionTab.CONNECTORS) && !isFinishing && !isDestroyed) {
                            root.setChromeVisible(!hidden)
                        }
                    },
                    opening,
                    root.detailCover,
                ).also { connectorsPage = it }
            }
        }
        // The content is set before the tab switch, and the drawer is closed afterwards because
        // tabs can be chosen from it.
        root.setPageContent(content)
        root.switchToTab(tab)
        drawer.closeDrawer()
    }

    /** The shown tab's pages, for the back order ([InstallShellListener]). */
    internal fun getExpertSuitePage(): ExpertSuitePageView? = expertSuitePage
    internal fun getConnectorsPage(): ConnectorsPageView? = connectorsPage

    /**
     * Used by the expert-suite page; its flag is applied negated, so true hides the root chrome,
     * in the same sense as the hidden flag the connectors page passes.
     */
    private fun setChromeVisible(visible: Boolean) {
        extensionRoot?.setChromeVisible(!visible)
    }

    /**
     * The second flag is applied negated to the chrome in the same way, matching the (available,
     * hidden) lambda in showContent.
     */
    private fun setSkillsSearchAvailable(available: Boolean, chromeVisible: Boolean) {
        val root = extensionRoot ?: return
        root.setSkillsSearchAvailable(available)
        root.setChromeVisible(!chromeVisible)
    }

    /**
     * Returns null when no scope is bound. Otherwise the host and its adapter share one check
     * built from the visit, session and scope captured now, which also fails once the activity is
     * finishing or destroyed.
     */
    private fun createExpertSuiteUseHost(visit: Long): ExpertSuiteUseHost? {
        val sessions = (application as DalriNiaApplication).dependencies.sessionScope
        val session = sessions.currentSession()
        val identityScope = homeScope
        val current = {
            connectorVisits.isCurrent(visit, ExtensionTab.EXPERT_SUITE) && session != null &&
                sessions.currentSession() === session && identityScope != null &&
                currentHomeScope() == identityScope && !isFinishing && !isDestroyed
        }
        // The host leaves for the task after a use, hands references on while current, and runs
        // connector authorizations on this activity while it still shows the extension page.
        val adapter = ExpertSuiteHostAdapter(this, current, identityScope ?: return null)
        return ExpertSuiteUseHost(identityScope, current, this, session, adapter)
    }

    /**
     * A scheduled-task opening just finishes this activity; a home-new-task opening returns home
     * with NoneRoute.
     */
    private fun handleNewTask(extensionVisit: Long?) {
        when (pageOpening.deliveryTarget) {
            ExtensionDeliveryTarget.SCHEDULED_TASK -> finishActivity()
            ExtensionDeliveryTarget.HOME_NEW_TASK -> {
                if (extensionVisit != null) ComposerPickerCoordinator.isVisitCurrent(extensionVisit)
                returnHome(HomeRoute.NoneRoute)
            }
        }
    }

    /**
     * For a scheduled-task opening, sends the text and images through WeakCallbackRegistry under
     * the visit key and returns its result; for a home-new-task opening, the result comes from the
     * caller's unavailable lambda.
     */
    internal fun dispatchDelivery(
        extensionVisit: Long,
        text: String,
        images: ChatComposerDraftContent,
        unavailable: () -> Boolean,
    ): Boolean = when (pageOpening.deliveryTarget) {
        ExtensionDeliveryTarget.SCHEDULED_TASK -> WeakCallbackRegistry.INSTANCE.dispatch(extensionVisit, ScheduledExtensionUse(text, images))
        ExtensionDeliveryTarget.HOME_NEW_TASK -> unavailable()
    }

    /**
     * Replaces the skill-market holder. Its session supplier yields the source session only while
     * the scope and session are unchanged, and its validity check also requires this holder to
     * still be the one in the field. The holder is stored in expectedHolder after construction
     * because the lambdas need a reference to it.
     */
    private fun openSkillMarket(installed: Boolean): SkillMarketStateHolder {
        dismissSkillMarket()
        val sessions = (application as DalriNiaApplication).dependencies.sessionScope
        val sourceSession = sessions.currentSession()
        val scope = homeScope
        var expectedHolder: SkillMarketStateHolder? = null
        val holder = SkillMarketStateHolder(
            { if (currentHomeScope() == scope && sessions.currentSession() === sourceSession) sourceSession else null },
            getString(R.string.skills_use_default_prompt),
            { skillMarketState === expectedHolder && currentHomeScope() == scope && sessions.currentSession() === sourceSession },
            { handleNewTask(scope?.workspaceGeneration) },
            installed,
            false,
        )
        expectedHolder = holder
        skillMarketState = holder
        // Starts the holder at once only if the activity is already started; otherwise onStart
        // does it.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) holder.start()
        return holder
    }

    /**
     * Same replacement pattern as openSkillMarket; the validity check also requires the activity
     * to be started and the expert-suite tab to be shown. Holder work is posted to the main
     * looper, and the initial tab is INSTALLED only when installed is true, otherwise null.
     */
    private fun openExpertSuite(installed: Boolean): ExpertSuiteStateHolder {
        dismissExpertSuite()
        val sessions = (application as DalriNiaApplication).dependencies.sessionScope
        val sourceSession = sessions.currentSession()
        val scope = homeScope
        var expectedHolder: ExpertSuiteStateHolder? = null
        // 页面仍在前台、仍是同一个持有者且作用域未变时，回调才有效。
        val stillValid = {
            !isFinishing && !isDestroyed && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                expertSuiteState === expectedHolder &&
                extensionRoot?.currentTab == ExtensionTab.EXPERT_SUITE &&
                currentHomeScope() == scope && sessions.currentSession() === sourceSession
        }
        val repository = expertSuiteRepository(sourceSession, expertSuiteStore(this))
        val handler = Handler(mainLooper)
        val prompt = getString(R.string.skills_use_default_prompt)
        val homeTab = if (installed) ExpertSuiteHomeTabFfi.INSTALLED else null
        val holder = ExpertSuiteStateHolder(
            { if (currentHomeScope() == scope && sessions.currentSession() === sourceSession) sourceSession else null },
            repository,
            { handler.post(it) },
            ExpertSuiteUseAcceptance(scope, stillValid, this),
            OpenExpertSuiteHolderAction(stillValid, this, scope),
            prompt,
            initialTab = homeTab,
        )
        expectedHolder = holder
        expertSuiteState = holder
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) holder.start()
        return holder
    }

    /**
     * 作用域仍一致时，在过渡帧后启动 Home。
     */
    private fun returnHome(destination: HomeRoute) { val app = application as DalriNiaApplication; val signedIn = app.dependencies; val scope = homeScope
        val current = HomeNavigationScope.Companion.fromSession(signedIn.sessionScope, signedIn.shutdownRegistry); if (scope == null || scope != current) { showReturnFailure(); return }
        val transition = if (destination == HomeRoute.EmptyRoute) HomeNavigationTransition.DIRECT else emptyStatePage?.applyNavigationTransition(SidebarLeavePlaceholder.HOME) ?: HomeNavigationTransition.DIRECT
        // If starting the home activity fails with ActivityNotFoundException or SecurityException,
        // the transition is cancelled and this activity stays open.
        runAfterTransitionFrame(emptyStatePage) { try { startActivity(MainActivity.createIntent(this, destination, scope, transition)); overridePendingTransition(0, 0); finish() } catch (_: ActivityNotFoundException) { emptyStatePage?.cancelNavigationTransition(); showReturnFailure() } catch (_: SecurityException) { emptyStatePage?.cancelNavigationTransition(); showReturnFailure() } } }

    internal fun finishActivity() {
        finish()
        // 侧边栏模式关闭时不播放退出动画。
        if (pageOpening.leadingMode == ExtensionLeadingMode.SIDEBAR) overridePendingTransition(0, 0)
    }

    /**
     * Logs a warning and shows a short toast; the activity is left open.
     */
    private fun showReturnFailure() { Log.warn("sidebar feature return to home failed", "home_navigation"); Toast.makeText(this, R.string.sidebar_open_failed, Toast.LENGTH_SHORT).show() }

    /**
     * Both holders are cleared after release, so the identity checks in their callbacks fail from
     * then on.
     */
    private fun dismissSkillMarket() { skillMarketState?.dispose(); skillMarketState = null }
    private fun dismissExpertSuite() { expertSuiteState?.close(); expertSuiteState = null }

    /**
     * Returns null unless the session gate reports SIGNED_IN; every currentness check in this
     * class compares against this value.
     */
    internal fun currentHomeScope(): HomeNavigationScope? { val base: DalriNiaApplicationBase = application as DalriNiaApplication; if (base.dependencies.sessionGate.status() != SessionGate.Status.SIGNED_IN) return null; val signedIn = base.dependencies; return HomeNavigationScope.Companion.fromSession(signedIn.sessionScope, signedIn.shutdownRegistry) }

    companion object {
        /** The activity's own steps, for the page callbacks built outside it. */
        internal fun handleNewTaskFor(host: SidebarFeatureActivity, extensionVisit: Long?) = host.handleNewTask(extensionVisit)

        internal fun dispatchDeliveryFor(
            host: SidebarFeatureActivity,
            extensionVisit: Long,
            text: String,
            images: ChatComposerDraftContent,
            unavailable: () -> Boolean,
        ): Boolean = host.dispatchDelivery(extensionVisit, text, images, unavailable)

        /**
         * Extra keys: the process, session and workspace values bind an intent to a scope, and the
         * rest describe the page opening.
         */
        const val DELIVERY_KEY = "sidebar_feature.delivery"
        const val PROCESS_KEY = "sidebar_feature.process"
        const val SESSION_KEY = "sidebar_feature.session"
        const val WORKSPACE_KEY = "sidebar_feature.workspace"
        const val DESTINATION_KEY = "sidebar_feature.destination"
        const val INITIAL_TAB_KEY = "sidebar_feature.initial_tab"
        const val LIST_KEY = "sidebar_feature.list"
        const val LEADING_KEY = "sidebar_feature.leading"

        /**
         * CLEAR_TOP with SINGLE_TOP makes an existing instance receive the intent in onNewIntent.
         * Sidebar openings also turn off the launch animation and pass the transition through
         * DrawerHandoff, which handleIntent consumes. The opening extras are written only when the
         * opening is not DEFAULT.
         */
        fun createIntent(
            context: Context,
            destination: SidebarFeatureDestination,
            scope: HomeNavigationScope,
            opening: ExtensionPageOpening,
            transition: HomeNavigationTransition = HomeNavigationTransition.DIRECT,
        ): Intent {
            val launch = Intent(context, SidebarFeatureActivity::class.java).putExtra(DESTINATION_KEY, destination.routeName).putExtra(PROCESS_KEY, scope.processMarker).putExtra(SESSION_KEY, scope.sessionGeneration).putExtra(WORKSPACE_KEY, scope.workspaceGeneration).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (opening.leadingMode == ExtensionLeadingMode.SIDEBAR) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                DrawerHandoff.INSTANCE.putTransition(launch, transition)
            }
            if (opening != ExtensionPageOpening.DEFAULT) launch.putExtra(INITIAL_TAB_KEY, opening.tab.name).putExtra(LIST_KEY, opening.listOpening.name).putExtra(LEADING_KEY, opening.leadingMode.name).putExtra(DELIVERY_KEY, opening.deliveryTarget.name)
            return launch
        }

        /**
         * A null tab yields the DEFAULT opening; a tab yields a sidebar opening with the market
         * list and home-new-task delivery.
         */
        fun createIntentForTab(
            context: Context,
            destination: SidebarFeatureDestination,
            scope: HomeNavigationScope,
            tab: ExtensionTab? = null,
        ): Intent = createIntent(
            context, destination, scope,
            tab?.let { ExtensionPageOpening(it, ExtensionListOpening.MARKET, ExtensionLeadingMode.SIDEBAR, ExtensionDeliveryTarget.HOME_NEW_TASK) } ?: ExtensionPageOpening.DEFAULT,
        )

        /**
         * A bad parcel or a mistyped extra falls back to DEFAULT.
         */
        fun parsePageOpening(intent: Intent): ExtensionPageOpening = try { ExtensionPageOpening.COMPANION.`fromNames$app_openClawDebug`(intent.getStringExtra(INITIAL_TAB_KEY), intent.getStringExtra(LIST_KEY), intent.getStringExtra(LEADING_KEY), intent.getStringExtra(DELIVERY_KEY)) } catch (_: BadParcelableException) { ExtensionPageOpening.DEFAULT } catch (_: ClassCastException) { ExtensionPageOpening.DEFAULT }

        /**
         * Returns null without a valid scope, on any mismatch of the process marker or
         * generations, or for an unknown route name. Example: an intent carrying session
         * generation 5 against a scope whose generation is 6 returns null; a missing long extra
         * reads as -1.
         */
        fun parseDestination(intent: Intent, scope: HomeNavigationScope?): SidebarFeatureDestination? {
            val gate = scope ?: return null
            if (!gate.isValid()) return null
            return try {
                val matches = intent.getStringExtra(PROCESS_KEY) == gate.processMarker && intent.getLongExtra(SESSION_KEY, -1L) == gate.sessionGeneration && intent.getLongExtra(WORKSPACE_KEY, -1L) == gate.workspaceGeneration
                if (!matches) return null
                intent.getStringExtra(DESTINATION_KEY).let { name -> SidebarFeatureDestination.values().firstOrNull { it.routeName == name } }
            } catch (_: BadParcelableException) {
                null
            } catch (_: ClassCastException) {
                null
            }
        }

        /**
         * A missing or unknown name, a bad parcel or a mistyped extra all give EXPERT_SUITE.
         */
        fun parseInitialTab(intent: Intent): ExtensionTab = try {
            val name = intent.getStringExtra(INITIAL_TAB_KEY)
            ExtensionTab.values().find { it.name == name }
                ?: ExtensionTab.EXPERT_SUITE
        } catch (_: BadParcelableException) {
            ExtensionTab.EXPERT_SUITE
        } catch (_: ClassCastException) {
            ExtensionTab.EXPERT_SUITE
        }
    }
}
