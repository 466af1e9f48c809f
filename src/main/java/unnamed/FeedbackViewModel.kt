package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import cn.dalrinia.mobile.android.base.bootstrap.ApplicationDependencies
import cn.dalrinia.mobile.android.biz.home.FeedbackSessionProvider
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackStateHolder
import com.alibaba.dalrinia.core.Logging2
import com.alibaba.dalrinia.core.Session

/**
 * The screen-scoped owner of the user feedback draft: the settings sheet asks it for the draft's
 * state holder (createDraft), clears it (reset), and the home screen reads how many images are
 * attached. One thing under three names: HomeFragment's FeedbackViewModel, QwenNoteHomeActivity's
 * and SettingsSheetHost's StateViewModel, SettingsSheetView's SettingsFeedbackHost.
 *
 * [sessionProvider] builds a fresh feedback session (UserFeedbackAccess); it is called once per
 * draft, so a reset draft starts on a new session.
 */
class FeedbackViewModel(private val sessionProvider: () -> FeedbackSession) : ViewModel() {

    /** The home screen's form: the feedback session over the signed-in core session and logging. */
    constructor(session: Session, logging: Logging2, context: Context, dependencies: ApplicationDependencies) :
        this(FeedbackSessionProvider(session, logging, context, dependencies))

    private var draft: UserFeedbackStateHolder? = null
    private var disposed = false

    /** The current draft's state holder; the first call (and the first after [reset]) starts one. */
    internal fun createDraft(): UserFeedbackStateHolder {
        check(!disposed) { "feedback view model disposed" }
        return draft ?: UserFeedbackStateHolder(sessionProvider()).also { draft = it }
    }

    /** Images attached to the current draft; 0 when no draft is open. */
    fun attachmentCount(): Int = draft?.uiState?.images?.size ?: 0

    /** Whether a draft is open (started and not reset). */
    fun hasDraft(): Boolean = draft != null

    /** Closes the current draft (its session too); the next [createDraft] starts a new one. */
    fun reset() {
        val current = draft ?: return
        draft = null
        current.close()
    }

    /** Closes the draft for good; repeat calls do nothing. */
    fun dispose() {
        if (disposed) return
        disposed = true
        reset()
    }

    override fun onCleared() {
        dispose()
    }
}
