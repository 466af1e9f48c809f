package cn.dalrinia.mobile.android.biz.filepreview

/**
 * Where PreviewRouter sends a file the app previews natively: one page per kind, the GIF player
 * for GIF images, the local viewer for large PDFs, and UNSUPPORTED for files handed to another app.
 */
enum class NativeFilePreviewDestination {
    IMAGE,
    GIF,
    MARKDOWN,
    HTML,
    OFFICE,
    LOCAL_PDF,
    SOURCE,
    AUDIO,
    VIDEO,
    UNSUPPORTED,
}
