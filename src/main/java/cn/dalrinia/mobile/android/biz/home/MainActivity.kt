/*
 * Hosts the signed-in home screen, mounting a HomeFragment only for a workspace the platform has
 * already claimed and keeping a navigation scope in step with that claim. Lifecycle callbacks and
 * workspace invalidation callbacks all funnel into workspaceSwitched, which reads the next claimed
 * generation, refreshes the scope and replaces the fragment when WorkspacePageMount reports a
 * change. updateNavigationScope ties the settings window handoff to the scope, cancelling it when
 * ownership changes or the workspace shuts down. Night mode changes go through applyNightMode and
 * an overridden recreate that is deferred while no workspace is claimed, then done by starting a
 * fresh instance. When launched with the return-to-schedules extra, back, routeTo and
 * showScheduleResult finish with a result instead of leaving the activity in the task.
 */
package cn.dalrinia.mobile.android.biz.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.designsystem.appearance.AndroidAppearancePreference
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.base.session.WorkspacePageMount
import cn.dalrinia.mobile.android.biz.chat.model.ChatEffect
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import cn.dalrinia.mobile.android.biz.settings.QWSettingsWindowHandoff
import unnamed.ScheduledResultIntent
import unnamed.ShutdownHandle2
import unnamed.TransitionFactory2
import unnamed.SidebarLeavePlaceholderViewKt.bindEmptyStateAction
import unnamed.closeSafely

/** 负责显示已登录工作区会话首页的导航宿主。 */
internal class MainActivity : SignedInGate() {
    /**
     * The transition defaults to DIRECT; the route and scope are wrapped by TransitionFactory2
     * before HomeNavigationIntent builds the intent.
     */
    companion object {
        /** 使用与外部调用方相同的构造工厂创建首页导航意图。 */
        internal fun createIntent(
            context: Context,
            route: HomeRoute,
            scope: HomeNavigationScope,
            transition: HomeNavigationTransition = HomeNavigationTransition.DIRECT,
        ): Intent =
            HomeNavigationIntent.INSTANCE.createIntent(
                context,
                TransitionFactory2.instance.newTransition(route, scope, transition),
            )
    }

    /**
     * Given the claimed session id and the fragment's bound id, its updatePage result decides in
     * workspaceSwitched whether a new HomeFragment is mounted.
     */
    private val workspacePageMount = WorkspacePageMount()
    private val navigationState by lazy { ViewModelProvider(this).get(HomeNavigationState::class.java) }
    /**
     * Night bits captured in onCreate; while it is still 0, applyNightMode ignores every change.
     */
    private var uiMode: Int = 0
    /**
     * Set by recreate; once true, further recreate calls return early and workspaceSwitched stops
     * mounting pages.
     */
    private var recreating: Boolean = false
    /**
     * Set when recreate found no claimed workspace; workspaceSwitched then restarts the activity
     * once a workspace is claimed.
     */
    private var restartPending: Boolean = false
    /**
     * Stays null if the home container is missing, in which case scope tracking is skipped and
     * night mode changes recreate directly.
     */
    internal var settingsWindowBinding: QWSettingsWindowHandoff.WindowBinding? = null
        private set
    /**
     * Opened in onStart and closed in onStop, so workspace invalidations are only handled while
     * the activity is started.
     */
    private var workspaceSubscription: AutoCloseable? = null
    /**
     * Shutdown hook for the current scope's workspace generation; closed whenever the scope is
     * replaced or the activity is destroyed.
     */
    private var workspaceRequestHandle: ShutdownHandle2? = null
    private var navigationScope: HomeNavigationScope? = null

    /** 暴露当前导航状态容器。 */
    internal val homeNavigationState: HomeNavigationState get() = navigationState

    /** 退出登录；认证过期与设置页的登出走同一实现。 */
    internal fun signOut() = requestSignOut()

    /**
     * Session expiry and settings sign-out both delegate to signOut.
     */
    internal fun onSessionExpired() = signOut()

    internal fun onSettingsSignedOut() = signOut()

    /** 会话效果：认证过期时与退出登录走同一实现。 */
    internal fun onConversationEvent(effect: ChatEffect) {
        // Every other effect is ignored here.
        if (effect == ChatEffect.AUTHENTICATION_EXPIRED) onSessionExpired()
    }

    /** 设置页切换工作区后按已领取的工作区重新挂载首页。 */
    internal fun onSettingsWorkspaceChanged() = workspaceSwitched()

    /** 重新请求登录门禁领取会话。 */
    internal fun refreshSignedInGate() {
        acquireSession()
    }

