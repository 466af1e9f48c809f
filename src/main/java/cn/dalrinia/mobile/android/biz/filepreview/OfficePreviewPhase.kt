package cn.dalrinia.mobile.android.biz.filepreview

/**
 * Phases an Office document preview session reports: loading, on screen, failed before the first
 * presentation or while refreshing one, and closed.
 */
enum class OfficePreviewPhase {
    LOADING,
    PRESENTING,
    INITIAL_FAILED,
    REFRESH_FAILED,
    CLOSED,
}
