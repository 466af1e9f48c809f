/*
 * Hosts a remote-task workspace inside an empty-state sidebar page, and only while the app's
 * dependencies report debugging enabled. onCreate builds one state holder, the page with its
 * navigation callbacks and the workspace view, wires back handling, then subscribes to the account
 * profile to fill the page header. Every way out of the screen checks that the navigation scope
 * captured at creation still equals one freshly built from the current session. onResume and
 * onPause switch the sidebar and the workspace foreground state, and onDestroy cancels, closes and
 * nulls each field so that late callbacks find nothing to act on.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.SidebarHostPage
import cn.dalrinia.mobile.android.biz.conversationdirectory.state.ConversationDirectoryStateHolder
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import cn.dalrinia.mobile.android.biz.home.HomeNavigationTransition
import cn.dalrinia.mobile.android.biz.home.HomeRoute
import cn.dalrinia.mobile.android.biz.home.MainActivity
import cn.dalrinia.mobile.android.biz.home.SidebarLeavePlaceholder
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryOpener
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledTasksActivity
import cn.dalrinia.mobile.android.biz.sidebarfeatures.SidebarFeatureDestination
import cn.dalrinia.mobile.android.biz.sidebarfeatures.SidebarFeatureLauncher
import cn.dalrinia.mobile.android.biz.workspace.DirectoryModel
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceDirectoryAdapter
import unnamed.EmptyStatePageStateHolder
import unnamed.StringTriple
import androidx.activity.addCallback
import unnamed.SidebarLeavePlaceholderViewKt.bindEmptyStateAction
import androidx.lifecycle.coroutineScope

/**
 * Fields are set in onCreate and cleared in onDestroy; callbacks compare against them, for example
 * state === nextState, to ignore events arriving after teardown.
 */
