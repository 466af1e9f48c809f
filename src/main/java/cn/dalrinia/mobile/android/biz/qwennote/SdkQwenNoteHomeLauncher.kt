/*
 * Initializes the note SDK from a LaunchRequest, either only to warm it up or to warm it up and
 * then open the home page. prewarm and launch both need a non-null accountId. Both run the same
 * initializeSdk sequence with the request's credential and turn any Throwable into false. launch
 * differs only in calling homeNavigator after initialization returns and passing back its answer.
 */
package cn.dalrinia.mobile.android.biz.qwennote

import android.app.Application
import android.content.Context
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.openapi.QwenNoteCredential
import unnamed.ActivityLocaleSync
import unnamed.AudioMemoResultHandler
import unnamed.HomeLauncher
import unnamed.LaunchRequest
import unnamed.MainThreadDispatcher
import unnamed.QwenNoteLogger
import unnamed.QwenNoteSdkInitListener
import unnamed.QwennoteSdkPaths

/**
 * 用真实的 [LaunchRequest] 反复初始化并拉起通义笔记 SDK，作为 prewarm 与命令式启动的统一入口。
 *
 * - [prewarm]：已认证后预热 SDK，无需绑定任何 Activity 生命周期
 * - [launch]：初始化 SDK 后调用注入的 [homeNavigator] 导航到承载通义笔记的页面
 *
 * [homeNavigator] 的返回值即 launch 的结果，表示导航是否被接受
 */
class SdkQwenNoteHomeLauncher(
    context: Context,
    private val homeNavigator: () -> Boolean,
) : HomeLauncher {
    override var lastMessage: String? = null

    // 持有 ApplicationContext 可避免 Activity 上下文的泄漏风险
    private val appContext = context.applicationContext

    override fun prewarm(request: LaunchRequest): Boolean {
        // Without an account id, nothing is logged or initialized and false is returned.
        val accountId = request.accountId ?: return false
        // The auth token itself is not logged, only its length.
        QwenNoteLogger.INSTANCE.info(
            "prewarm: appKey=${request.appKey} endpoint=${request.endpoint} " +
                "deviceIdentifier=${request.deviceIdentifier} tokenLength=${request.authToken.length}"
        )
        return try {
            // Initialization runs again on every call, because nothing here records an earlier
            // success.
            initializeSdk(request, accountId)
            QwenNoteLogger.INSTANCE.info("SDK prewarm succeeded")
            true
        } catch (cause: Throwable) {
            // Catching Throwable includes Errors, so a failed prewarm reports false instead of
            // throwing to the caller.
            QwenNoteLogger.INSTANCE.error("prewarm crashed: ${cause::class.simpleName}", cause)
            false
        }
    }

    override fun launch(request: LaunchRequest): Boolean {
        val accountId = request.accountId ?: return false
        QwenNoteLogger.INSTANCE.info(
            "launch: appKey=${request.appKey} endpoint=${request.endpoint} " +
                "deviceIdentifier=${request.deviceIdentifier} tokenLength=${request.authToken.length}"
        )
        return try {
            initializeSdk(request, accountId)
            // homeNavigator runs only after initializeSdk returns normally. If the navigator
            // throws, the catch below turns that into false.
            val navigated = homeNavigator()
            QwenNoteLogger.INSTANCE.info("SDK init succeeded, home navigation accepted=$navigated")
            navigated
        } catch (cause: Throwable) {
            QwenNoteLogger.INSTANCE.error("launch crashed: ${cause::class.simpleName}", cause)
            false
        }
    }

    // prewarm / launch 共用的 SDK 初始化流程：设置设备 id、初始化 SaaS、注册结果回调、交给 Application 级同步
    private fun initializeSdk(request: LaunchRequest, accountId: String) {
        // The device id is set on QNRuntime before SaaS init, and the same deviceIdentifier is
        // also passed inside the credential.
        QNRuntime.setDeviceId(request.deviceIdentifier)
        // resolveExtraDir receives the app's filesDir, and the absolute path of the directory it
        // returns is handed to init.
        QNSaaS.initWithExternalCredential(
            appContext,
            QwenNoteCredential(
                request.appKey,
                request.deviceIdentifier,
                accountId,
                request.endpoint,
                request.authToken,
            ),
            QNRuntime.Artifact.QWEN_WORK_APP,
            QwennoteSdkPaths.INSTANCE.resolveExtraDir(appContext.filesDir).absolutePath,
        )

        // 每次（重）初始化都重新注册录音速记结果回调
        QNSaaS.setAudioMemoResultHandler(
            AudioMemoResultHandler({ result: String -> MainThreadDispatcher.INSTANCE.post(result) })
        )
        (appContext as? Application)?.let(ActivityLocaleSync::install)
        // The listener is notified last, so it is reached only when every earlier step finished
        // without throwing.
        QwenNoteSdkInitListener.onSdkInitialized()
    }
}
