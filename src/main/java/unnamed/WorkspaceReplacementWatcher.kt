package unnamed

import cn.dalrinia.mobile.android.base.session.WorkspaceReplacement
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * The settings adapter's hand-off to a workspace replacement: each listener added runs one
 * [WorkspaceReplacement.complete] for the adapter's session generation (the member language is
 * refreshed first, under the replacement's isCurrent check) and is called when it has completed,
 * as the workspace directory adapter's runDeferred does.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class WorkspaceReplacementWatcher(
    private val replacement: WorkspaceReplacement,
    private val generation: Long,
    private val isSessionCurrent: () -> Boolean,
    private val refreshLanguage: suspend (isCurrent: () -> Boolean) -> Unit,
    private val languageFailed: () -> Unit,
) {
    fun addListener(listener: () -> Unit) {
        replacement.complete(generation, isSessionCurrent, refreshLanguage, languageFailed, listener)
    }
}
