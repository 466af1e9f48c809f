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

    companion object {
        /**
         * The outcome of the entry's display state after an open: shown is opened, hidden (no
         * signed-in account or a switch during the open) counts as cancelled, loading (credentials
         * or endpoint not ready, launch not accepted) as unavailable for now, an error as
         * unavailable.
         */
        fun from(display: QwenNoteDisplayState): QwenNoteOpenResult = when (display) {
            is QwenNoteDisplayState.Shown -> Opened
            is QwenNoteDisplayState.Hidden -> Cancelled
            is QwenNoteDisplayState.Loading -> TemporarilyUnavailable
            else -> Unavailable
        }
    }
}
