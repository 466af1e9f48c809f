/*
 * Converts the startup-recovery states that a LoginSession3 reports into SplashState values and
 * republishes them through a StatePublisher, which starts at Checking. Callers read the current
 * value or subscribe and get back a Releasable. Calling close, directly or through onCleared,
 * releases the core subscription and then the publisher, and after that retry does nothing.
 * Factory builds the holder from the application's dependency graph.
 */
package cn.dalrinia.mobile.android.biz.splash

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.biz.login.AuthenticationStep
import cn.dalrinia.mobile.android.biz.login.LoginFailureUiKind
import com.alibaba.dalrinia.core.StartupRecoveryAction
import com.alibaba.dalrinia.core.StartupRecoveryState2
import unnamed.LoginFailureMapper
import unnamed.LoginSession3
import unnamed.Preconditions
import unnamed.Releasable
import unnamed.StatePublisher

/**
 * Android 侧监听纯核心的登录/恢复状态。
 */
class SplashStateHolder(
    private val loginSession: LoginSession3,
    private val homeAvailable: () -> Boolean,
) : ViewModel(), AutoCloseable {
    fun interface Listener {
        fun onStateChanged(state: SplashState)
    }

    /**
     * Starts at Checking, so currentState returns Checking until the session reports a state.
     */
    private val state = StatePublisher<SplashState>(SplashState.Checking.INSTANCE)

    /**
     * Each report replaces the published value. A RetryAvailable report maps failureKind with the
     * PHONE step, and a null failureKind becomes SERVICE_UNAVAILABLE.
     */
    private val subscription =
        loginSession.observeState { startupState ->
            state.state = (
                when (startupState) {
                    is StartupRecoveryState2.Checking -> SplashState.Checking.INSTANCE
                    is StartupRecoveryState2.Running ->
                        // RESTORE 仍显示检查中，其它恢复动作显示恢复中
                        if (startupState.operation.action == StartupRecoveryAction.RESTORE) {
                            SplashState.Checking.INSTANCE
                        } else {
                            SplashState.Recovering.INSTANCE
                        }

                    is StartupRecoveryState2.RetryAvailable ->
                        SplashState.RestoreFailed(
                            loginSession.failureKind?.let { LoginFailureMapper.toUiKind(it, AuthenticationStep.PHONE) }
                                ?: LoginFailureUiKind.SERVICE_UNAVAILABLE,
                        )

                    is StartupRecoveryState2.Idle,
                    is StartupRecoveryState2.Ready,
                    ->
                        if (homeAvailable()) {
                            // Idle and Ready both call homeAvailable on every report, so the same
                            // core state can give Authenticated once and Unauthenticated later.
                            SplashState.Authenticated.INSTANCE
                        } else {
                            SplashState.Unauthenticated.INSTANCE
                        }

                    is StartupRecoveryState2.LoginBlocked -> SplashState.Unauthenticated.INSTANCE
                }
            )
        }

    /**
     * Kotlin runs initializers in declaration order, so the observer above is registered before
     * start runs and sees the first report.
     */
    init {
        loginSession.start()
    }

    fun currentState(): SplashState = state.state

    fun observe(listener: (SplashState) -> Unit): Releasable = state.subscribe(listener)

    /**
     * Adapts the Java-friendly Listener to the publisher's lambda form through a method reference.
     */
    fun observeForHost(listener: Listener): Releasable = state.subscribe(listener::onStateChanged)

    /**
     * Set once by close and never reset. It gates both close and retry.
     */
    private var closed: Boolean = false

    /**
     * 释放核心订阅与状态发布；重复关闭保持幂等。
     */
    override fun close() {
        if (closed) return
        closed = true
        // The subscription is closed first, so the core stops writing into the publisher before
        // the publisher itself closes.
        subscription.close()
        state.close()
    }

    /**
     * Widened to public so callers outside the ViewModel machinery can trigger the same teardown.
     */
    public override fun onCleared() {
        close()
        super.onCleared()
    }

    /**
     * 未关闭时重新启动恢复流程。
     */
    fun retry() {
        if (closed) return
        loginSession.retry()
    }

    /**
     * 创建 SplashStateHolder 的 ViewModel Factory。
     */
    class Factory(
        private val loginSession: LoginSession3,
        private val homeAvailable: () -> Boolean,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Requires an exact class match, so a subclass is rejected.
            if (modelClass == SplashStateHolder::class.java) {
                return SplashStateHolder(loginSession, homeAvailable) as T
            }
            // create has no return after this call, so Preconditions.fail must not return normally
            // for this to compile.
            Preconditions.fail("SplashStateHolder factory cannot create " + modelClass.name)
        }

        companion object {
            /**
             * 从 Application 依赖图中取得登录会话与首页可用性判断。
             */
            @JvmStatic
            fun from(context: Context): Factory {
                // Throws ClassCastException unless the application is a DalriNiaApplication.
                val dependencies = (context.applicationContext as DalriNiaApplication).dependencies
                // homeAvailable is bound as a method reference, so the lease check runs on each
                // report instead of being captured once.
                return Factory(
                    loginSession = dependencies.startupRecovery,
                    homeAvailable = dependencies.sessionScope::isConfirmedLeaseCurrent,
                )
            }
        }
    }
}
