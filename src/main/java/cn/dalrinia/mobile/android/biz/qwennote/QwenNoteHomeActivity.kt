/*
 * Hosts the recordings home fragment inside a sidebar-style empty-state page that stays open only
 * while the workspace generation it was bound to at creation is still current. onCreate binds the
 * workspace guard, checks it, builds a directory adapter and hands it to installPage. installPage
 * wires up the page state, sidebar navigation callbacks, the settings and feedback view models,
 * the audio memo receiver and the account-profile subscription. Validity is checked again by a
 * callback between onStart and onStop and again on every onResume. onDestroy releases what
 * installPage set up.
 */
package cn.dalrinia.mobile.android.biz.qwennote

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.SidebarHostPage
import cn.dalrinia.mobile.android.biz.conversationdirectory.state.ConversationDirectoryStateHolder
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import cn.dalrinia.mobile.android.biz.home.HomeNavigationTransition
import cn.dalrinia.mobile.android.biz.home.HomeRoute
import cn.dalrinia.mobile.android.biz.home.MainActivity
import cn.dalrinia.mobile.android.biz.home.SidebarLeavePlaceholder
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledTasksActivity
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapter
import cn.dalrinia.mobile.android.biz.settings.SettingsSheetHost
import cn.dalrinia.mobile.android.biz.settings.SettingsStateHolder
import cn.dalrinia.mobile.android.biz.sidebarfeatures.SidebarFeatureDestination
import cn.dalrinia.mobile.android.biz.sidebarfeatures.SidebarFeatureLauncher
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceDirectoryAdapter
import com.obtaren.qwnote.saas.home.MinutesHomeDrawerHost
import com.obtaren.qwnote.saas.home.MinutesHomeFragment
import com.obtaren.qwnote.saas.home.MinutesRecordingStatus
import unnamed.AudioMemoRouter
import unnamed.DrawerHandoff
import unnamed.EmptyStatePageStateHolder
import unnamed.LoggingHolder
import unnamed.LoginFlowController
import unnamed.MinutesRecordingMonitor as RecordingStatusMonitor
import unnamed.FeedbackViewModel as StateViewModel
import unnamed.StateViewModelFactory
import unnamed.StringTriple
import unnamed.UserFeedbackAccess
import unnamed.SessionBinding as WorkspaceGuard
import unnamed.SidebarLeavePlaceholderViewKt.bindEmptyStateAction
import unnamed.closeQuietly

