package unnamed

import com.alibaba.dalrinia.core.Logging2

/**
 * The process's core logging handle as the home screen's feedback reads it (`bridge`): the
 * feedback session is built over it (UserFeedbackAccess(session, logging, ...)). Null while
 * logging is off. Same handle as [LoggingHolder.logging] and QwenPreviewKit.Logging.current().
 */
object FeedbackBridgeHolder {
    @JvmStatic
    val bridge: Logging2?
        get() = QwenPreviewKit.Logging.current()
}