class RemoteTaskActivity : SignedInGate() {
    private var state: EmptyStatePageStateHolder? = null
    private var page: EmptyStatePageView? = null
    private var workspace: RemoteTaskWorkspaceView? = null
    private var homeScope: HomeNavigationScope? = null
    private var directorySubscription: DirectoryModel.WorkspaceSubscription? = null
    /**
     * Callback of the single in-flight permission request, or null when none is pending.
     */
    private var permissionCallback: ((Boolean) -> Unit)? = null
    /**
     * Registered as a property initializer so the launcher exists before the activity starts. The
     * handler clears the field before invoking the callback, so that callback may start a new
     * request.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        val callback = permissionCallback
        permissionCallback = null
        callback?.invoke(granted)
    }

    /**
     * Reports true at once on Android Q and later, or when write permission is already granted.
     * Below Q without the grant, it launches the system request and reports the user's answer
     * later. A finishing or destroyed activity gets false. It is passed to the workspace as
     * renameHandler.
     */
    private fun requestDownloadPermission(callback: (Boolean) -> Unit) {
        if (isFinishing || isDestroyed) {
            callback(false)
            return
        }
        if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Only one permission request may be pending at a time.
            if (permissionCallback != null) {
                // A second concurrent request is refused with false instead of overwriting the
                // pending callback, which would then never be called.
                callback(false)
                return
            }
            permissionCallback = callback
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return
        }
        callback(true)
    }

    /**
     * Opens MainActivity with the given route only when the scope captured in onCreate equals one
     * rebuilt now from the session scope and shutdown registry. If they differ, or onCreate never
     * set it, a failure toast is shown instead.
     */
    private fun returnHome(destination: HomeRoute) {
        val dependencies = (application as DalriNiaApplication).dependencies
        val scope = homeScope
        val originScope = HomeNavigationScope.Companion.fromSession(dependencies.sessionScope, dependencies.shutdownRegistry)
        val currentScope = scope?.takeIf {
            it == originScope
        }
        if (currentScope == null) {
            showReturnHomeFailure()
            return
        }
        // EmptyRoute always uses DIRECT. Other routes ask the page for its HOME placeholder
        // transition and fall back to DIRECT when the page is gone.
        val transition = if (destination == HomeRoute.EmptyRoute) {
            HomeNavigationTransition.DIRECT
        } else {
            page?.transitionFor(SidebarLeavePlaceholder.HOME) ?: HomeNavigationTransition.DIRECT
        }
        bindEmptyStateAction(page) {
            try {
                startActivity(
                    MainActivity.createIntent(
                        this,
                        destination,
                        currentScope,
                        transition,
                    ),
                )
                // Suppresses the default window animation so it does not play over the chosen
                // transition.
                overridePendingTransition(0, 0)
                finish()
            } catch (exception: ActivityNotFoundException) {
                // When the launch fails, the page's transition placeholder is dismissed before the
                // failure is reported, so the page stays usable.
                page?.dismissTransitionPlaceholder()
                showReturnHomeFailure()
            } catch (exception: SecurityException) {
                page?.dismissTransitionPlaceholder()
                showReturnHomeFailure()
            }
        }
    }

    private fun showReturnHomeFailure() {
        Log.error("remote return to home failed", "home_navigation")
        Toast.makeText(this, R.string.sidebar_open_failed, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class may already have finished the activity; setup is skipped then.
        if (isFinishing) {
            return
        }
        val dependencies = (application as DalriNiaApplication).dependencies
        // Without debugEnabled the screen closes before any view is built.
        if (!dependencies.debugEnabled) {
            finish()
            return
        }
        // The header starts as all nulls; the profile subscription fills it in later.
        val nextState = EmptyStatePageStateHolder(StringTriple(null, null, null), ::requestSignOut)
        state = nextState
        val shutdownRegistry = dependencies.shutdownRegistry
        val scope = HomeNavigationScope.Companion.fromSession(
            dependencies.sessionScope,
            shutdownRegistry,
        )
        homeScope = scope
        val directoryStore = ConversationDirectoryStateHolder.Factory.shared(this, shutdownRegistry.generation)
        // Acts only while a page exists and state is still this holder. After onDestroy nulls
        // state, feature requests do nothing.
        val openFeature: (SidebarFeatureDestination) -> Unit = { destination ->
            page?.takeIf { state === nextState }?.let { currentPage ->
                SidebarFeatureLauncher.open(
                    activity = this,
                    destination = destination,
                    sourceScope = scope,
                    sidebarView = currentPage,
                ) {
                    currentPage.prepareForSidebarFeature()
                }
            }
        }
        // The positional callbacks and onNewTask map to EmptyRoute, HistoryRoute with the
        // conversation id and open mode, and NoneRoute, all through returnHome.
        val nextPage = EmptyStatePageView(
            this,
            nextState,
            { returnHome(HomeRoute.EmptyRoute) },
            null,
            { conversationId, openMode ->
                returnHome(HomeRoute.HistoryRoute(conversationId, openMode))
            },
            directoryStore,
            onNewTask = { returnHome(HomeRoute.NoneRoute) },
            onOpenQwenNote = {
                val transition = page?.transitionFor(
                    SidebarLeavePlaceholder.QWEN_NOTE,
                ) ?: HomeNavigationTransition.DIRECT
                bindEmptyStateAction(page) {
                    // The opener's lambda starts the note home screen, finishes this activity and
                    // returns true.
                    QwenNoteEntryOpener.open(this) {
                        startActivity(
                            QwenNoteHomeActivity.createIntent(
                                this,
                                transition,
                            ),
                        )
                        finish()
                        // Here finish comes before the animation override, unlike returnHome; in
                        // both paths the exit animation is suppressed.
                        overridePendingTransition(0, 0)
                        true
                    }
                }
            },
            onOpenExtension = { openFeature(SidebarFeatureDestination.EXTENSION) },
            hostPage = SidebarHostPage.REMOTE_COMPUTER,
            onOpenScheduledTasks = {
                ScheduledTasksActivity.openIfCurrent(
                    context = this,
                    bound = scope,
                    placeholderHost = page,
                ) {
                    finish()
                    overridePendingTransition(0, 0)
                }
            },
        )
        page = nextPage
        // The workspace receives the download-permission check as renameHandler and finish as
        // closeAction.
        val remoteWorkspace = RemoteTaskWorkspaceView(
            context = this,
            scope = lifecycle.coroutineScope,
            accountAccess = RemoteAccountAccess.create(
                scope = dependencies.sessionScope,
                coroutineScope = lifecycle.coroutineScope,
            ),
            session = dependencies.sessionScope,
            archiveAction = nextState::openWorkbar,
            renameHandler = ::requestDownloadPermission,
            closeAction = ::finish,
        )
        workspace = remoteWorkspace
        nextPage.setMenuButtonVisible(false)
        // The workspace becomes the page's transition placeholder before setContentView, so it is
        // attached with the page.
        nextPage.addTransitionPlaceholder(remoteWorkspace)
        setContentView(nextPage)
        // The page gets the back press first, then the workspace. The activity finishes only when
        // neither consumes it.
        onBackPressedDispatcher.addCallback(this) {
            if (!nextPage.handleBackPress() && !remoteWorkspace.handleBack()) {
                finish()
            }
        }
        remoteWorkspace.start()
        // createAdapter may return null; then there is no subscription and the header stays empty.
        directorySubscription = WorkspaceDirectoryAdapter.createAdapter(this)
            ?.accountProfile(
                object : DirectoryModel.WorkspaceListener<DirectoryModel.DirectoryEntry> {
                    override fun onEvent(
                        event: DirectoryModel.WorkspaceEvent<DirectoryModel.DirectoryEntry>,
                    ) {
                        val entry = event.value
                        // Failed events, or events without an entry, leave the header unchanged.
                        if (!event.succeeded() || entry == null) {
                            return
                        }
                        // The header is updated on the UI thread whatever thread delivered the
                        // event.
                        runOnUiThread {
                            val currentScope = HomeNavigationScope.Companion.fromSession(
                                dependencies.sessionScope,
                                shutdownRegistry,
                            )
                            // Rechecked on the UI thread because the activity may have been
                            // destroyed, or the session scope may have changed, between the event
                            // and this block.
                            if (
                                !isFinishing &&
                                !isDestroyed &&
                                scope == currentScope &&
                                state === nextState
                            ) {
                                // The holder's header triple = the profile entry (name, account, avatar).
                                nextState.setForm(
                                    StringTriple(
                                        entry.displayName.orEmpty(),
                                        entry.account,
                                        entry.avatarUrl,
                                    ),
                                )
                            }
                        }
                    }
                },
            )
    }

    override fun onResume() {
        super.onResume()
        page?.setSidebarEnabled(true)
        workspace?.setForeground(true)
    }

    override fun onPause() {
        // Disabled before super.onPause so the sidebar and workspace stop reacting while paused.
        page?.setSidebarEnabled(false)
        workspace?.setForeground(false)
        super.onPause()
    }

    override fun onDestroy() {
        // Drops any pending callback so a late permission result invokes nothing.
        permissionCallback = null
        // The subscription is cancelled first so no new header updates are queued while the
        // workspace and state close.
        directorySubscription?.cancel()
        directorySubscription = null
        workspace?.close()
        workspace = null
        state?.close()
        state = null
        page = null
        super.onDestroy()
    }

    companion object {
        /**
         * CLEAR_TOP with SINGLE_TOP reuses an existing instance, removing activities above it
         * rather than creating a second one. NO_ANIMATION skips the launch animation.
         */
        fun createIntent(context: Context): Intent = Intent(
            context,
            RemoteTaskActivity::class.java,
        ).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NO_ANIMATION,
        )
    }
}