/** QwenNote 首页，承载录音列表。 */
class QwenNoteHomeActivity : SignedInGate(), MinutesHomeDrawerHost {
  /**
   * Created in installPage. The back handler, openSlideDrawer and the stop-recording action all go
   * through it, and onDestroy closes it.
   */
  private var pageState: EmptyStatePageStateHolder? = null
  private var emptyStateView: EmptyStatePageView? = null
  private var settingsState: SettingsStateHolder? = null
  private var settingsSheet: SettingsSheetHost? = null
  /**
   * Set only when the current lease host supplies a session and logging exists, so it stays null
   * otherwise.
   */
  private var feedbackViewModel: StateViewModel? = null
  private var workspaceSubscription: DirectoryModel.WorkspaceSubscription? = null
  private var conversationDirectory: ConversationDirectoryStateHolder? = null
  /**
   * Bound once in onCreate to the generation current at that moment. isWorkspaceValid compares
   * later generations against it.
   */
  private var workspaceGuard: WorkspaceGuard? = null
  /**
   * Registered in onStart and closed in onStop, so invalidation callbacks only arrive while the
   * activity is started.
   */
  private var signedInWatcher: AutoCloseable? = null
  /**
   * Registered with the process lifecycle, so it tracks the whole app going to background rather
   * than just this activity.
   */
  private val foregroundRefreshObserver = HomeForegroundRefreshObserver()
  /**
   * Registered as a field initializer so the launcher exists before the activity starts. Results
   * go to the settings sheet, and are dropped when no sheet has been created.
   */
  private val permissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions(),
  ) { result: Map<String, Boolean> -> settingsSheet?.deliverPermissionResults(result) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // After an early return every field stays null, and onDestroy copes with that through its
    // null-safe calls.
    if (isFinishing) return
    val dependencies = (application as DalriNiaApplication).dependencies
    workspaceGuard = WorkspaceGuard.bind(
      this,
      dependencies.workspaceReplacement.nextGeneration(),
    )
    // A guard that already fails to match the fresh generation means the workspace changed during
    // startup, so the page closes before building anything.
    if (!isWorkspaceValid()) {
      finish()
      return
    }
    val seatGate = WorkspaceDirectoryAdapter.createAdapter(this)
    // A null adapter leaves no DirectoryModel to subscribe to, so the activity closes instead of
    // showing an empty page.
    if (seatGate == null) {
      finish()
      return
    }
    ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundRefreshObserver)
    onBackPressedDispatcher.addCallback(
      this,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          // Back first tries to stop whatever the page state is running. It finishes, with no exit
          // animation, only when stopIfRunning did not return true.
          if (pageState?.stopIfRunning() == true) return
          finish()
          @Suppress("DEPRECATION")
          overridePendingTransition(0, 0)
        }
      },
    )
    installPage(seatGate, savedInstanceState)
  }

  override fun onDestroy() {
    AudioMemoRouter.receiver = null
    RecordingStatusMonitor.detach()
    // ViewModelProvider hands back the same instance after a configuration change, so it is
    // disposed only on a real destroy.
    if (!isChangingConfigurations) feedbackViewModel?.dispose()
    feedbackViewModel = null
    ProcessLifecycleOwner.get().lifecycle.removeObserver(foregroundRefreshObserver)
    // Cancelled so later profile events no longer reach the page state of a destroyed activity.
    workspaceSubscription?.cancel()
    workspaceSubscription = null
    settingsSheet?.close()
    settingsSheet = null
    pageState?.close()
    pageState = null
    emptyStateView = null
    conversationDirectory = null
    super.onDestroy()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // createIntent uses CLEAR_TOP and SINGLE_TOP, so relaunches of a live instance arrive here and
    // only need the drawer transition applied.
    applyNavigationTransition(intent)
  }

  override fun onResume() {
    super.onResume()
    // The invalidation callback is inactive while the activity is stopped, so a generation change
    // during that time is caught here.
    if (!isWorkspaceValid()) {
      finish()
      return
    }
    settingsSheet?.onHostResume()
    // The fragment refreshes only when the observer reports a background trip, not on every
    // resume.
    if (foregroundRefreshObserver.consumeBackgrounded()) {
      homeFragment()?.refreshMinutesAfterAppForeground()
    }
  }

  override fun onStart() {
    super.onStart()
    // Runs on any workspace replacement and finishes only if the bound generation no longer
    // matches.
    signedInWatcher = (application as DalriNiaApplication).dependencies.workspaceReplacement.addInvalidationCallback {
      if (!isWorkspaceValid()) finish()
    }
  }

  override fun onStop() {
    signedInWatcher?.closeQuietly()
    signedInWatcher = null
    super.onStop()
  }

  override fun openSlideDrawer() {
    // The fragment's drawer request opens the sidebar through the page state.
    pageState?.start()
  }

  private fun installAudioMemoReceiver() {
    // The handler clears the receiver before dispatching, so a route is handled by this activity
    // at most once before it finishes.
    AudioMemoRouter.install { route: String ->
      AudioMemoRouter.receiver = null
      AudioMemoRouter.dispatch(route)
      finish()
    }
  }

  private fun installPage(directoryModel: DirectoryModel, savedInstanceState: Bundle?) {
    // The header starts with an empty account triple until the profile subscription delivers one.
    val state = EmptyStatePageStateHolder(
      StringTriple(null, null, null),
      ::requestSignOut,
    )
    pageState = state
    RecordingStatusMonitor.attach()
    RecordingStatusMonitor.recordingStatus.observe(this) { status: MinutesRecordingStatus -> state.setRecordingStatus(status) }
    val dependencies = (application as DalriNiaApplication).dependencies
    val shutdownRegistry = dependencies.shutdownRegistry
    // Without a guard the method stops here, after the page state and recording monitor are
    // already set up but before any view is shown.
    val directoryId = workspaceGuard?.sessionId ?: return
    conversationDirectory = ConversationDirectoryStateHolder.Factory.shared(
      this,
      directoryId,
    )
    // Captured once. returnToHome navigates only while the session scope still equals this value.
    val originScope = HomeNavigationScope.Companion.fromSession(dependencies.sessionScope, shutdownRegistry)
    // For example, if the session scope changed after the page was built, currentScope differs
    // from originScope, the failure is logged as "stale_scope" and no activity starts.
    val returnToHome = { route: HomeRoute ->
      val currentScope = HomeNavigationScope.Companion.fromSession(dependencies.sessionScope, shutdownRegistry)
      if (originScope == null || currentScope != originScope) {
        showReturnToHomeFailure("stale_scope")
      } else {
        // EmptyRoute always goes direct. Other routes ask the view for its HOME placeholder
        // transition and fall back to DIRECT when the view is gone.
        val transition = if (route == HomeRoute.EmptyRoute) {
          HomeNavigationTransition.DIRECT
        } else {
          emptyStateView?.transitionFor(SidebarLeavePlaceholder.HOME) ?: HomeNavigationTransition.DIRECT
        }
        // On success MainActivity replaces this page with no animation. Either launch failure
        // removes the placeholder and reports its own category.
        bindEmptyStateAction(emptyStateView) {
          try {
            startActivity(MainActivity.createIntent(this, route, originScope, transition))
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
          } catch (_: ActivityNotFoundException) {
            emptyStateView?.dismissTransitionPlaceholder()
            showReturnToHomeFailure("activity_not_found")
          } catch (_: SecurityException) {
            emptyStateView?.dismissTransitionPlaceholder()
            showReturnToHomeFailure("security_rejected")
          }
        }
        Unit
      }
    }
    val openFeature = { destination: SidebarFeatureDestination ->
      val view = emptyStateView
      if (view != null && pageState === state) {
        SidebarFeatureLauncher.open(
          activity = this,
          destination = destination,
          sourceScope = originScope,
          sidebarView = view,
        ) { view.prepareForSidebarFeature() }
      }
    }
    val page = EmptyStatePageView(
      context = this,
      state = state,
      onOpenSettings = ::openSettings,
      onStopRecording = { pageState?.stop() },
      onDrawerClosed = { state.closeDrawer() },
      chat = null,
      directory = conversationDirectory,
      onNewTask = { returnToHome(HomeRoute.NoneRoute) },
      onOpenConversation = { conversationId, status ->
        returnToHome(HomeRoute.HistoryRoute(conversationId, status))
      },
      onOpenExtension = { openFeature(SidebarFeatureDestination.EXTENSION) },
      hostPage = SidebarHostPage.QWEN_NOTE,
      onOpenScheduledTasks = {
        ScheduledTasksActivity.openIfCurrent(
          context = this,
          bound = originScope,
          placeholderHost = emptyStateView,
        ) {
          finish()
          @Suppress("DEPRECATION")
          overridePendingTransition(0, 0)
        }
      },
    )
    page.setMenuButtonVisible(false)
    // The fixed id is where the fragment is added and where homeFragment looks it up.
    val content = FrameLayout(this).apply {
      id = R.id.qwennote_home_content
    }
    // The content frame becomes the page's transition placeholder, and that same page view is set
    // as the activity content.
    page.addTransitionPlaceholder(content)
    emptyStateView = page
    setContentView(
      page,
    )
    // On recreation the fragment manager restores the existing fragment, so it is added only on
    // first creation.
    if (savedInstanceState == null) {
      applyNavigationTransition(intent)
    }
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .add(R.id.qwennote_home_content, MinutesHomeFragment.newInstance(false))
        .commit()
    }
    // When no settings adapter exists, settingsState stays null and openSettings does nothing.
    RustSettingsAdapter.of(this)?.let { access ->
      settingsState = ViewModelProvider(
        this,
        // A workspace switched from settings replaces this page's workspace: the page leaves.
        SettingsStateHolder.Factory2(
          access,
          ::requestSignOut,
          { if (!isWorkspaceValid()) finish() },
          dependencies.shutdownRegistry,
          workspaceGuard?.sessionId ?: 0L,
        ),
      )[SettingsStateHolder::class.java]
    }
    // A lease is used only when the scope is Available and that lease is still the current one.
    val lease = (dependencies.sessionScope.currentState() as? LeaseState.Available)
      ?.lease
      ?.takeIf(dependencies.sessionScope::isCurrentLease)
    val feedbackSession = (lease?.host as? LoginFlowController)?.session()
    val logging = LoggingHolder.logging
    if (feedbackSession != null && logging != null) {
      val feedbackContext = applicationContext
      feedbackViewModel = ViewModelProvider(
        this,
        StateViewModelFactory {
          UserFeedbackAccess(
            feedbackSession,
            logging,
            feedbackContext!!,
            dependencies.environment,
            dependencies.feedbackDiagnostics,
            dependencies.userBehaviorAnalytics,
          )
        },
      )[StateViewModel::class.java]
    }
    installAudioMemoReceiver()
    // Only successful events with a non-null value update the header. Failed or empty events leave
    // the previous values.
    workspaceSubscription = directoryModel.accountProfile { event ->
      val entry = event.value
      if (event.succeeded() && entry != null) {
        // The subscription callback may run off the main thread, so state is updated on the UI
        // thread. The header shows the account profile (account, display name, avatar).
        runOnUiThread { state.setForm(StringTriple(entry.account, entry.displayName, entry.avatarUrl)) }
      }
    }
  }

  private fun applyNavigationTransition(intent: Intent) {
    // Transitions other than DRAWER need no visual change here.
    if (DrawerHandoff.INSTANCE.consumeTransition(intent) == HomeNavigationTransition.DRAWER) {
      emptyStateView?.applyNavigationTransition(HomeNavigationTransition.DRAWER)
    }
  }

  private fun homeFragment(): MinutesHomeFragment? =
    supportFragmentManager.findFragmentById(R.id.qwennote_home_content) as? MinutesHomeFragment

  /**
   * A missing guard counts as invalid. Otherwise the guard is compared with a freshly taken
   * generation snapshot.
   */
  private fun isWorkspaceValid(): Boolean {
    val guard = workspaceGuard ?: return false
    val snapshot = (application as DalriNiaApplication).dependencies
      .workspaceReplacement.nextGeneration()
    return guard.matches(snapshot)
  }

  private fun openSettings() {
    val state = settingsState ?: return
    state.refreshIfIdle()
    // The sheet is created lazily on first use and reused afterwards, while the settings state is
    // refreshed on every open.
    val host = settingsSheet ?: SettingsSheetHost(
      this,
      state,
      { finish() },
      feedbackViewModel,
      {},
      lifecycle.coroutineScope,
      {},
      { false },
      permissionLauncher::launch,
    ).also { settingsSheet = it }
    host.show()
  }

  /**
   * Logs the failure category for diagnosis and shows the user one generic message.
   */
  private fun showReturnToHomeFailure(category: String) {
    Log.instance.warn(
      "qwennote return to home failed",
      "home_navigation",
      mapOf("category" to category),
    )
    Toast.makeText(this, R.string.sidebar_open_failed, Toast.LENGTH_SHORT).show()
  }

  companion object {
    /**
     * The flags reuse an existing instance without animation. The transition is stored in the
     * intent for applyNavigationTransition to consume.
     */
    fun createIntent(
      context: Context,
      transition: HomeNavigationTransition = HomeNavigationTransition.DIRECT,
    ): Intent = Intent(context, QwenNoteHomeActivity::class.java)
      .apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
          Intent.FLAG_ACTIVITY_SINGLE_TOP or
          Intent.FLAG_ACTIVITY_NO_ANIMATION
        DrawerHandoff.INSTANCE.putTransition(this, transition)
      }
  }
}
