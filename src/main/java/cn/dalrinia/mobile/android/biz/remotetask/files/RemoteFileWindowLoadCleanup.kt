package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DesktopRemoteFilePreviewSource
import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import unnamed.CleanupRunner

// Each step is handed over separately so every resource gets its own shutdown and close call.
private fun releaseLoadedResources(
    acquiredBridge: Ref.ObjectRef<LocalFilePreviewBridge>,
    acquiredSource: Ref.ObjectRef<DesktopRemoteFilePreviewSource>,
): suspend CoroutineScope.() -> Unit = {
    CleanupRunner.runAll(
        { acquiredBridge.element?.shutdown() },
        { acquiredBridge.element?.close() },
        { acquiredSource.element?.shutdown() },
        { acquiredSource.element?.close() },
    )
}
