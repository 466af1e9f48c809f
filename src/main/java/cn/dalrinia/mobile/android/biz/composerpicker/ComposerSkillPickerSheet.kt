/*
 * Runs the composer's skill picker sheet. A ComposerPickerSheetShell panel shows rows built from
 * the states that a SkillMarketStateHolder pushes to render. show opens the dialog, subscribes
 * render once and starts the holder. render chooses between the empty, status, loading and row
 * views, then applyState reports notices and any install row. A use request passes through
 * acceptReference, which can veto it; a delivered use sets suppressed and dismisses the panel, so
 * row actions stay blocked until the next show. After dispose sets closed, show, render,
 * reloadIfShown, cancelLoading and row actions all return early.
 */
package cn.dalrinia.mobile.android.biz.composerpicker

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogScaffoldViewKt.failureMessageRes
import cn.dalrinia.mobile.android.biz.extensions.skill.SkillMarketStateHolder
import com.alibaba.dalrinia.core.ChatResult
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SkillFailureKind
import com.alibaba.dalrinia.core.SkillNoticeKind
import com.alibaba.dalrinia.core.SkillRetryTarget
import com.alibaba.dalrinia.core.SkillRowAction
import unnamed.ComposerStateMapper
import unnamed.ReferenceKey
import unnamed.SkillListState
import unnamed.SkillMarketState as SkillMarketPageState
import unnamed.SkillMarketSnapshot
import unnamed.SkillUseReference
import unnamed.closeResource
import unnamed.toLogAttributes

/**
 * sessionId is not stored or read anywhere in the class body. The panel gets onSelect and
 * onDismiss, while acceptFilter and onRejected only ever run inside acceptReference.
 */
