package unnamed

import com.alibaba.dalrinia.core.ExpertSuiteBridge
import com.alibaba.dalrinia.core.ExpertSuiteClient
import com.alibaba.dalrinia.core.ExpertSuiteListenerFfi
import com.alibaba.dalrinia.core.ExpertSuiteUseLanguageFfi
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.expertSuiteWithUse

/**
 * Builds the composer expert picker's suite owner: the session's native expert suite opened with
 * the use language, its home and detail updates handed to the picker's listener, and the suite's
 * operations (ExpertSuiteClient) under the owner's names. Without a session there is no owner and
 * build throws, which the state holder reports as the owner being unavailable.
 */
class ExpertHolderBuilder private constructor(
    private val session: Session?,
    private val language: ExpertSuiteUseLanguageFfi,
) {
    fun build(listener: EventListener): ExpertSuiteOwner {
        val current = session ?: throw IllegalStateException("no signed-in session for the expert suite")
        val bridge = current.expertSuiteWithUse(
            object : ExpertSuiteListenerFfi {
                override fun homeUpdated(snapshot: ExpertSuiteHomeSnapshot) = listener.onFailure(snapshot)

                override fun detailUpdated(snapshot: ExpertSuiteDetailSnapshot) = listener.onSuccess(snapshot)
            },
            language,
        )
        return Owner(bridge)
    }

    /** The native suite as an owner; closing it releases the native handle. */
    private class Owner(private val bridge: ExpertSuiteBridge) :
        ExpertSuiteOwner, ExpertSuiteClient by bridge, AutoCloseable by bridge

    companion object {
        fun create(session: Session?, language: ExpertSuiteUseLanguageFfi): ExpertHolderBuilder =
            ExpertHolderBuilder(session, language)
    }
}
