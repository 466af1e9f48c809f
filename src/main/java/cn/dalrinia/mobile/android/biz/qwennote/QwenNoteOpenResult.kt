package cn.dalrinia.mobile.android.biz.qwennote

/**
 * Outcome of opening QwenNote from the home page: opened, cancelled by the user, unavailable, or
 * unavailable for now (a retry may work later). The home page resets its entry for every outcome
 * but Opened and shows a toast for the two unavailable ones.
 */
sealed class QwenNoteOpenResult {
    object Opened : QwenNoteOpenResult()

    object Cancelled : QwenNoteOpenResult()

    object Unavailable : QwenNoteOpenResult()

    object TemporarilyUnavailable : QwenNoteOpenResult()
}