internal class ComposerSkillPickerSheet(
    private val context: Context,
    private val sessionProvider: () -> Session?,
    sessionId: String,
    private val acceptFilter: (SkillUseReference) -> Boolean,
    private val onRejected: () -> Unit,
    onSelect: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    internal val panel = ComposerPickerSheetShell(
        context,
        ComposerPickerKind.SKILLS,
        onSelect,
        onDismiss,
    )
    // The holder's own constructor: the use template is the default skill prompt (as the skills
    // page passes it), the filter accepts or rejects a pending use, a delivered use closes the panel.
    private val marketState: SkillMarketStateHolder = SkillMarketStateHolder(
        sessionProvider,
        context.getString(R.string.skills_use_default_prompt),
        ::acceptReference,
        {
            // suppressed is set before the dismiss, so acceptReference and performRowAction refuse
            // anything fired during or after it until show clears the flag.
            suppressed = true
            panel.dismissDialog()
        },
    )

    /**
     * Created at most once, by the first show, and kept across dismiss and show cycles; only
     * dispose closes it and sets it back to null.
     */
    private var pageSubscription: AutoCloseable? = null
    /**
     * Deduplicates notices: if two snapshots both carry notice id 7, only the first produces a
     * toast.
     */
    private var lastNoticeId: Long? = null
    /**
     * Caches one row view per key, so later renders rebind the same views instead of creating new
     * ones.
     */
    private val rowViews: LinkedHashMap<ReferenceKey, ComposerSkillPickerRowView> = linkedMapOf()
    /**
     * Keeps the install-row warning to one log per sheet instance.
     */
    private var installRowReported: Boolean = false
    private var suppressed: Boolean = false
    private var closed: Boolean = false

    init {
        // When the panel reports scrolling to the bottom, the selection is cleared only if the
        // mapper calls the current list an initial load state.
        panel.onScrollBottom = {
            val list = marketState.state.snapshot?.list
            if (list != null && ComposerStateMapper.INSTANCE.isInitialLoadState(list)) {
                marketState.clearSelection()
            }
        }
    }

    internal val isPanelVisible: Boolean
        get() = panel.isDialogShowing

    /**
     * While closed or suppressed this returns false without asking acceptFilter. On a veto it
     * suspends the holder before calling onRejected.
     */
    private fun acceptReference(reference: SkillUseReference): Boolean {
        if (closed || suppressed) return false
        val accepted = acceptFilter(reference)
        if (!accepted) {
            marketState.suspend()
            onRejected()
        }
        return accepted
    }

    private fun applyState(state: SkillMarketSnapshot) {
        // Every notice kind except INSTALL_SUCCEEDED shows an error toast. A notice without a
        // failure falls back to the SERVICE message.
        state.notice?.let { notice ->
            if (lastNoticeId != notice.id) {
                lastNoticeId = notice.id
                if (notice.kind != SkillNoticeKind.INSTALL_SUCCEEDED) {
                    val failureKind = notice.failure?.kind ?: SkillFailureKind.SERVICE
                    val message = context.getText(failureMessageRes(failureKind))
                    panel.showToast(message, QWToast.Type.ERROR)
                }
            }
        }
        if (!installRowReported && state.list.rows.any { it.action == SkillRowAction.INSTALL }) {
            installRowReported = true
            Log.warn(
                message = "composer skill picker received an install row",
                target = "skills",
                fields = toLogAttributes(
                    "cause" to "unexpected_action: the installed list contained a row whose action is install",
                    "impact" to "the row is shown as unavailable and cannot be tapped",
                    "recovery" to "check the installed list mapping in the skill market owner",
                ),
            )
        }
    }

    fun dispose() {
        if (closed) return
        closed = true
        pageSubscription?.closeResource()
        pageSubscription = null
        marketState.dispose()
        rowViews.clear()
        panel.dismissDialog()
    }

    fun refresh() {
        panel.dismissDialog()
    }

    fun reloadIfShown() {
        if (!closed && panel.isDialogShowing) marketState.start()
    }

    fun cancelLoading() {
        if (!closed) marketState.stop()
    }

    /**
     * The checks run in a fixed order: not refreshable, then unavailable, then no snapshot, then
     * the list. applyState runs only when all of these pass, so a notice that arrives in any
     * earlier case gets no toast and leaves lastNoticeId unchanged.
     */
    private fun render(state: SkillMarketPageState) {
        if (closed) return
        val snapshot = state.snapshot
        val list = snapshot?.list
        if (!ComposerStateMapper.INSTANCE.allowsRefresh(list, state.unavailable)) {
            panel.showEmptyState(
                QWDesignAsset.QW_ICON_TAB_SKILLS,
                R.string.composer_extension_picker_skills_empty,
            )
            return
        }
        // A snapshot whose list phase is Pending does not switch to main content here; renderList
        // then shows loading instead.
        if (state.unavailable || (snapshot != null && list?.phase !is ChatResult.Pending)) {
            panel.showMainContent()
        }
        if (state.unavailable) {
            panel.showStatus(false, context.getText(R.string.skills_failure_service)) {
                marketState.resumeLoading()
            }
            return
        }
        if (snapshot == null) {
            panel.showLoading()
            return
        }
        renderList(snapshot.list)
        applyState(snapshot)
    }

    /**
     * Failed offers a first-page retry and returns before any rows are touched.
     */
    private fun renderList(state: SkillListState) {
        // Only Cancelled (the loaded list) reaches renderRows; Idle (the empty list) returns without
        // touching the rows.
        when (val phase = state.phase) {
            is ChatResult.Pending -> {
                panel.showLoading()
                return
            }

            is ChatResult.Failed -> {
                panel.showStatus(false, context.getText(failureMessageRes(phase.failure.kind))) {
                    marketState.requestRetry(SkillRetryTarget.FIRST_PAGE)
                }
                return
            }

            is ChatResult.Idle -> return
            else -> {}
        }
        renderRows(state)
    }

    /**
     * retainAll drops cached views whose keys left the list, and the views are then added in
     * state.rows order.
     */
    private fun renderRows(state: SkillListState) {
        panel.addSectionTitle(context.getText(R.string.skills_tab_installed))
        val expectedKeys = state.rows.mapTo(LinkedHashSet()) { it.key }
        rowViews.keys.retainAll(expectedKeys)
        state.rows.forEach { row ->
            val rowView = rowViews.getOrPut(row.key) { ComposerSkillPickerRowView(context) }
            (rowView.parent as? LinearLayout)?.removeView(rowView)
            rowView.bind(
                row,
                { performRowAction(row.key) },
                { marketState.useSkill(row.key) },
            )
            panel.listContainer.addView(
                rowView,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )
        }
        when {
            // The footer follows a priority order: the loading spinner first, then a next-page
            // retry on failure, and the no-more hint only when the mapper reports loaded rows.
            state.loadingMore -> panel.showStatus(true, null, null)
            state.loadMoreFailure != null -> {
                panel.showStatus(false, context.getText(R.string.skills_list_load_more_failed)) { marketState.requestRetry(SkillRetryTarget.NEXT_PAGE) }
            }

            ComposerStateMapper.INSTANCE.hasLoadedRows(state) -> panel.showNoMoreHint()
        }
        panel.notifyIfAtBottom()
    }

    /**
     * Does nothing if the sheet is closed or already showing. The subscription is made after the
     * dialog opens and before start, so the first pushed state renders into a visible panel.
     */
    fun show() {
        if (closed || panel.isDialogShowing) return
        suppressed = false
        panel.showDialog()
        if (pageSubscription == null) {
            pageSubscription = marketState.subscribe(::render)
        }
        marketState.start()
    }

    /**
     * Tapping a row dispatches the use; delivery then goes through acceptReference and the
     * holder's close callback.
     */
    private fun performRowAction(key: ReferenceKey) {
        if (closed || suppressed) return
        marketState.dispatchUse(key)
    }

    /**
     * Unlike the other public methods, this one does not check closed.
     */
    fun markSticky() {
        panel.tinted = true
    }
}
