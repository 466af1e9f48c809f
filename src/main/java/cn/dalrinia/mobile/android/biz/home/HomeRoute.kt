package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.model.ConversationOpenMode

/**
 * Where a home navigation request leads: a new task (NoneRoute), the settings (EmptyRoute), or a
 * conversation of the history (HistoryRoute). HomeNavigationIntent carries them across activities
 * as "new_task", "settings" and "history".
 */
sealed class HomeRoute {
    object NoneRoute : HomeRoute()

    object EmptyRoute : HomeRoute()

    /** Opens the conversation [sessionId] in [mode]; [title] is shown while it loads. */
    data class HistoryRoute(
        @JvmField val sessionId: String,
        @JvmField val mode: ConversationOpenMode,
        @JvmField val title: String? = null,
    ) : HomeRoute()
}
