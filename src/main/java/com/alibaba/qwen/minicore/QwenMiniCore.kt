package com.alibaba.qwen.minicore

import android.app.Application
import android.content.Context
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.navigator.Authenticator
import com.alibaba.doraemon.navigator.Navigator
import com.alibaba.qwen.minicore.log.QwenLog
import com.alibaba.wireless.security.open.SecException
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.taobao.dp.DeviceSecuritySDK
import com.taobao.dp.client.IInitResultListener

/**
 * QwenMiniCore 核心入口。
 *
 * 负责统一接入：
 * - Doraemon 初始化（运行模式 + Navigator 登录代理）
 * - 统一配置（[QwenMiniCoreConfig]）
 * - SecurityGuard 安全组件初始化
 *
 * 使用单例模式，延迟初始化。
 */
class QwenMiniCore private constructor() {

    companion object {
        private const val TAG = "QwenMiniCore"

        /**
         * SYNCHRONIZED makes all threads share one instance even on a concurrent first access.
         */
        private val INSTANCE: QwenMiniCore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            QwenMiniCore()
        }

        /** 获取 QwenMiniCore 单例实例 */
        @JvmStatic
        fun getInstance(): QwenMiniCore = INSTANCE
    }

    private var config: QwenMiniCoreConfig? = null
    private var application: Application? = null
    @Volatile
    private var initialized = false

    /** 是否已完成初始化 */
    fun isInitialized(): Boolean = initialized

    /**
     * Returns null until init has started.
     */
    fun getApplication(): Application? = application

    /** 获取配置信息，未初始化时抛出异常 */
    fun getConfig(): QwenMiniCoreConfig =
        config ?: error("QwenMiniCore not initialized. Call init() first.")

    /**
     * 初始化 QwenMiniCore。
     *
     * 执行流程：
     * 1. SecurityGuard 初始化
     * 2. Doraemon 框架初始化（运行模式 + 登录代理）
     * 3. 主进程中按配置初始化 UserTrack 与 CrashReport
     *
     * @param app  Application 实例
     * @param config 配置信息，通过 [QwenMiniCoreConfig] 传入
     */
    fun init(app: Application, config: QwenMiniCoreConfig) {
        // A second call returns early even with a different config, so the first config stays in
        // effect.
        if (initialized) {
            QwenLog.w(TAG, "QwenMiniCore already initialized, skip.")
            return
        }

        this.application = app
        this.config = config

        // 1. 初始化 SecurityGuard
        if (config.enableSecurityGuard) {
            initSecurityGuard(app, config.mtlAppKey)
        }

        // 2. 初始化 Doraemon 框架
        initDoraemon(app, config)

        // 3. 初始化 UserTrack / CrashReport（仅主进程，按配置开启）
        if (Doraemon.isMainProcess()) {
            if (config.enableUserTrack) {
                UserTrackRuntime.INSTANCE.initialize(app, config)
            }

            if (config.enableCrashReport) {
                CrashReportRuntime.INSTANCE.initialize(app, config)
            }
        }

        // Set only after every step returns. If SecurityGuard throws, application and config are
        // already stored but this stays false, so getConfig succeeds while isInitialized is false,
        // and a later init call runs all steps again.
        initialized = true
        QwenLog.i(TAG, "QwenMiniCore initialized successfully. mode=${getModeName(config.runningMode)}, securityGuard=${config.enableSecurityGuard}")
    }

    /**
     * 用户登录通知。
     *
     * 登录成功后调用，开启 UserTrack 时通知 UserTrack 模块刷新用户信息。
     *
     * @param userId 用户唯一标识，为空时不处理。
     */
    fun onUserLogin(userId: String) {
        if (!initialized) {
            QwenLog.w(TAG, "QwenMiniCore not initialized yet.")
            return
        }

        val cfg = config

        // Comparing with true treats a null config the same as a disabled flag.
        if (cfg?.enableUserTrack != true) {
            return
        }
        // Only the empty string is skipped; whitespace-only ids are still forwarded.
        if (userId.isEmpty()) {
            return
        }

        UserTrackRuntime.INSTANCE.onUserLogin(userId)

    }

    /**
     * 用户登出通知。
     */
    fun onUserLogout() {
    }

    /**
     * 初始化 SecurityGuard 安全组件。
     *
     * 分两步：
     * 1. 通过 SecurityGuardManager 初始化安全保镖
     * 2. 通过 DeviceSecuritySDK 异步初始化设备安全组件
     *
     * @param app Application 上下文
     * @param mtlAppKey MTL 应用 Key
     */
    @Suppress("DEPRECATION")
    private fun initSecurityGuard(app: Application, mtlAppKey: String?) {
        try {
            // 第一步：初始化 SecurityGuardManager
            SecurityGuardManager.getInitializer().initialize(app)
            val manager = SecurityGuardManager.getInstance(app)

            // 第二步：获取设备安全 SDK 并异步初始化
            if (manager != null) {
                DeviceSecuritySDK.getInstance(app).initAsync(
                    mtlAppKey,
                    0,
                    null,
                    object : IInitResultListener {
                        override fun onInitFinished(s: String?, i: Int) {
                        }
                    }
                )
            }

        } catch (e: SecException) {
            QwenLog.e(TAG, "SecurityGuard init failed", e)
            // Only SecException is wrapped here; other exceptions reach the caller unchanged.
            // Either way init stops before marking itself initialized.
            throw IllegalStateException("SecurityGuard initialization failed", e)
        }
    }

    /**
     * 初始化 Doraemon 框架。
     *
     * 1. 设置运行模式（DEBUG / GRAY / RELEASE）
     * 2. 调用 Doraemon.init() 完成内部初始化
     * 3. 配置 Navigator 的 Authenticator 登录代理
     */
    private fun initDoraemon(app: Application, config: QwenMiniCoreConfig) {
        // 转换运行模式（QwenMiniCore 的 0/1/2 → Doraemon 的运行模式值）
        val doraemonMode = convertRunningMode(config.runningMode)

        // 设置 Doraemon 运行模式
        Doraemon.setRunningMode(doraemonMode)

        // 初始化 Doraemon
        Doraemon.init(app)

        // Must run after Doraemon.init. The cast throws ClassCastException if the artifact is not
        // a Navigator.
        val navigator = Doraemon.getArtifact("NAVIGATOR") as Navigator
        navigator.from(app).setLoginProcesser(object : Authenticator {
            override fun login(requestContext: Context?) {
            }

            // 默认返回已登录状态
            override fun isLogin(): Boolean = true
        })
    }

    /**
     * 将 QwenMiniCore 的运行模式值转换为 Doraemon 的运行模式值。
     *
     * QwenMiniCore: 0=DEBUG, 1=GRAY, 2=RELEASE
     * Doraemon: DEBUG = 1, GRAY = 2, RELEASE = 4
     */
    private fun convertRunningMode(mode: Int): Int {
        // Out-of-range modes, such as 3 or -1, run as DEBUG (1), while getModeName logs them as
        // UNKNOWN.
        return when (mode) {
            0 -> 1   // DEBUG  →  1
            1 -> 2   // GRAY   →  2
            2 -> 4   // RELEASE → 4
            else -> 1 // 默认 DEBUG
        }
    }

    /** 获取运行模式名称（用于日志） */
    private fun getModeName(mode: Int): String {
        return when (mode) {
            0 -> "DEBUG"
            1 -> "GRAY"
            2 -> "RELEASE"
            else -> "UNKNOWN"
        }
    }
}
