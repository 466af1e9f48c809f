package cn.dalrinia.mobile.android.biz.expertsuite

/** What the expert suite detail page shows: a loader, the detail, or the failure. */
enum class ExpertSuiteDetailRenderState {
    LOADING,
    READY,
    FAILED,
}
