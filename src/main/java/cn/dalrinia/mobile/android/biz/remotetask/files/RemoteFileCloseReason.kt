package cn.dalrinia.mobile.android.biz.remotetask.files

/**
 * Why a remote file window closed; [logValue] is the reason as the page_close event logs it.
 */
enum class RemoteFileCloseReason(val logValue: String) {
    USER_BACK("user_back"),
    READER_REQUESTED("reader_requested"),
    READER_CLOSED("reader_closed"),
    DIALOG_DISMISSED("dialog_dismissed"),
    PRESENTATION_UNAVAILABLE("presentation_unavailable"),
    SHOW_FAILED("show_failed"),
    OWNER_CLOSED("owner_closed"),
    PARENT_CLOSED("parent_closed"),
    SOURCE_REVOKED("source_revoked"),
    SOURCE_WATCH_FAILED("source_watch_failed"),
    REPLACED("replaced"),
    REPLACED_BY_CLOUD("replaced_by_cloud"),
    REPLACED_BY_MESSAGE("replaced_by_message"),
    STREAM_CHANGED("stream_changed"),
    ACCESS_REVOKED("access_revoked"),
    LIST_SELECTION_REMOVED("list_selection_removed"),
}
