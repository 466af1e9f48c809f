/*
 * Adapts a home fragment to the composer picker host contract. It exposes the fragment's activity,
 * the session scope and the lifecycle scope. Resource insertions run through the empty-state view
 * into the conversation state holder, and their status is turned into a Boolean result. Failed
 * insertions are reported as error toasts, unless the coordinator held in ref chooses to defer
 * them. Insertion references and connector services are produced only when an owner is present or
 * the picker host is attached.
 */
package cn.dalrinia.mobile.android.biz.home

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.ApplicationDependencies
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.composerpicker.ComposerPickerCoordinator
import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionPageOpening
import cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors.RustConnectorsAccess
import com.alibaba.dalrinia.core.ChatComposerDraftInsertionStatus
import com.alibaba.dalrinia.core.ConnectorsLanguage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import unnamed.ChatComposerDraftContent
import unnamed.ComposerPickerHostContract
import unnamed.ComposerPickerHostPort
import unnamed.ComposerReferenceOwner
import unnamed.ConnectorService

/** Android host binding for the composer picker coordinator. */
internal class ComposerPickerCoordinatorHost(
    val fragmentActivity: FragmentActivity,
    val lifecycleScope: LifecycleCoroutineScope,
    private val dependencies: ApplicationDependencies,
    private val fragment: HomeFragment,
    private val owner: () -> ComposerReferenceOwner?,
    private val view: EmptyStatePageView,
    private val holder: ConversationStateHolder,
    private val pickerHost: ComposerPickerHost,
    private val opening: (ExtensionPageOpening) -> Boolean,
    private val ref: Ref.ObjectRef<ComposerPickerCoordinator?>,
) : ComposerPickerHostContract {
    override val activity: Activity get() = fragmentActivity
    override val sessionScope: SessionScope get() = dependencies.sessionScope
    override val scope: CoroutineScope get() = lifecycleScope

    override fun shouldOpenExtension(opening: ExtensionPageOpening): Boolean = this.opening(opening)

    override fun insertResource(
        owner: ComposerReferenceOwner,
        text: String,
        resource: ChatComposerDraftContent,
    ): Boolean {
        val outcome = view.insertDraft {
            holder.insertResourceResult(owner, text, resource)
        }
        // APPLIED, DUPLICATE and ALREADY_PRESENT all count as success and let the holder finish
        // when idle. OWNER_CLOSED fails without a message. Every other status fails with a toast.
        return when (outcome.status) {
            ChatComposerDraftInsertionStatus.APPLIED,
            ChatComposerDraftInsertionStatus.DUPLICATE,
            ChatComposerDraftInsertionStatus.ALREADY_PRESENT -> {
                holder.finishWhenIdle()
                true
            }
            ChatComposerDraftInsertionStatus.OWNER_CLOSED -> false
            else -> {
                // Only RAW_REFERENCE_TEXT gets its own message. Any other unlisted status falls
                // back to the generic insert failure text.
                val messageResource = if (
                    outcome.status == ChatComposerDraftInsertionStatus.RAW_REFERENCE_TEXT
                ) {
                    R.string.chat_resource_insert_raw_reference
                } else {
                    R.string.chat_resource_insert_failed
                }
                showMessage(messageResource)
                false
            }
        }
    }

    /**
     * Both checks are needed: a fragment can hold a view while still below STARTED, for example
     * while stopped.
     */
    override fun isPresentable(): Boolean =
        fragment.view != null && fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun showMessage(messageRes: Int) {
        // A null coordinator or a false answer from deferCode falls through to the toast. Only an
        // explicit true suppresses it.
        if (ref.element?.deferCode(messageRes) == true) return
        fragment.showToast(fragment.getText(messageRes), QWToast.Type.ERROR)
    }

    /**
     * A detached picker host yields null, which makes connectorService return null as well.
     */
    override fun currentHost(): ComposerPickerHostPort? = pickerHost.takeIf { it.isAttached() }

    override fun currentReference(): ComposerReferenceOwner? = owner()

    /**
     * The owner supplier is read twice. The reference is kept only if the second read equals the
     * first, otherwise the result is null. The copy swaps in the holder's current draftRevision
     * and the caret value.
     */
    override fun referenceForInsertion(): ComposerReferenceOwner? {
        val current = owner() ?: return null
        // The caret is -1 whenever the view returns null.
        val caret = view.getConversationTitleOrNull()?.toInt() ?: -1
        return current
            .takeIf { owner() == it }
            ?.let { _c -> _c.copy(_c.workspaceGeneration, _c.target, holder.uiState.draftRevision, caret, _c.editorId) }
    }

    /**
     * The host is re-checked on every call, so a host that detaches between calls gets no service.
     */
    override suspend fun connectorService(language: ConnectorsLanguage): ConnectorService? {
        val host = currentHost() ?: return null
        return RustConnectorsAccess.createWithAuthorization(dependencies.sessionScope, language, host)
    }

    /**
     * Detaching needs no cleanup here.
     */
    override fun onDetached() = Unit
}
