package unnamed

import com.alibaba.dalrinia.core.Logging2

/** The process's core logging handle as QwenNoteHomeActivity reads it; = [FeedbackBridgeHolder.bridge]. */
object LoggingHolder {
    @JvmStatic
    val logging: Logging2?
        get() = QwenPreviewKit.Logging.current()
}
