/*
 * Drives an expert-suite picker sheet. It wraps a ComposerPickerSheetShell, subscribes to
 * ExpertSuiteStateHolder state, draws that state as an empty screen, a status line, a loading view
 * or a list of reused row views, and turns each new use outcome into one UseResultListener call.
 * Callers open it through showLoading or search, which set up the subscription and start the
 * holder. Scrolling to the bottom asks for the next page only when the footer resolves to
 * LOAD_MORE. After close, search, refresh, showLoading, suspendLoadMore and showFailure return at
 * once.
 */
package cn.dalrinia.mobile.android.biz.composerpicker

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteStateHolder
import com.alibaba.dalrinia.core.ExpertSuiteEvent
import com.alibaba.dalrinia.core.ExpertSuiteUseFailureFfi
import unnamed.Closeables3
import unnamed.ConfigurationCompat2
import unnamed.ComposerStateMapper
import unnamed.ExpertListState
import unnamed.ExpertSuiteCard
import unnamed.ExpertSuitePageState
import unnamed.ExpertSuiteModelsKt.parseLanguage
import unnamed.pickLocalized
import unnamed.ExpertSuiteModelsKt.pickTitle
import unnamed.useFailureMessageRes
import kotlin.ULong

class ComposerExpertPickerSheet(
    private val context: Context,
    private val stateHolder: ExpertSuiteStateHolder,
    private val callback: UseResultListener,
    onSelect: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    internal val panel = ComposerPickerSheetShell(
        context,
        ComposerPickerKind.EXPERT_SUITE,
        onSelect,
        onDismiss,
    ).apply {
        // A missing home or installed list means no page is loaded yet, so nothing is requested.
        onScrollBottom = {
            val expertState = stateHolder.state.home?.installed
            if (expertState != null && ComposerStateMapper.INSTANCE.resolveFooter(expertState) == ComposerExpertFooter.LOAD_MORE) {
                stateHolder.loadNextPage()
            }
        }
    }
    /**
     * When the configuration has no first locale, an empty tag is passed to parseLanguage.
     */
    private val language = parseLanguage(
        ConfigurationCompat2.getLocales(context.resources.configuration)[0]?.toLanguageTag() ?: "",
    )
    /**
     * Row views are cached by card id, so a card that stays in the list keeps its view across
     * renders.
     */
    private val rowViews = linkedMapOf<String, ComposerExpertPickerRowView>()
    /**
     * A non-null handle means a subscription already exists, so startObserving never subscribes
     * twice.
     */
    private var observer: AutoCloseable? = null
    /**
     * The id of the last handled outcome; later states that repeat the same outcome are ignored.
     */
    private var lastEventId: ULong? = null
    /**
     * Set only by close and never reset.
     */
    private var closed = false

    fun isShowing(): Boolean = panel.isDialogShowing()

    fun search(query: String) {
        if (closed) return
        // The subscription is set up before the holder starts and the query is committed, so
        // states these calls produce reach onState.
        startObserving()
        stateHolder.start()
        stateHolder.commitSearch(query)
    }

    fun refresh() {
        if (closed) return
        stateHolder.start()
        // Renders the current state directly rather than waiting for the next emission.
        onState(stateHolder.state)
    }

    fun showLoading() {
        // If the dialog is already showing, the call returns without reopening it or restarting
        // the holder.
        if (closed || panel.isDialogShowing()) return
        panel.showDialog()
        startObserving()
        stateHolder.start()
    }

    fun hidePanel() {
        panel.dismissDialog()
    }

    fun suspendLoadMore() {
        if (closed) return
        stateHolder.stop()
    }

    fun resumeLoadMore() {
        panel.tinted = true
    }

    fun startObserving() {
        if (observer == null) {
            observer = stateHolder.subscribe(::onState)
        }
    }

    private fun onState(state: ExpertSuitePageState) {
        if (closed) return
        renderState(state)
        // Each use outcome is handled once; prefills wait until the callback is ready.
        val outcome = state.home?.useOutcome ?: return
        if (outcome.outcomeId.toULong() == lastEventId) return
        // This returns before lastEventId is recorded, so the same prefill is handled on a later
        // state once the callback is ready.
        if (outcome.kind is ExpertSuiteEvent.PrefillEvent && !callback.isReady()) return
        lastEventId = outcome.outcomeId.toULong()
        when (val kind = outcome.kind) {
            is ExpertSuiteEvent.PrefillEvent -> {
                val reference = outcome.reference
                // Without a reference, the prepared reference is cleared and the insert-failed
                // message is passed on.
                if (reference == null) {
                    stateHolder.clearPreparedReference(outcome.outcomeId)
                    callback.onRejected(R.string.chat_resource_insert_failed)
                    return
                }
                // An accepted reference is consumed; a rejected one only has its prepared
                // reference cleared.
                if (callback.accepts(reference)) {
                    stateHolder.consumeUse(outcome.outcomeId)
                    callback.onCancelled()
                } else {
                    stateHolder.clearPreparedReference(outcome.outcomeId)
                    // A rejected reference shows no error of its own.
                    callback.onRejected(null)
                }
            }

            is ExpertSuiteEvent.ConnectEvent -> {
                // The outcome is consumed before the connector and kit ids are handed to the
                // callback.
                stateHolder.consumeUse(outcome.outcomeId)
                callback.onFailed(kind.connectorId, kind.expertKitId)
            }

            is ExpertSuiteEvent.FailedEvent -> {
                stateHolder.consumeUse(outcome.outcomeId)
                callback.onFailure(kind.failure)
            }
        }
    }

    private fun renderState(state: ExpertSuitePageState) {
        val expertState = state.home?.installed
        // An unavailable owner takes priority over the empty screen and shows a retry status at
        // 145 instead.
        if (!state.ownerUnavailable && !ComposerStateMapper.INSTANCE.shouldShowList(expertState)) {
            panel.showEmptyState(
                QWDesignAsset.QW_ICON_TAB_EXPERT_SUITE,
                R.string.composer_extension_picker_expert_suite_empty,
            )
            return
        }
        val body = ComposerStateMapper.INSTANCE.resolveBody(expertState)
        // With the owner available and body LOADING, showMainContent is skipped and only
        // panel.showLoading runs.
        if (state.ownerUnavailable || body != ComposerExpertBody.LOADING) {
            panel.showMainContent()
        }
        if (state.ownerUnavailable) {
            panel.showStatus(false, context.getText(R.string.expert_suite_failure_list)) {
                stateHolder.retryOwner()
            }
            return
        }
        when (body) {
            ComposerExpertBody.LOADING -> panel.showLoading()
            ComposerExpertBody.EMPTY -> Unit
            ComposerExpertBody.FAILED -> panel.showStatus(false, context.getText(R.string.expert_suite_failure_list)) {
                stateHolder.retryList()
            }

            // A ROWS body with no installed list renders nothing.
            ComposerExpertBody.ROWS -> renderRows(expertState ?: return, state.home?.using)
        }
    }

    private fun renderRows(list: ExpertListState, using: String?) {
        panel.addSectionTitle(context.getText(R.string.skills_tab_installed))
        val activeIds = list.cards.mapTo(mutableSetOf(), ExpertSuiteCard::id)
        // Drops cached rows whose cards left the list; for example, cached a, b and c with cards b
        // and d keeps b and creates d.
        rowViews.keys.retainAll(activeIds)
        list.cards.forEach { card ->
            val row = rowViews.getOrPut(card.id) { ComposerExpertPickerRowView(context) }
            (row.parent as? LinearLayout)?.removeView(row)
            row.bind(
                pickTitle(card, language),
                pickLocalized(card.descriptionZh, card.descriptionEn, "", language),
                card,
                using,
            ) {
                // A tap only prepares the use; its result comes back later as useOutcome and is
                // handled in onState.
                stateHolder.prepareUse(card.id)
            }
            panel.listContainer.addView(
                row,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            )
        }
        // LOAD_MORE draws nothing here because the next page is requested by the scroll callback.
        when (ComposerStateMapper.INSTANCE.resolveFooter(list)) {
            ComposerExpertFooter.LOADING_MORE -> panel.showStatus(true, null, null)
            ComposerExpertFooter.RETRY -> panel.showStatus(false, context.getText(R.string.skills_list_load_more_failed)) {
                stateHolder.loadNextPage()
            }

            ComposerExpertFooter.NO_MORE -> panel.showNoMoreHint()
            ComposerExpertFooter.LOAD_MORE,
            ComposerExpertFooter.NONE,
            -> Unit
        }
        panel.notifyIfAtBottom()
    }

    fun showFailure(failure: ExpertSuiteUseFailureFfi) {
        if (closed) return
        panel.showToast(context.getText(useFailureMessageRes(failure)), QWToast.Type.ERROR)
    }

    fun close() {
        if (closed) return
        // Marking the sheet closed first makes onState ignore any state that arrives while the
        // subscription and holder are being closed.
        closed = true
        observer?.let { Closeables3.close(it) }
        observer = null
        stateHolder.close()
        rowViews.clear()
        panel.dismissDialog()
    }
}
