package cn.dalrinia.mobile.android.biz.filepreview

/**
 * Phases of a PDF preview session. Only FAILED_DOWNLOAD can be retried; FAILED_OPEN means the file
 * arrived but could not be rendered.
 */
enum class PdfPreviewPhase {
    LOADING,
    PRESENTING,
    FAILED_DOWNLOAD,
    FAILED_OPEN,
    CLOSED,
}
