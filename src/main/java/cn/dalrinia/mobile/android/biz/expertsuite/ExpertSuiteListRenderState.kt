package cn.dalrinia.mobile.android.biz.expertsuite

/** What the expert suite list shows: the unavailable notice, a loader, or the lists. */
enum class ExpertSuiteListRenderState {
    UNAVAILABLE,
    LOADING,
    READY,
}
