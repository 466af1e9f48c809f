package cn.dalrinia.mobile.android.biz.expertsuite

/**
 * Whether a prepared expert suite use could be prefilled into the composer: its reference was
 * delivered (REFERENCE), or there was no reference or the composer could not take it (UNAVAILABLE).
 */
enum class ExpertSuitePrefillResult {
    REFERENCE,
    UNAVAILABLE,
}