    /** 根据外观偏好与夜间模式变化决定是否重建首页。 */
    private fun applyNightMode(nightMode: Int) {
        // An explicit LIGHT or DARK preference overrides the system value; any other mode uses the
        // night bits passed in.
        val appliedMode =
            when (AndroidAppearancePreference.getMode(this)) {
                AndroidAppearancePreference.Mode.LIGHT -> Configuration.UI_MODE_NIGHT_NO
                AndroidAppearancePreference.Mode.DARK -> Configuration.UI_MODE_NIGHT_YES
                else -> nightMode
            }
        val previousUiMode = uiMode
        // Example: with uiMode at UI_MODE_NIGHT_NO and the system switching to UI_MODE_NIGHT_YES
        // under a non-fixed preference, the modes differ and the activity recreates; with the
        // LIGHT preference appliedMode stays NO and this returns.
        if (previousUiMode == 0 || appliedMode == 0 || appliedMode == previousUiMode) return
        val binding = settingsWindowBinding
        // A true result means the binding accepted the recreate lambda to run later, so the direct
        // recreate below is skipped.
        if (binding?.deferOrRecreate { recreate() } == true) return
        recreate()
    }

    /** 配置首页状态栏、导航栏和浅色内容图标。 */
    private fun configureSystemBars() {
        // 让 Android 当前应用主页窗口保持沉浸式系统栏现有体验。
        val lightStatusBar = resources.getBoolean(R.bool.qw_light_status_bar)
        // Draws content behind both system bars, which are made transparent below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // Navigation bar contrast enforcement only exists from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = lightStatusBar
            isAppearanceLightNavigationBars = lightStatusBar
        }
    }

    /** 释放登录门禁持有的会话。 */
    internal fun rebindHomeWindow() {
        releaseSession()
    }

    /** 在已显示的首页容器上绑定设置弹窗接力管理器。 */
    private fun bindSettingsWindowHandoff() {
        // Without the container the handoff is not bound, and later scope updates do nothing
        // because they require a binding.
        val targetContainer = findViewById<ViewGroup?>(R.id.base_activity_container) ?: run {
            Log.error("首页容器缺失，设置画面接力不可用，语言与外观切换退回无过渡重建", "settings.ui")
            return
        }
        settingsWindowBinding =
            ViewModelProvider(this)[QWSettingsWindowHandoff::class.java].bindWindow(
                activity = this,
                targetContainer = targetContainer,
                this::currentNavigationScope,
            )
        // Starts scope tracking right away, since updateNavigationScope returned early while the
        // binding was still null.
        updateNavigationScope(currentNavigationScope())
    }

    /** 消费启动或任务复用产生的首页导航意图。 */
    private fun handleNavigationIntent(intent: Intent) {
        // Without a session scope the intent is dropped.
        val scope = currentNavigationScope() ?: return
        navigationState.setActiveOwner(scope)
        HomeNavigationIntent.INSTANCE.parseIntent(intent, scope)
            ?.let { request -> navigationState.commit(request, scope) }
    }

    /** 解析当前平台选择绑定中的首页归属证明。 */
    internal fun currentNavigationScope(): HomeNavigationScope? {
        // The cast requires the application to be DalriNiaApplication; any other type throws
        // ClassCastException.
        val dependencies = (application as DalriNiaApplication).dependencies
        return HomeNavigationScope.Companion.fromSession(
            dependencies.sessionScope,
            dependencies.shutdownRegistry,
        )
    }

    /** 真实返回定时结果来源页，而不是普通首页栈。 */
    internal fun showScheduleResult(
        destination: ScheduledResultRootDestination,
        entryPlaceholderView: EmptyStatePageView? = null,
    ): Boolean {
        // Only activities opened with the return-to-schedules extra hand a result back; otherwise
        // the caller keeps normal navigation.
        if (!intent.getBooleanExtra("cn.dalrinia.mobile.android.home_navigation.return_to_schedules", false)) {
            return false
        }
        // Reports handled while finishing so the caller does not navigate on a dying activity.
        if (isFinishing || isDestroyed) return true
        val scope = currentNavigationScope() ?: return false
        val placeholder = when (destination) {
            ScheduledResultRootDestination.QWEN_NOTE -> SidebarLeavePlaceholder.QWEN_NOTE
            ScheduledResultRootDestination.EXTENSION -> SidebarLeavePlaceholder.EXTENSION
        }
        entryPlaceholderView?.prepareLeaveTransition(placeholder)
        // The scope is checked again when the action runs; if it changed or the activity is
        // ending, the placeholder is dismissed and no result is set.
        bindEmptyStateAction(entryPlaceholderView) {
            if (isFinishing || isDestroyed || currentNavigationScope() != scope) {
                entryPlaceholderView?.dismissTransitionPlaceholder()
                return@bindEmptyStateAction
            }
            setResult(
                Activity.RESULT_OK,
                ScheduledResultIntent.create(
                    this,
                    scope,
                    destination,
                ),
            )
            finish()
            // Zero resources suppress the close animation.
            overridePendingTransition(0, 0)
        }
        return true
    }

    /** 以抽屉过渡把所选首页路由作为结果交回定时结果来源页。 */
    internal fun routeTo(route: HomeRoute): Boolean {
        if (!intent.getBooleanExtra("cn.dalrinia.mobile.android.home_navigation.return_to_schedules", false)) {
            return false
        }
        val scope = currentNavigationScope() ?: return false
        // The DRAWER transition tells the receiving page how to present the returned route.
        val request = TransitionFactory2.instance.newTransition(route, scope, HomeNavigationTransition.DRAWER)
        setResult(Activity.RESULT_OK, HomeNavigationIntent.INSTANCE.createIntent(this, request))
        finish()
        overridePendingTransition(0, 0)
        return true
    }

    /** 配置系统栏、设置接力与返回处理，并挂载首页。 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity is already finishing after super.onCreate, no bars, handoff or page are
        // set up.
        if (isFinishing) return
        configureSystemBars()
        // The handoff must exist before scope-dependent work so that updateNavigationScope can
        // track ownership.
        bindSettingsWindowHandoff()
        handleNavigationIntent(intent)
        // Baseline night bits for applyNightMode comparisons.
        uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Back finishes a return-to-schedules activity but only moves an ordinary home task to the
        // background.
        onBackPressedDispatcher.addCallback {
            if (intent.getBooleanExtra("cn.dalrinia.mobile.android.home_navigation.return_to_schedules", false)) {
                finish()
            } else {
                moveTaskToBack(true)
            }
        }
        // Mounts the first page, or releases resources if no workspace is claimed yet.
        workspaceSwitched()
    }

    /** 观察工作区替换事件。 */
    override fun onStart() {
        super.onStart()
        val dependencies = (application as DalriNiaApplication).dependencies
        workspaceSubscription = dependencies.workspaceReplacement.addInvalidationCallback(this::workspaceSwitched)
    }

    /** 关闭工作区事件订阅并通知设置窗口接力进入后台。 */
    override fun onStop() {
        workspaceSubscription?.closeSafely()
        workspaceSubscription = null
        // Passing isChangingConfigurations lets the binding tell a configuration restart from a
        // real trip to the background.
        settingsWindowBinding?.onAppBackgrounded(isChangingConfigurations)
        super.onStop()
    }

    /** 恢复时纠正首页归属。 */
    override fun onResume() {
        super.onResume()
        // Re-checks ownership because the claimed workspace may change while the activity is
        // paused.
        workspaceSwitched()
    }

    /** 在恢复完成后再次纠正首页归属。 */
    override fun onPostResume() {
        super.onPostResume()
        workspaceSwitched()
    }

    /** 释放设置窗口接力管理器，避免跨活动生命周期保留过期宿主引用。 */
    override fun onDestroy() {
        // The handoff is cancelled only when the activity is really going away, not on a
        // configuration restart.
        if (!isChangingConfigurations || isFinishing) {
            settingsWindowBinding?.cancel(QWSettingsWindowHandoff.CancelReason.OWNER_INVALID, false)
        }
        workspaceRequestHandle?.close()
        workspaceRequestHandle = null
        navigationScope = null
        settingsWindowBinding?.close()
        settingsWindowBinding = null
        super.onDestroy()
    }

    /** 接收新的导航意图并在共享任务中复用首页。 */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNavigationIntent(intent)
    }

    /** 将 Android 全局夜间设置变化同步到首页生命周期。 */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyNightMode(newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    /** 通过生命周期回调承接外部夜间模式变化。 */
    override fun onNightModeChanged(mode: Int) {
        super.onNightModeChanged(mode)
        applyNightMode(
            when (mode) {
                AppCompatDelegate.MODE_NIGHT_NO -> Configuration.UI_MODE_NIGHT_NO
                AppCompatDelegate.MODE_NIGHT_YES -> Configuration.UI_MODE_NIGHT_YES
                else -> resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            },
        )
    }

    /** 接收并应用一个平台已经领取的工作区页面。 */
    internal fun workspaceSwitched() {
        val dependencies = (application as DalriNiaApplication).dependencies
        // 首页页面只能显示平台已经领取的工作区。
        if (isFinishing || isDestroyed) return
        // A null generation means the platform has no claimed workspace for the home page.
        val claimedSessionId = dependencies.workspaceReplacement.nextGeneration()
        // The scope is only resolved when a workspace is claimed, so losing the claim also clears
        // the scope.
        val activeScope = claimedSessionId?.let { currentNavigationScope() }
        updateNavigationScope(activeScope)
        val homeFragment = findHomeFragment()
        // 没有已领取的工作区时释放首页会话资源。
        if (claimedSessionId == null) {
            homeFragment?.releaseSessionResources()
            return
        }
        if (activeScope == null) return
        // 重建因缺少工作区而推迟时，在可用后以全新实例重启。
        if (restartPending) {
            // The restart waits until the activity is resumed with unsaved state; otherwise the
            // next onResume or onPostResume call retries.
            if (!supportFragmentManager.isStateSaved &&
                lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                restartInNewTask()
            }
            return
        }
        // 重建进行中或状态已保存时不挂载页面。
        if (recreating || supportFragmentManager.isStateSaved) return
        // A new HomeFragment replaces the container only when updatePage reports true, and the
        // navigation owner is set first.
        if (workspacePageMount.updatePage(
                claimedSessionId,
                homeFragment?.boundSessionId(),
            )
        ) {
            navigationState.setActiveOwner(activeScope)
            replaceFragment(HomeFragment(), false)
        }
    }

    private fun findHomeFragment(): HomeFragment? =
        supportFragmentManager
            .findFragmentById(R.id.base_activity_container) as? HomeFragment

    /** 防止重复重建；没有已领取工作区时推迟到工作区可用后再重启。 */
    override fun recreate() {
        // Guards against repeated or late recreation.
        if (recreating || isFinishing || isDestroyed) return
        recreating = true
        val dependencies = (application as DalriNiaApplication).dependencies
        // With no claimed workspace, recreation is deferred; recreating stays true so no page is
        // mounted in the meantime.
        if (dependencies.workspaceReplacement.nextGeneration() == null) {
            restartPending = true
            return
        }
        settingsWindowBinding?.markAwaitingSettings()
        findHomeFragment()?.markSettingsReturnPending()
        super.recreate()
    }

    /** 无动画启动全新的首页实例替换当前实例，启动失败时退回系统重建。 */
    private fun restartInNewTask() {
        // Cleared first so a failed start does not trigger another restart.
        restartPending = false
        try {
            startActivity(
                Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION),
            )
        } catch (exception: RuntimeException) {
            Log.error("切换身份后的首页窗口启动失败，退回系统重建", "settings.ui")
            // Calls the base recreate directly, skipping this class's guards, which would return
            // because recreating is already true.
            super.recreate()
            return
        }
        finish()
        overridePendingTransition(0, 0)
    }

    /** 释放登录门禁持有的会话。 */
    internal fun refreshHomeWindow() {
        releaseSession()
    }

    /** 随平台首页归属取消或重建完整的设置切换回执链路。 */
    private fun updateNavigationScope(scope: HomeNavigationScope?) {
        val binding = settingsWindowBinding
        // Nothing changes without a binding or when the same non-null scope is passed again.
        if (binding == null || scope != null && scope == navigationScope) return
        // Cancels pending handoffs when an earlier scope is replaced or the scope is lost.
        if (navigationScope != null || scope == null) {
            binding.cancel(QWSettingsWindowHandoff.CancelReason.OWNER_INVALID, false)
        }
        workspaceRequestHandle?.close()
        workspaceRequestHandle = null
        navigationScope = null
        if (scope == null) return
        val dependencies = (application as DalriNiaApplication).dependencies
        navigationScope = scope
        // When the workspace generation shuts down, the hook cancels the handoff and clears the
        // stored scope.
        workspaceRequestHandle = dependencies.shutdownRegistry.register(
            scope.workspaceGeneration,
            SignedInResourceShutdownPhase.WORKSPACE_REQUEST,
        ) {
            binding.cancel(QWSettingsWindowHandoff.CancelReason.OWNER_INVALID, false)
            navigationScope = null
        }
        // If the session changed while the hook was being registered, the recursive call with null
        // tears everything down again.
        if (currentNavigationScope() != scope) updateNavigationScope(null)
    }
}
