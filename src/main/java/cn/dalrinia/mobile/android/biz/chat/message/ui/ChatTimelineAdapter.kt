/*
 * Drives a RecyclerView chat timeline. Each submitted ChatRow list has the members of collapsed
 * result processes filtered out, is wrapped in a TimelineSnapshot, and is diffed using stable ids
 * hashed from row keys. getItemViewType picks a view type, onCreateViewHolder builds the holder
 * for it, and bindRowToHolder pairs the row with that holder. A generation counter, bumped by
 * close and setSessionId, is stamped on each holder when it is bound, and callbacks made at bind
 * time compare against it, so work from an earlier session or a closed adapter is dropped.
 * Expansion state for plans, user messages, tool groups and result processes lives in the adapter
 * and is pruned each time a list commits. A lazily created ChatResultProcessTransition, installed
 * as the item animator, animates expand and collapse and follows list commits and size changes.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.graphics.Rect
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.LruCache
import unnamed.MeasuredSize
import unnamed.MeasurementKey
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageDisplayState
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPlanState
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserMessageDisplayMode
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import cn.dalrinia.mobile.android.biz.chat.state.ChatMessageTail
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserQuestion
import cn.dalrinia.mobile.android.biz.chat.ui.ChatMessageContextMenu
import com.alibaba.dalrinia.core.OpenAction
import unnamed.ChatFailureCardChecks
import unnamed.ChatMarkdownBlockBinding
import unnamed.ChatMarkdownCacheEntry
import unnamed.ChatMarkdownCacheKey
import unnamed.ChatMessageFile
import unnamed.ChatPermissionDecision
import unnamed.ChatTextMessageActionRequest
import unnamed.ChatThinkingHolder
import unnamed.ChatTimeFormatter
import unnamed.ChatToolSourceRequest
import unnamed.LinkResult
import unnamed.QWImageViewerRequest
import unnamed.TextLinkTouchHandler
import unnamed.TimelineSnapshot
import unnamed.ToolTitleFormatter
import unnamed.deferredUiText
import unnamed.webPreviewActionText

/**
 * Most constructor callbacks are only handed on to the holders built in onCreateViewHolder. The
 * adapter itself calls onGroupToggle, onRowsSettled, onRowsChanged, onCurrentListCommitted,
 * onSnapshotReady, onMessageRendered and onPermissionDecision. By default onCopyMessage forwards
 * the copied text to onLinkAction and drops the turn index.
 */
class ChatTimelineAdapter(
    private val displayMode: ChatUserMessageDisplayMode = ChatUserMessageDisplayMode.CLOUD,
    private val onUserMessageAction: (ChatRow.User) -> Unit,
    private val onOpenMessageActions: (ChatTextMessageActionRequest) -> Boolean,
    private val onSelectionChanged: (List<TextView>, Int, Int) -> Boolean,
    private val onViewLongPress: (View) -> Unit,
    private val onLinkAction: (String) -> Unit,
    private val onCopyMessage: (String, UInt) -> Unit = { text, _ -> onLinkAction(text) },
    private val onUriClick: (Uri) -> Unit,
    private val onUrlClick: (String) -> Unit = {},
    private val onAssistantAction: (OpenAction) -> Unit = {},
    private val onRichContentClick: ((ChatToolSourceRequest) -> Unit)? = null,
    private val onRichToolEvent: ((String, ULong, String) -> Unit)? = null,
    private val onToolAction: ((String, ULong) -> Unit)? = null,
    private val onCurrentListCommitted: ((List<ChatRow>) -> Unit)? = null,
    private val onSnapshotReady: ((TimelineSnapshot) -> Unit)? = null,
    private val onRowsSettled: (() -> Unit)? = null,
    private val onRowsChanged: (() -> Unit)? = null,
    private val onGroupToggle: ((String) -> Unit)? = null,
    private val onRestart: () -> Unit,
    private val onTurnRestart: () -> Unit,
    private val onFailureAction: (String) -> Unit = {},
    private val imageLoader: (String, (ImageSource) -> Unit) -> AutoCloseable = { _, _ -> AutoCloseable { } },
    private val thumbnailLoader: ((String, (ImageSource) -> Unit) -> AutoCloseable)? = null,
    private val fileLoader: (String, String, (String) -> Unit) -> AutoCloseable = { _, _, _ -> AutoCloseable { } },
    private val attachmentLoader: ((ChatMessageFile, Int?, (ImageSource?) -> Unit) -> AutoCloseable?)? = null,
    private val markdownRenderer: (String, String) -> LinkResult? = { _, _ -> null },
    private val onAttachmentClick: (ChatMessageFile) -> Unit = {},
    private val onFileAction: (QWImageViewerRequest) -> Unit = {},
    private val onArtifactsEntryClick: () -> Unit = {},
    private val onWebPreviewOpen: (String) -> Unit = {},
    private val onWebPreviewAction: (String) -> Unit = {},
    private val questionPanelStateProvider: (ChatRow.QuestionPanelRow) -> ChatQuestionPanelView.Listener,
    private val onPermissionDecision: (ChatPermissionDecision) -> Unit,
    private val selectable: Boolean = false,
    private val onMessageRendered: (() -> Unit)? = null,
) : ListAdapter<ChatRow, RecyclerView.ViewHolder>(RowDiff()), AutoCloseable {
    // Holds up to 256 entries, because LruCache counts each entry as one by default. It is only
    // exposed through getMarkdownCache and is emptied by resetState.
    private val markdownCache = LruCache<ChatMarkdownCacheKey, ChatMarkdownCacheEntry>(256)

    /** The row images' sizes measured once loaded, so a rebound image keeps its size before its drawable loads. */
    @JvmField
    val measurementCache = LruCache<MeasurementKey, MeasuredSize>(256)
    // Tool group expansion, keyed by group id and tool count. Pruned to the groups present in each
    // committed list.
    private val toolGroupState = ChatToolGroupPresentationState()
    // Plan expansion keyed by plan row id. An entry is created on the plan's first bind and
    // dropped once the plan leaves the committed list.
    private val planExpanded = mutableMapOf<String, Boolean>()
    // User message expansion as reported back by ChatUserMessageLayout. A missing entry is passed
    // to the layout as false.
    private val userExpanded = mutableMapOf<String, Boolean>()
    // Result processes that are expanded. submitList hides the member rows of every process not
    // expanded here.
    private val resultProcessExpansion = ChatResultProcessExpansion()
    // The last list passed to submitList, before filtering. toggleResultProcess resubmits it so
    // hidden rows can be computed again, while currentList holds only the filtered rows.
    private var currentRows: List<ChatRow> = emptyList()
    // A single coordinator shared by every AssistantHolder. After each commit it keeps only the
    // table identities of markdown rows still in the list.
    private val tableScrollCoordinator = ChatMarkdownTableScrollCoordinator()
    // Attachment views of the user and artifact holders bound so far, so that foreground changes
    // reach them between binds.
    private val attachmentViews = mutableSetOf<ChatMessageAttachmentContentView>()
    private var foregroundActive = true
    // The generation each holder was last bound under. A holder whose entry differs from
    // generation counts as stale in the interaction and attach checks.
    private val holderGenerations = mutableMapOf<RecyclerView.ViewHolder, Long>()
    // Snapshot from the most recent submit. Replacing it lets commit callbacks from older submits
    // see that they are outdated.
    private var committedSnapshot: TimelineSnapshot? = null
    // Set only inside the commit callback, once the differ has applied committedSnapshot. It is
    // null from the submit until then.
    private var pendingSnapshot: TimelineSnapshot? = null
    // Created on the first result process toggle that happens while a RecyclerView is attached.
    // Dropped on detach.
    private var resultProcessTransition: ChatResultProcessTransition? = null
    private var recyclerView: RecyclerView? = null
    // Bumped by close and setSessionId. Callbacks capture it at bind time and do nothing once it
    // has moved on.
    private var generation = 0L
    private var sessionId: String? = null
    private var closed = false
    // True only while toggleResultProcess resubmits, so that submitList neither restarts nor
    // cancels the transition that was just started.
    private var submittingList = false
    // Stable ids let toggleResultProcess find the header again with findViewHolderForItemId, and
    // let the transition track rows by hashed id.
    init { setHasStableIds(true) }
    // Unbinds every holder bound so far and clears all per-row state and caches. It neither bumps
    // generation nor empties the adapter's list; callers that need those do them separately.
    fun resetState() {
        resultProcessTransition?.cancelAnimation()
        committedSnapshot = null
        pendingSnapshot = null
        // Iterates over a copy, because the map is cleared right after.
        holderGenerations.keys.toList().forEach(::unbindHolder)
        holderGenerations.clear()
        attachmentViews.clear()
        toolGroupState.retainKeys(emptySet())
        planExpanded.clear(); userExpanded.clear(); resultProcessExpansion.clear()
        currentRows = emptyList(); tableScrollCoordinator.clear(); markdownCache.evictAll()
    }
    fun getMarkdownCache(): LruCache<ChatMarkdownCacheKey, ChatMarkdownCacheEntry> = markdownCache

    // True only when the snapshot is the one last submitted, its commit callback has already run,
    // the session is unchanged and the adapter shows exactly its rows. Used as the predicate for
    // schedulePreDraw, so a pre-draw step queued for an older list does nothing.
    fun isSnapshotCurrent(snapshot: TimelineSnapshot?): Boolean = snapshot != null && !closed &&
        snapshot === committedSnapshot && snapshot === pendingSnapshot &&
        snapshot.sessionId == sessionId && snapshot.rows == currentList

    // Maps a process's member keys to the stable item ids of matching rows in currentRows.
    // Markdown rows match on messageId and other rows on key. Member keys with no row in
    // currentRows add nothing.
    private fun collectRowIds(row: ChatRow.ResultProcessRow): Set<Long> =
        currentRows.filter { (if (it is ChatRow.MarkdownRow) it.messageId else it.key) in row.memberKeys }
            .mapTo(mutableSetOf()) { hashSessionId(it.key) }

    // Ignored after close. Going to the background cancels any result process animation. Every
    // tracked attachment view and rich tool then takes the new state, and each holder's
    // interaction is recomputed; interaction stays off for holders the transition hides.
    fun setForegroundActive(active: Boolean) {
        if (closed) return; foregroundActive = active
        if (!active) resultProcessTransition?.cancelAnimation()
        attachmentViews.toList().forEach { v -> v.setForeground(active) }
        holderGenerations.keys.toList().forEach { h ->
            (h as? RichToolHolder)?.setForeground(active)
            updateHolderInteraction(h,
                resultProcessTransition?.isHidden(h) != true)
        }
    }

    // Repeated calls do nothing. Bumping generation invalidates the callbacks held by bound
    // holders. super.submitList is called directly because the overridden submitList returns early
    // once closed is set.
    override fun close() {
        if (closed) return; closed = true; foregroundActive = false
        resultProcessTransition?.close(); generation++; resetState(); super.submitList(null)
    }

    // Ignored after close or when the id is unchanged. A new id starts a fresh generation, clears
    // all per-row state and empties the list, so rows of the old session are never diffed against
    // rows of the new one.
    fun setSessionId(id: String) {
        if (closed || sessionId == id) return; sessionId = id; generation++
        resetState(); super.submitList(null)
    }

    // The id is the hash of the row key, so two rows with equal keys would share an id.
    override fun getItemId(position: Int): Long = hashSessionId(getItem(position).key)

    // Each row class maps to a view type. onCreateViewHolder must turn that type into a holder
    // that bindRowToHolder accepts for the row, or binding fails. A WarningRow whose error counts
    // as credits exhausted becomes TYPE_FAILURE_CARD and is bound by WarningStatusViewHolder;
    // other warnings share TYPE_FAILURE with FailureRow. A tool row with richContent becomes
    // TYPE_RICH_TOOL.
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is ChatRow.User -> TYPE_USER
        is ChatRow.AssistantRow, is ChatRow.MarkdownRow -> TYPE_ASSISTANT
        is ChatRow.TurnActionsRow -> TYPE_TURN_ACTIONS
        is ChatRow.ThinkingRow -> TYPE_THINKING
        is ChatRow.TextRow, is ChatRow.ResultRow -> TYPE_STATUS_MESSAGE
        is ChatRow.QuestionRow -> TYPE_QUESTION_SUMMARY
        is ChatRow.QuestionPanelRow -> TYPE_QUESTION_PANEL
        is ChatRow.PermissionRow -> TYPE_PERMISSION
        is ChatRow.WarningRow -> if (ChatFailureCardChecks.isCreditsExhausted(item.error)) TYPE_FAILURE_CARD else TYPE_FAILURE
        is ChatRow.FailureRow -> TYPE_FAILURE
        is ChatRow.RestartRow -> TYPE_SESSION_STATUS
        is ChatRow.MetadataRow -> TYPE_SESSION_STATUS_RESTART
        is ChatRow.StatusRow -> TYPE_STATUS_MESSAGE
        is ChatRow.TurnCancelledRow -> TYPE_SESSION_STATUS_ERROR
        is ChatRow.DeferredRow -> TYPE_DEFERRED
        is ChatRow.ToolRow -> if (item.content.tool.richContent == null) TYPE_TOOL else TYPE_RICH_TOOL
        is ChatRow.ToolGroupRow -> TYPE_TOOL_GROUP
        is ChatRow.ResultProcessRow -> TYPE_TOOL_GROUP_HEADER
        is ChatRow.PlanRow -> TYPE_PLAN
        is ChatRow.ArtifactRow -> TYPE_ARTIFACTS
        is ChatRow.MessageTailRow -> TYPE_MESSAGE_TAIL
        is ChatRow.LandingReserveRow -> TYPE_LANDING_RESERVE
        is ChatRow.SessionArtifactsEntryRow -> TYPE_SESSION_ARTIFACTS_ENTRY
        is ChatRow.WebPreviewEntryRow -> TYPE_WEB_PREVIEW_ENTRY
    }

    // enabled is the caller's own condition, usually that the transition does not hide the holder.
    // Interaction stays on only if the adapter is open and in the foreground, the holder was bound
    // in the current generation, and its item id is still in currentList; that last check scans
    // the whole list. Only ToolHolder and RichToolHolder react.
    internal fun updateHolderInteraction(
        holder: RecyclerView.ViewHolder,
        enabled: Boolean,
    ) {
        val interactionEnabled = enabled &&
            foregroundActive &&
            !closed &&
            holderGenerations[holder] == generation &&
            currentList.any { hashSessionId(it.key) == holder.itemId }
        (holder as? ToolHolder)?.setAnimationActive(interactionEnabled)
        (holder as? RichToolHolder)?.setInteractionEnabled(interactionEnabled)
    }

    // Runs when a header is clicked. The generation passed in is the one captured when the header
    // was bound, so clicks from headers bound before a session change or close are dropped. So are
    // clicks for a process that is gone from currentRows or whose members changed.
    internal fun toggleResultProcess(row: ChatRow.ResultProcessRow, generation: Long) {
        if (closed || !foregroundActive || generation != this.generation) return
        currentRows.filterIsInstance<ChatRow.ResultProcessRow>().firstOrNull {
            it.id == row.id && it.memberKeys == row.memberKeys
        } ?: return
        val list = recyclerView
        // The target state is the opposite of the stored one. The stored state flips only after
        // the animation has been set up.
        val expanded = !resultProcessExpansion.isExpanded(row.id)
        val anchorId = hashSessionId(row.id)
        // invoke returns Unit here, so onRowsSettled runs only when onGroupToggle is null.
        onGroupToggle?.invoke(row.id) ?: onRowsSettled?.invoke()
        if (list != null) {
            // Built once and kept as the list's item animator until the adapter is detached.
            val transition = resultProcessTransition ?: ChatResultProcessTransition(list, UpdateHolderInteractionAction(this))
                .also { resultProcessTransition = it; list.itemAnimator = it }
            // The transition receives the header's id, the ids of its member rows, the target
            // state, a callback that rotates the header, and a SetGroupExpandedAction.
            transition.start(
                anchorId,
                collectRowIds(row),
                expanded,
                {
                    // Checked again when the callback runs, since the adapter may have closed,
                    // left the foreground or changed session by then. The header is looked up by
                    // stable id because its position may have moved.
                    if (!closed && foregroundActive && generation == this.generation) {
                        (list.findViewHolderForItemId(anchorId) as? ToolGroupHeaderHolder)
                            ?.setExpanded(
                                expanded = expanded,
                                animate = true,
                            )
                    }
                },
                SetGroupExpandedAction(list, anchorId, expanded),
            )
        }
        resultProcessExpansion.toggle(row.id)
        // Resubmits the unfiltered rows so submitList recomputes which members are hidden. The
        // flag is cleared right after the call because only the code before the differ hand-off
        // reads it.
        submittingList = true
        submitList(currentRows, Runnable {
            if (!closed) onRowsChanged?.invoke()
        })
        submittingList = false
    }

    // Runs before rich tool content changes size. The transition records the current layout and
    // onRowsSettled runs. Ignored in the background or after close.
    internal fun beforeTimelineSizeChange() {
        if (!foregroundActive || closed) return
        resultProcessTransition?.captureLayout()
        onRowsSettled?.invoke()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so toggleResultProcess can build the transition and look up the header holder.
        this.recyclerView = recyclerView
    }

    // Clears per-row state and closes the transition. The transition is removed as item animator
    // only if it is still the installed one, so any other animator set on the list is left in
    // place.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        resetState()
        resultProcessTransition?.close()
        if (recyclerView.itemAnimator === resultProcessTransition) {
            recyclerView.itemAnimator = null
        }
        resultProcessTransition = null
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    // Ignored after close. The holder is stamped with the current generation before anything else,
    // because the interaction and attach checks compare against it.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (closed) return
        holderGenerations[holder] = generation
        // Registers the attachment view so later foreground changes reach it, then applies the
        // current foreground state.
        findAttachmentView(holder)?.let { view ->
            attachmentViews.add(view)
            view.setForeground(foregroundActive)
        }
        (holder as? RichToolHolder)?.setForeground(foregroundActive)
        // Margins depend on the previous row, so they are worked out on every full bind.
        applyRowMargins(holder, position)
        // Whether the transition was hiding this holder is read before binding, so maybeHide can
        // keep a rebound holder hidden while the animation runs.
        val wasHidden = resultProcessTransition?.isHiding(holder) == true
        val item = getItem(position)
        bindRowToHolder(holder, item)
        resultProcessTransition?.maybeHide(holder, wasHidden)
        // Interaction stays off while the transition hides the holder.
        updateHolderInteraction(holder, resultProcessTransition?.isHidden(holder) != true)
    }

    // Assistant rows with any payload are rebound in place. This path does not redo margins,
    // attachment registration or transition hiding. A question panel row carrying PAYLOAD_QUESTION
    // is rebound with a fresh listener from the provider. Anything else, including an empty
    // payload list, goes through super to the full bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (closed) return
        holderGenerations[holder] = generation
        val item = getItem(position)
        if (payloads.isNotEmpty() && holder is AssistantHolder && item is ChatRow.AssistantRow) {
            holder.bind(item)
            return
        }
        if (payloads.contains(PAYLOAD_QUESTION) && holder is QuestionPanelHolder && item is ChatRow.QuestionPanelRow) {
            holder.bind(item, questionPanelStateProvider(item))
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindRowToHolder(holder: RecyclerView.ViewHolder, item: ChatRow) {
        // Captured so the click and render callbacks made here can tell whether the adapter has
        // moved to a new generation by the time they fire.
        val boundGeneration = generation
        when {
            holder is UserHolder && item is ChatRow.User -> {
                // Expansion comes from userExpanded. Changes reported by the layout are stored
                // only if they arrive in the same generation that bound them.
                holder.bind(item, onUserMessageAction, onOpenMessageActions)
                (holder.itemView as? ChatUserMessageLayout)?.bind(
                    selectable,
                    userExpanded[item.id] == true,
                ) { expanded ->
                    if (!closed && boundGeneration == generation) {
                        // Runs before the new expansion is stored.
                        onMessageRendered?.invoke()
                        userExpanded[item.id] = expanded
                    }
                }
            }
            holder is AssistantHolder && item is ChatRow.AssistantRow -> holder.bind(item)
            holder is AssistantHolder && item is ChatRow.MarkdownRow -> holder.bindBlock(item)
            holder is ChatThinkingHolder && item is ChatRow.ThinkingRow -> holder.bind(item)
            holder is ChatStatusMessageViewHolder && item is ChatRow.TextRow -> holder.bindText(item)
            holder is ChatStatusMessageViewHolder && item is ChatRow.ResultRow -> holder.bindResult(item)
            // Status rows reuse the status message holder with the info icon.
            holder is ChatStatusMessageViewHolder && item is ChatRow.StatusRow -> holder.showText(item.text, QWDesignAsset.QW_ICON_TOAST_INFO)
            holder is ChatQuestionSummaryHolder && item is ChatRow.QuestionRow -> holder.bind(item)
            holder is QuestionPanelHolder && item is ChatRow.QuestionPanelRow -> holder.bind(
                item,
                questionPanelStateProvider(item),
            )
            // The decision carries the decisionRevision of the row this holder was bound with, not
            // of any later row with the same id. It is dropped if the adapter has closed, is in
            // the background or has moved on a generation.
            holder is ChatPermissionHolder && item is ChatRow.PermissionRow -> holder.bind(item) { id, choice ->
                if (!closed && foregroundActive && boundGeneration == generation) {
                    onPermissionDecision(
                        ChatPermissionDecision(
                            id,
                            choice,
                            item.permission.decisionRevision,
                        ),
                    )
                }
            }
            // Only warnings that are not credits exhausted reach this branch. Credits-exhausted
            // warnings are created as WarningStatusViewHolder and match the next branch.
            holder is ChatFailureHolder && item is ChatRow.WarningRow -> holder.bind(item, onFailureAction, onRestart)
            holder is WarningStatusViewHolder && item is ChatRow.WarningRow -> holder.bindWarning(item)
            holder is RestartStatusViewHolder && item is ChatRow.RestartRow -> holder.bindRestart(item, onRestart)
            holder is RestartStatusViewHolder && item is ChatRow.MetadataRow ->
                holder.bindMetadata(item, onTurnRestart)
            holder is TurnCancelledHolder && item is ChatRow.TurnCancelledRow -> holder.bind(item)
            holder is ChatFailureHolder && item is ChatRow.FailureRow -> holder.bind(item, onFailureAction, onRestart)
            holder is DeferredHolder && item is ChatRow.DeferredRow -> holder.bind(item, onRestart, onAttachmentClick)
            holder is ToolHolder && item is ChatRow.ToolRow -> holder.bind(item)
            holder is RichToolHolder && item is ChatRow.ToolRow -> holder.bind(item)
            // While the transition is animating this header, bind leaves its expanded state alone
            // so the running rotation is not snapped.
            holder is ToolGroupHeaderHolder && item is ChatRow.ResultProcessRow -> {
                val transition = resultProcessTransition
                holder.bind(
                    item.isExpanded,
                    transition != null && transition.isAnimating(hashSessionId(item.id)),
                ) {
                    toggleResultProcess(item, boundGeneration)
                }
            }
            // Expansion is looked up by group id and tool count. A toggle rebinds only this item;
            // a holder without a position does not notify.
            holder is ToolGroupHolder && item is ChatRow.ToolGroupRow ->
                holder.bind(item, toolGroupState.isExpanded(item.groupId, item.tools.size)) {
                    toolGroupState.toggle(item.groupId, item.tools.size)
                    holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(::notifyItemChanged)
                }
            holder is PlanHolder && item is ChatRow.PlanRow -> {
                // getOrPut stores the default on first bind, so a plan keeps the state it had when
                // first seen. Example: an ACTIVE plan starts expanded and stays expanded after it
                // stops being ACTIVE, until it is toggled.
                val expanded = planExpanded.getOrPut(item.id) {
                    item.plan.state == ChatPlanState.ACTIVE
                }
                // Opening the plan file goes through onAttachmentClick, with a file whose path and
                // id are both the given id and whose name is the localized plan-file label.
                holder.bind(item, expanded, { id ->
                    onAttachmentClick(
                        ChatMessageFile(
                            id,
                            id,
                            holder.itemView.context.getString(R.string.chat_remote_status_open_plan_file),
                            "",
                            false, null, null, null, null, null, false, 2016, null,
                        ),
                    )
                }) {
                    // Writes the inverse of the value captured at bind, then asks for a rebind so
                    // the card reads the new value.
                    planExpanded[item.id] = !expanded
                    holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(::notifyItemChanged)
                }
            }
            holder is ArtifactHolder && item is ChatRow.ArtifactRow -> holder.bind(item)
            holder is MessageTailHolder && item is ChatRow.MessageTailRow ->
                holder.bind(item, onRestart)
            holder is LandingReserveHolder && item is ChatRow.LandingReserveRow ->
                holder.bind(item)
            holder is AssistantTurnActionsHolder && item is ChatRow.TurnActionsRow ->
                holder.bind(item)
            holder is ArtifactsEntryHolder && item is ChatRow.SessionArtifactsEntryRow -> holder.bind()
            holder is WebPreviewEntryHolder && item is ChatRow.WebPreviewEntryRow ->
                holder.bind(item)
            else -> error("ChatRow and ViewHolder types do not match")
        }
    }

    // Removes the holder from generation and attachment tracking before unbinding, so later
    // foreground changes and resets skip it.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holderGenerations.remove(holder)
        findAttachmentView(holder)?.let(attachmentViews::remove)
        unbindHolder(holder)
        super.onViewRecycled(holder)
    }

    override fun onCurrentListChanged(previousList: List<ChatRow>, currentList: List<ChatRow>) {
        super.onCurrentListChanged(previousList, currentList)
        // Clean up orphan expand/collapse state
        val windowToolKeys = mutableSetOf<String>()
        val planKeys = mutableSetOf<String>()
        val activeMarkdownKeys = mutableSetOf<String>()
        // Collects the tool group, plan and markdown table keys still present in the new list.
        // Each tool group is also passed to recordDeepGroup with its tool count.
        currentList.forEach { row ->
            when (row) {
                is ChatRow.ToolGroupRow -> {
                    windowToolKeys += row.groupId
                    toolGroupState.recordDeepGroup(
                        row.groupId,
                        row.tools.size,
                    )
                }
                is ChatRow.PlanRow -> planKeys += row.id
                is ChatRow.MarkdownRow -> row.tablePresentation.tableIdentity?.let(activeMarkdownKeys::add)
                else -> Unit
            }
        }
        toolGroupState.retainKeys(windowToolKeys)
        planExpanded.keys.retainAll(planKeys)
        // User expansion is pruned against currentRows, the unfiltered rows. A user message hidden
        // inside a collapsed process therefore keeps its state, while the other maps are pruned
        // against the filtered list.
        userExpanded.keys.retainAll(currentRows.filterIsInstance<ChatRow.User>().map { it.id }.toSet())
        tableScrollCoordinator.retainKeys(activeMarkdownKeys)
        // A row's margin depends on the row before it, which can change without this holder being
        // rebound. So every tracked holder whose position lies inside the new list has its margins
        // worked out again.
        if (!closed) {
            holderGenerations.keys.toList().forEach { holder ->
                holder.bindingAdapterPosition
                    .takeIf { it in currentList.indices }
                    ?.let { applyRowMargins(holder, it) }
            }
            // Tells the owner about each committed list unless the adapter has closed.
            onCurrentListCommitted?.invoke(currentList)
        }
    }

    // Routes to the two-argument overload so every submit goes through the same filtering.
    override fun submitList(list: List<ChatRow>?) {
        submitList(list, null)
    }

    // Ignored after close. Steps, in order: remember the unfiltered rows, keep or cancel the
    // transition, prune expansion state, hide members of collapsed processes, then hand the
    // filtered rows to the differ with a callback that publishes the snapshot.
    override fun submitList(list: List<ChatRow>?, commitCallback: Runnable?) {
        if (closed) return
        val target = list.orEmpty(); currentRows = target
        val results = target.filterIsInstance<ChatRow.ResultProcessRow>()
        // On a submit from outside, a transition still animating one of the processes in the new
        // list is restarted with that process's current member ids. Otherwise any running
        // animation is cancelled.
        if (!submittingList) {
            val activeTransition = results.firstOrNull {
                resultProcessTransition?.isAnimating(hashSessionId(it.id)) == true
            }
            val transition = resultProcessTransition
            if (activeTransition != null) {
                transition?.restart(collectRowIds(activeTransition))
            } else {
                transition?.cancelAnimation()
            }
        }
        // Drops the expansion entries of processes that are not in the new list.
        resultProcessExpansion.retainKeys(results.map { it.id }.toSet())
        // Example: process P with memberKeys {t1, t2} and not expanded. Rows keyed t1 or t2, and
        // markdown rows whose messageId is t1 or t2, are removed, and P is copied with isExpanded
        // = false. Once P is expanded, nothing is removed and P carries isExpanded = true.
        val filtered = results.filterNot { resultProcessExpansion.isExpanded(it.id) }
        val hiddenIds = filtered.flatMap { it.memberKeys }.toSet()
        val rendered = target.filterNot { (if (it is ChatRow.MarkdownRow) it.messageId else it.key) in hiddenIds }
            .map { row -> if (row is ChatRow.ResultProcessRow) row.copy(
                isExpanded = resultProcessExpansion.isExpanded(row.id),
            ) else row }
        val snapshot = TimelineSnapshot(sessionId, rendered)
        // committedSnapshot moves to the new snapshot at once and pendingSnapshot is cleared, so
        // isSnapshotCurrent stays false until this submit's diff has been applied.
        committedSnapshot = snapshot; pendingSnapshot = null
        // A null list still reaches the differ as null and clears the adapter; any other list is
        // replaced by the filtered rows.
        super.submitList(list?.let { rendered }, Runnable {
            // The callback runs once the differ has applied the list, which may be after a later
            // submit. It acts only if this snapshot is still the last one submitted, the session
            // matches, and the shown rows are exactly its rows.
            if (!closed && committedSnapshot === snapshot &&
                sessionId == snapshot.sessionId && currentList == snapshot.rows
            ) {
                pendingSnapshot = snapshot
                onSnapshotReady?.invoke(snapshot)
                // onSnapshotReady may itself submit or close, so currency is checked again before
                // the caller's callback and the pre-draw step run.
                if (isSnapshotCurrent(snapshot)) {
                    commitCallback?.run()
                    resultProcessTransition?.schedulePreDraw { isSnapshotCurrent(snapshot) }
                }
            }
        })
    }

    // Runs after rich tool content has changed size. The pre-draw step is tied to the snapshot
    // pending at this moment, so it does nothing if another list commits first. With no pending
    // snapshot the check is always false.
    internal fun afterTimelineSizeChange() {
        if (!foregroundActive || closed) return
        onRowsChanged?.invoke()
        val installation = pendingSnapshot
        resultProcessTransition?.schedulePreDraw { isSnapshotCurrent(installation) }
    }

    // Skipped for holders bound under an earlier generation or whose position is no longer valid.
    // Attaching restores what detaching released: margins, attachment foreground, artifact
    // previews through refresh, and rich tool content, which onViewDetachedFromWindow unbinds.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (closed || holderGenerations[holder] != generation) return
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION || position >= currentList.size) return
        applyRowMargins(holder, position)
        findAttachmentView(holder)?.setForeground(foregroundActive)
        (holder as? ArtifactHolder)?.refresh()
        if (holder is RichToolHolder) {
            holder.setForeground(foregroundActive)
            (getItem(position) as? ChatRow.ToolRow)?.let(holder::bind)
        }
        updateHolderInteraction(
            holder,
            resultProcessTransition?.isHidden(holder) != true,
        )
    }

    // Only tool rows are changed. Worked numbers at density 2.0: a rich tool that follows any tool
    // row gets 6 × 2 + 0.5 = 12 px. A plain tool that follows another plain, non-standalone tool
    // of the same result process gets 2 × 2 + 0.5 = 4 px. Every other case gets 0. Adding 0.5
    // rounds to the nearest pixel.
    private fun applyRowMargins(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder !is ToolHolder && holder !is RichToolHolder) return
        val row = getItem(position) as? ChatRow.ToolRow ?:
            return
        val previousTool = (position - 1).takeIf { it >= 0 }
            ?.let(::getItem)
            ?.let { it as? ChatRow.ToolRow }
        // Views whose layout params carry no margins are left unchanged.
        val layoutParams = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val density = holder.itemView.resources.displayMetrics.density
        // Consecutive plain tools inside the same result process are drawn closer together.
        val topMarginPx = when {
            holder is RichToolHolder -> previousTool?.let { (6f * density + 0.5f).toInt() } ?: 0
            previousTool != null && !row.content.tool.isStandalone &&
                !previousTool.content.tool.isStandalone &&
                previousTool.content.tool.richContent == null &&
                currentRows.filterIsInstance<ChatRow.ResultProcessRow>()
                    .any { row.id in it.memberKeys && previousTool.id in it.memberKeys } ->
                (2f * density + 0.5f).toInt()
            else -> 0
        }
        // Layout params are reassigned only when the margin changes, since setting them requests a
        // new layout.
        if (layoutParams.topMargin != topMarginPx) {
            layoutParams.topMargin = topMarginPx
            holder.itemView.layoutParams = layoutParams
        }
    }
    // While off screen, rich tool content is released and attachment views leave the foreground;
    // onViewAttachedToWindow restores both.
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) { (holder as? RichToolHolder)?.unbind(); findAttachmentView(holder)?.setForeground(false); (holder as? ArtifactHolder)?.onDetached(); super.onViewDetachedFromWindow(holder) }

    // Four view types share the item_chat_session_status layout with different holders. The
    // question panel and the group header views are built in code rather than inflated.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_USER -> UserHolder(displayMode, inflater.inflate(R.layout.item_chat_user, parent, false), imageLoader, fileLoader, attachmentLoader, thumbnailLoader, onAttachmentClick, onFileAction, onViewLongPress, onUrlClick)
            TYPE_ASSISTANT -> AssistantHolder(inflater.inflate(R.layout.item_chat_assistant, parent, false), onSelectionChanged, onViewLongPress, onUriClick, markdownRenderer, imageLoader, onAttachmentClick, onFileAction, tableScrollCoordinator, onLinkAction, onAssistantAction)
            TYPE_DEFERRED -> DeferredHolder(inflater.inflate(R.layout.item_chat_deferred, parent, false))
            TYPE_MESSAGE_TAIL -> MessageTailHolder(inflater.inflate(R.layout.item_chat_assistant_tail, parent, false))
            TYPE_ARTIFACTS -> ArtifactHolder(inflater.inflate(R.layout.item_chat_artifacts, parent, false), imageLoader, thumbnailLoader, onAttachmentClick, onFileAction, attachmentLoader)
            TYPE_QUESTION_SUMMARY -> ChatQuestionSummaryHolder(inflater.inflate(R.layout.item_chat_question_summary, parent, false))
            TYPE_PERMISSION -> ChatPermissionHolder(inflater.inflate(R.layout.item_chat_permission, parent, false))
            TYPE_FAILURE -> ChatFailureHolder(inflater.inflate(R.layout.item_chat_failure, parent, false))
            TYPE_TOOL -> ToolHolder(inflater.inflate(R.layout.item_chat_tool, parent, false), onUriClick)
            TYPE_TOOL_GROUP -> ToolGroupHolder(inflater.inflate(R.layout.item_chat_tool_group, parent, false))
            TYPE_PLAN -> PlanHolder(inflater.inflate(R.layout.item_chat_plan, parent, false))
            TYPE_THINKING -> ChatThinkingHolder(inflater.inflate(R.layout.item_chat_thinking, parent, false))
            TYPE_STATUS_MESSAGE -> ChatStatusMessageViewHolder(inflater.inflate(R.layout.item_chat_status_message, parent, false))
            TYPE_SESSION_STATUS -> RestartStatusViewHolder(inflater.inflate(R.layout.item_chat_session_status, parent, false))
            TYPE_SESSION_STATUS_ERROR -> TurnCancelledHolder(inflater.inflate(R.layout.item_chat_session_status, parent, false))
            TYPE_TURN_ACTIONS -> AssistantTurnActionsHolder(inflater.inflate(R.layout.item_chat_assistant_turn_actions, parent, false), onCopyMessage)
            TYPE_FAILURE_CARD -> WarningStatusViewHolder(inflater.inflate(R.layout.item_chat_session_status, parent, false))
            TYPE_LANDING_RESERVE -> LandingReserveHolder(inflater.inflate(R.layout.item_chat_landing_reserve, parent, false))
            TYPE_QUESTION_PANEL -> QuestionPanelHolder(ChatQuestionPanelView(parent.context).apply {
                // A bottom margin of 12 dp, truncated rather than rounded: 31 px at density 2.625.
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT).apply { bottomMargin = (12f * resources.displayMetrics.density).toInt() }
            })
            TYPE_SESSION_ARTIFACTS_ENTRY -> ArtifactsEntryHolder(
                inflater.inflate(
                    R.layout.item_chat_session_artifacts_entry,
                    parent,
                    false,
                ),
                onArtifactsEntryClick,
            )
            TYPE_WEB_PREVIEW_ENTRY -> WebPreviewEntryHolder(
                inflater.inflate(
                    R.layout.item_chat_web_preview_entry,
                    parent,
                    false,
                ),
                onWebPreviewOpen,
                onWebPreviewAction,
            )
            TYPE_SESSION_STATUS_RESTART -> RestartStatusViewHolder(inflater.inflate(R.layout.item_chat_session_status, parent, false))
            // Rich tools reuse the plain tool layout. The adapter is passed in, wrapped in the
            // before- and after-size-change actions.
            TYPE_RICH_TOOL -> RichToolHolder(inflater.inflate(R.layout.item_chat_tool, parent, false), onRichContentClick, onUriClick, onRichToolEvent, onToolAction, BeforeTimelineSizeChangeAction(this), AfterTimelineSizeChangeAction(this))
            // A minimum height of 48 dp, rounded: 126 px at density 2.625.
            TYPE_TOOL_GROUP_HEADER -> ToolGroupHeaderHolder(ChatToolGroupHeaderView(parent.context).apply { minimumHeight = (48f * resources.displayMetrics.density + 0.5f).toInt(); layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT) })
            else -> error("Unsupported Chat row viewType: $viewType")
        }
    }

    // Only user and artifact holders carry an attachment view, and foreground tracking follows
    // these views.
    private fun findAttachmentView(holder: RecyclerView.ViewHolder): ChatMessageAttachmentContentView? = when (holder) {
        is UserHolder -> holder.attachmentView
        is ArtifactHolder -> holder.contentView
        else -> null
    }
    // Holder types without an entry here, such as LandingReserveHolder, ChatQuestionSummaryHolder,
    // ChatFailureHolder and DeferredHolder, get no cleanup.
    private fun unbindHolder(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is UserHolder -> holder.unbind(); is AssistantHolder -> holder.unbind()
            is ChatThinkingHolder -> holder.reset(); is ChatStatusMessageViewHolder -> holder.reset()
            is RestartStatusViewHolder -> holder.hideStatus(); is WarningStatusViewHolder -> holder.clear()
            is TurnCancelledHolder -> holder.unbind(); is ArtifactHolder -> holder.unbind()
            is ToolHolder -> holder.unbind(); is ChatPermissionHolder -> holder.reset()
            is RichToolHolder -> holder.unbind(); is ToolGroupHolder -> holder.unbind()
            is ToolGroupHeaderHolder -> holder.unbind()
            is PlanHolder -> holder.unbind(); is MessageTailHolder -> holder.unbind()
            is AssistantTurnActionsHolder -> holder.unbind(); is ArtifactsEntryHolder -> holder.unbind()
            is WebPreviewEntryHolder -> holder.unbind(); is QuestionPanelHolder -> holder.unbind()
            else -> Unit
        }
    }

    // Shows a row's artifacts in an attachment content view. Rows whose files include a remote
    // artifact id are not drawn by a plain bind, which clears the content instead. Only refresh,
    // called when the holder attaches, draws them.
    class ArtifactHolder(
        view: View,
        imageLoader: (String, (ImageSource) -> Unit) -> AutoCloseable,
        thumbnailLoader: ((String, (ImageSource) -> Unit) -> AutoCloseable)?,
        onAttachmentClick: (ChatMessageFile) -> Unit,
        onFileAction: (QWImageViewerRequest) -> Unit,
        attachmentLoader: ((ChatMessageFile, Int?, (ImageSource?) -> Unit) -> AutoCloseable?)?,
    ) : RecyclerView.ViewHolder(view) {
        private var row: ChatRow.ArtifactRow? = null
        /**
         * Set by refresh and kept until unbind or onDetached, so rebinds while attached also draw
         * remote artifacts.
         */
        private var forceRefresh = false
        private val contentHost: FrameLayout = view.findViewById(R.id.chat_artifacts_content)
        internal val contentView = ChatMessageAttachmentContentView(
            context = view.context,
            imageLoader = imageLoader,
            onFileClick = onAttachmentClick,
            onImageClick = onFileAction,
            fileImageLoader = attachmentLoader,
            fallbackLoader = thumbnailLoader,
        )

        init {
            contentHost.addView(contentView)
        }

        fun refresh() {
            forceRefresh = true
            row?.let(::bind)
        }

        fun bind(row: ChatRow.ArtifactRow) {
            this.row = row
            if (hasPreviewContent() && !forceRefresh) {
                contentView.clearContent()
                return
            }
            contentView.renderArtifact(row.key, row.artifacts, row.files)
        }

        fun unbind() {
            row = null
            forceRefresh = false
            contentView.clearContent()
        }

        /**
         * Clears the content only for remote artifact rows, and resets forceRefresh so the next
         * attach draws them again.
         */
        fun onDetached() {
            forceRefresh = false
            if (hasPreviewContent()) {
                contentView.clearContent()
            }
        }

        /**
         * True when the bound row has at least one file with a remote artifact id. False when no
         * row is bound.
         */
        private fun hasPreviewContent(): Boolean = row?.files?.any { descriptor ->
            descriptor.remoteArtifactId != null
        } == true
    }

    // Draws either a whole assistant message through bind, or one markdown block through
    // bindBlock. The block path reuses a single callbacks object built here for every block this
    // holder shows.
    class AssistantHolder(
        view: View,
        private val onSelectionChanged: (List<TextView>, Int, Int) -> Boolean,
        private val onViewLongPress: (View) -> Unit,
        private val onUriClick: (Uri) -> Unit,
        private val markdownRenderer: (String, String) -> LinkResult?,
        private val imageLoader: (String, (ImageSource) -> Unit) -> AutoCloseable,
        private val onAttachmentClick: (ChatMessageFile) -> Unit,
        private val onFileAction: (QWImageViewerRequest) -> Unit,
        tableScrollCoordinator: ChatMarkdownTableScrollCoordinator,
        onLinkAction: (String) -> Unit,
        onAssistantAction: (OpenAction) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        private val markdownView: ChatMarkdownView = view.findViewById(R.id.chat_assistant_markdown)
        private val markdownCallbacks = ChatMarkdownBlockCallbacks(onSelectionChanged, onViewLongPress, onLinkAction, onUriClick, markdownRenderer, imageLoader, onAttachmentClick, onFileAction, tableScrollCoordinator, onAssistantAction)

        /**
         * Also used by the payload path in onBindViewHolder for markdown-only changes.
         */
        fun bind(row: ChatRow.AssistantRow) { markdownView.bind(row.id, row.markdown, row.isStreaming, onSelectionChanged, onViewLongPress, onUriClick, markdownRenderer, imageLoader, onAttachmentClick, onFileAction) }
        fun bindBlock(row: ChatRow.MarkdownRow) {
            markdownView.bindBlock(
                ChatMarkdownBlockBinding(
                    row.key,
                    row.messageId,
                    row.block,
                    row.followingBlocks,
                    row.previousBlock,
                    row.isFirst,
                    row.isLast,
                    row.imageOffset,
                    row.isStreaming,
                    row.tablePresentation,
                    row.typedBlocks,
                ),
                markdownCallbacks,
            )
        }

        fun unbind() { markdownView.clear() }
    }

    class AssistantTurnActionsHolder(
        view: View,
        private val onCopy: (String, UInt) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        private val copyButton: View = view.findViewById(R.id.copyButton)
        private val copyIcon: QWIcon = view.findViewById(R.id.copyIcon)
        private val timeText: TextView = view.findViewById(R.id.timeText)
        private val resetCopyRunnable = Runnable { resetCopyState() }

        /**
         * Cancels a pending reset and restores the copy icon first, so a reused holder never shows
         * another turn's check mark.
         */
        fun bind(row: ChatRow.TurnActionsRow) {
            itemView.removeCallbacks(resetCopyRunnable)
            resetCopyState()
            copyButton.setOnClickListener {
                onCopy(row.text, row.turnIndex.toUInt())
                showCopiedState()
            }
            // A hit rect is only meaningful after layout. Until then, a one-shot layout listener
            // expands the target after the next layout and then removes itself.
            if (copyButton.isLaidOut && !copyButton.isLayoutRequested) {
                expandTouchTarget(copyButton)
            } else {
                copyButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        expandTouchTarget(view)
                    }
                })
            }
            // Converting to unsigned turns a negative timestamp into a value above
            // MAX_TIMESTAMP_MILLIS. Zero, negative and too-large values all hide the time.
            val timestampMs = row.timestampMs.toULong()
            if (timestampMs != 0UL && timestampMs <=
                MAX_TIMESTAMP_MILLIS
            ) {
                val formatted = ChatTimeFormatter.format(timestampMs)
                timeText.text = formatted
                timeText.contentDescription = formatted
                timeText.visibility = View.VISIBLE
            } else {
                timeText.text = null
                timeText.contentDescription = null
                timeText.visibility = View.GONE
            }
        }

        /**
         * Mirrors the reset at the start of bind, and also drops the click listener so a recycled
         * holder cannot copy an old turn.
         */
        fun unbind() {
            itemView.removeCallbacks(resetCopyRunnable)
            resetCopyState()
            copyButton.setOnClickListener(null)
            timeText.text = null
            timeText.contentDescription = null
            timeText.visibility = View.GONE
        }

        /**
         * Grows the hit rect evenly to at least the minimum control height, and never shrinks it.
         * Example: a minimum of 48 px and a 32 × 20 px button give insets of -8 and -14, so the
         * rect becomes 48 × 48. With an odd gap, integer halving loses a pixel: a 33 px width
         * grows by 7 on each side, to 47. The delegate replaces any delegate on the parent.
         */
        private fun expandTouchTarget(target: View) {
            val hitRect = Rect()
            target.getHitRect(hitRect)
            val minSize = itemView.resources.getDimensionPixelSize(
                R.dimen.qw_control_min_height,
            )
            hitRect.inset(
                -((minSize - hitRect.width()) / 2).coerceAtLeast(0),
                -((minSize - hitRect.height()) / 2).coerceAtLeast(0),
            )
            (target.parent as? View)?.touchDelegate =
                TouchDelegate(hitRect, target)
        }

        /**
         * Shows the check icon and copied label, then resets them after COPY_FEEDBACK_DELAY_MS.
         * Each new copy restarts the delay.
         */
        private fun showCopiedState() {
            copyIcon.setDesignAsset(QWDesignAsset.QW_ICON_CHECK)
            copyButton.contentDescription =
                itemView.context.getString(R.string.chat_message_toast_copied)
            itemView.removeCallbacks(resetCopyRunnable)
            itemView.postDelayed(resetCopyRunnable, COPY_FEEDBACK_DELAY_MS)
        }

        private fun resetCopyState() {
            copyIcon.setDesignAsset(QWDesignAsset.QW_ICON_TOOL_COPY)
            copyButton.contentDescription =
                itemView.context.getString(R.string.chat_message_menu_copy)
        }

        companion object {
            const val COPY_FEEDBACK_DELAY_MS = 1_600L
            /**
             * Timestamps above this bound are not formatted.
             */
            const val MAX_TIMESTAMP_MILLIS = 253_402_300_799_999UL
        }
    }

    // Shows a deferred item either as a file card or as inert text, which may become a connection
    // failure block with a restart button.
    class DeferredHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val deferredText: TextView = view.findViewById(R.id.chat_deferred_text)
        private val connectionFailure: View = view.findViewById(R.id.chat_connection_failure)
        private val connectionFailureMessage: TextView = view.findViewById(R.id.chat_connection_failure_message)
        private val restartButton: View = view.findViewById(R.id.chat_connection_failure_restart)
        private val restartLoading: View = view.findViewById(R.id.chat_connection_failure_restart_loading)
        private val restartText: TextView = view.findViewById(R.id.chat_connection_failure_restart_text)
        private val fileHost: FrameLayout = view.findViewById(R.id.chat_deferred_file)

        /**
         * Every view is reset first because the holder is reused across deferred rows and
         * unbindHolder does nothing for it.
         */
        fun bind(row: ChatRow.DeferredRow, onRestart: () -> Unit, onOpenFile: (ChatMessageFile) -> Unit) {
            fileHost.removeAllViews()
            fileHost.visibility = View.GONE
            deferredText.text = null
            deferredText.contentDescription = null
            deferredText.visibility = View.GONE
            connectionFailure.visibility = View.GONE
            connectionFailureMessage.text = null
            connectionFailureMessage.contentDescription = null
            restartButton.visibility = View.GONE
            restartButton.isEnabled = false
            restartButton.alpha = 1f
            restartButton.contentDescription = null
            restartButton.setOnClickListener(null)
            restartLoading.visibility = View.GONE
            restartText.setText(R.string.chat_restart_action)
            val presentation = row.presentation
            // A file presentation replaces the text entirely. A new card is made on each bind,
            // after removeAllViews has dropped the old one.
            if (presentation is ChatItem.Deferred.SafePresentation.File) {
                val card = ChatMessageFileCardView(itemView.context)
                val file = ChatMessageFile(presentation.barnPath, presentation.barnPath, presentation.displayName, presentation.mimeType, false, null, null, null, null, null, false, 2016, null)
                card.bind(file) { onOpenFile(file) }
                fileHost.addView(card)
                fileHost.visibility = View.VISIBLE
                deferredText.visibility = View.GONE
                return
            }
            // The text is made inert: no link movement, no clicks or long clicks, no selection.
            val text = ToolTitleFormatter.format(deferredUiText(row), deferredText.context)
            deferredText.text = text
            deferredText.contentDescription = text
            deferredText.visibility = View.VISIBLE
            deferredText.movementMethod = null
            deferredText.linksClickable = false
            deferredText.isClickable = false
            deferredText.isLongClickable = false
            deferredText.setTextIsSelectable(false)
            deferredText.setOnClickListener(null)
            deferredText.setOnLongClickListener(null)
            if (row.kind == ChatItem.Deferred.Kind.CONNECTION_FAILURE_CARD) {
                bindConnectionFailure(row.restartAction, onRestart)
            }
        }

        /**
         * A null action hides the button. READY enables it with a restart click. LOADING disables
         * it and shows the spinner and the loading text, with no click listener left over from the
         * reset in bind.
         */
        private fun bindConnectionFailure(action: ChatRow.RestartAction?, onRestart: () -> Unit) {
            deferredText.visibility = View.GONE
            connectionFailure.visibility = View.VISIBLE
            connectionFailureMessage.setText(R.string.chat_connection_disconnected)
            connectionFailureMessage.contentDescription = connectionFailureMessage.text
            restartButton.visibility = if (action != null) View.VISIBLE else View.GONE
            when (action) {
                null -> Unit
                ChatRow.RestartAction.READY -> {
                    restartButton.isEnabled = true
                    restartButton.contentDescription =
                        restartButton.context.getString(R.string.chat_restart_action)
                    restartButton.setOnClickListener { onRestart() }
                }
                ChatRow.RestartAction.LOADING -> {
                    restartButton.isEnabled = false
                    restartLoading.visibility = View.VISIBLE
                    restartText.setText(R.string.chat_restart_loading)
                    restartButton.contentDescription =
                        restartButton.context.getString(R.string.chat_restart_loading)
                }
            }
        }
    }

    // Each bind installs the listener from questionPanelStateProvider and then renders a
    // PendingQuestion built from the row's fields. unbind removes the listener so a recycled panel
    // stops reporting to the old row.
    class QuestionPanelHolder(private val panelView: ChatQuestionPanelView) : RecyclerView.ViewHolder(panelView) {
        fun bind(row: ChatRow.QuestionPanelRow, listener: ChatQuestionPanelView.Listener) {
            panelView.setListener(listener)
            panelView.render(ChatUiState.PendingQuestion(row.question, row.draft, row.globalCommandPending, row.pendingOptionKeys, row.customTextRollbackSequence))
        }

        fun unbind() { panelView.setListener(null) }
    }

    // Sets the item height to the row's heightPx. Layout params are rewritten only when the height
    // differs; a view without params is left as is.
    class LandingReserveHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(row: ChatRow.LandingReserveRow) {
            val layoutParams = itemView.layoutParams ?: return
            if (layoutParams.height != row.heightPx) {
                layoutParams.height = row.heightPx
                itemView.layoutParams = layoutParams
            }
        }
    }

    class MessageTailHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val loadingView: View = view.findViewById(R.id.chat_assistant_tail_loading)
        private val statusHost: FrameLayout = view.findViewById(R.id.chat_assistant_tail_status)
        private val statusView = ChatSessionStatusView(view.context).also(statusHost::addView)
        private val restartButton: View = view.findViewById(R.id.chat_assistant_tail_restart)
        private val restartLoading: View = view.findViewById(R.id.chat_assistant_tail_restart_loading)
        private val restartText: TextView = view.findViewById(R.id.chat_assistant_tail_restart_text)

        /**
         * Starts from unbind so that state from a previous phase is cleared. Only the
         * waiting-after-user and streaming phases can show the restart button; waiting for an
         * answer shows its own label and no restart.
         */
        fun bind(row: ChatRow.MessageTailRow, onRestart: () -> Unit) {
            unbind()
            loadingView.visibility = View.VISIBLE
            when (row.phase) {
                ChatMessageTail.Phase.WAITING_AFTER_USER,
                ChatMessageTail.Phase.STREAMING_AFTER_ASSISTANT -> {
                    statusView.update(
                        ChatSessionStatusView.Presentation(
                            R.string.chat_message_thinking,
                            ChatSessionStatusView.Visual.LoadingVisual.INSTANCE,
                            0, null, 0, 0, null, 0, true, 252, null,
                        ),
                        null,
                    )
                    bindRestart(row.restartAction, onRestart)
                }
                ChatMessageTail.Phase.WAITING_FOR_ANSWER -> statusView.update(
                    ChatSessionStatusView.Presentation(
                        R.string.chat_question_awaiting_thinking,
                        ChatSessionStatusView.Visual.LoadingVisual.INSTANCE,
                        0, null, 0, 0, null, 0, true, 252, null,
                    ),
                    null,
                )
            }
        }

        /**
         * Same rules as the deferred card: null hides the button, READY enables the restart click,
         * LOADING disables the button and shows the spinner.
         */
        private fun bindRestart(action: ChatRow.RestartAction?, onRestart: () -> Unit) {
            restartButton.visibility = if (action == null) View.GONE else View.VISIBLE
            when (action) {
                null -> Unit
                ChatRow.RestartAction.READY -> {
                    restartButton.isEnabled = true
                    restartButton.contentDescription =
                        restartButton.context.getString(R.string.chat_restart_action)
                    restartButton.setOnClickListener { onRestart() }
                }
                ChatRow.RestartAction.LOADING -> {
                    restartButton.isEnabled = false
                    restartLoading.visibility = View.VISIBLE
                    restartText.setText(R.string.chat_restart_loading)
                    restartButton.contentDescription =
                        restartButton.context.getString(R.string.chat_restart_loading)
                }
            }
        }

        fun unbind() {
            statusView.resetState()
            loadingView.visibility = View.GONE
            restartButton.setOnClickListener(null)
            restartButton.visibility = View.GONE
            restartButton.isEnabled = false
            restartButton.contentDescription = null
            restartLoading.visibility = View.GONE
            restartText.setText(R.string.chat_restart_action)
        }
    }

    // Hosts a plan card. The adapter supplies the expanded state and the toggle and open-file
    // actions on each bind.
    class PlanHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val planHost: FrameLayout = view.findViewById(R.id.chat_plan_host)
        private val planCard = ChatPlanCardView(view.context).also(planHost::addView)

        fun bind(row: ChatRow.PlanRow, expanded: Boolean, onOpenFile: (String) -> Unit, onToggle: () -> Unit) {
            planCard.bind(row.plan, expanded, onOpenFile, onToggle)
        }

        fun unbind() { planCard.clear() }
    }

    class ToolGroupHeaderHolder(
        private val headerView: ChatToolGroupHeaderView,
    ) : RecyclerView.ViewHolder(headerView) {
        /**
         * The content description names the action a click would perform: collapse when expanded,
         * expand when collapsed.
         */
        fun bind(expanded: Boolean, animating: Boolean, onToggle: () -> Unit) {
            val color = headerView.context.getColor(R.color.qw_text_secondary)
            val title = headerView.context.getString(R.string.remote_detail_execution_process)
            headerView.bindLabel(title, null, color, color)
            headerView.contentDescription = headerView.context.getString(
                if (expanded) R.string.remote_detail_execution_process_collapse
                else R.string.remote_detail_execution_process_expand,
            )
            headerView.isFocusable = true
            // While animating, the expanded state is left for the transition to drive.
            if (!animating) {
                headerView.setExpanded(expanded, false)
            }
            headerView.setOnClickListener { onToggle() }
        }

        fun unbind() {
            headerView.reset()
        }

        /**
         * A non-animated update also cancels any rotation still running.
         */
        fun setExpanded(expanded: Boolean, animate: Boolean) {
            headerView.setExpanded(expanded, animate)
            if (!animate) {
                headerView.cancelRotationAnimation()
            }
        }
    }

    // Wraps a rich tool content view. Foreground and interaction changes from the adapter are
    // passed straight through, and the size-change actions are wrapped in lambdas given to the
    // view.
    class RichToolHolder(
        view: View,
        onSourceClick: ((ChatToolSourceRequest) -> Unit)?,
        onUriClick: ((Uri) -> Unit)?,
        onToolEvent: ((String, ULong, String) -> Unit)?,
        onToolAction: ((String, ULong) -> Unit)?,
        onBeforeSizeChange: () -> Unit,
        onAfterSizeChange: () -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        private val toolHost: FrameLayout = view.findViewById(R.id.chat_tool_host)
        private val contentView = ChatToolRichContentView(
            view.context,
            onSourceClick,
            onUriClick,
            onToolEvent,
            onToolAction,
            { onBeforeSizeChange() },
            { onAfterSizeChange() },
        ).also(toolHost::addView)

        fun bind(row: ChatRow.ToolRow) { contentView.bindState(row.content) }

        fun unbind() { contentView.clearContent() }

        fun setForeground(foreground: Boolean) { contentView.setForeground(foreground) }

        fun setInteractionEnabled(enabled: Boolean) { contentView.setInteractionEnabled(enabled) }
    }

    // Rows count as the same item only when class and key both match, so a key reused by a
    // different row class is handled as a removal plus an insert. Contents are compared with
    // equals. A payload marks assistant markdown-only changes and question custom-text changes so
    // those rows update in place; any other change leads to a full rebind.
    class RowDiff : DiffUtil.ItemCallback<ChatRow>() {
        override fun areContentsTheSame(oldItem: ChatRow, newItem: ChatRow): Boolean = oldItem == newItem

        override fun areItemsTheSame(oldItem: ChatRow, newItem: ChatRow): Boolean =
            oldItem.javaClass == newItem.javaClass && oldItem.key == newItem.key

        override fun getChangePayload(oldItem: ChatRow, newItem: ChatRow): Any? {
            if (isAssistantTextChange(oldItem, newItem)) return PAYLOAD_TEXT
            if (isQuestionAnswerChange(oldItem, newItem)) return PAYLOAD_QUESTION
            return null
        }
    }

    // Fixed label and click action, the same for every row; unbind removes the click and the text.
    class ArtifactsEntryHolder(view: View, private val onClick: () -> Unit) : RecyclerView.ViewHolder(view) {
        private val label: TextView = view.findViewById(R.id.chat_session_artifacts_entry_label)

        fun bind() {
            val text = itemView.context.getString(R.string.preview_all_files_entry)
            label.text = text
            itemView.contentDescription = text
            itemView.setOnClickListener { onClick() }
        }

        fun unbind() {
            itemView.setOnClickListener(null)
            itemView.contentDescription = null
            label.text = null
        }
    }

    // Turns a TextView's long press into a message action request. bind always resets first, so a
    // disabled bind leaves no listener or selection from before. The long-press result is whatever
    // onOpen returns, which decides whether the press counts as handled.
    class MessageTextActions(
        private val textView: TextView,
        private val alignment: ChatMessageContextMenu.Alignment,
        private val resetTextView: (View) -> Unit,
    ) {
        fun bind(
            text: String,
            enabled: Boolean,
            allowSelection: Boolean = true,
            onOpen: (ChatTextMessageActionRequest) -> Boolean,
        ) {
            resetTextView(textView)
            clearListeners()
            if (!enabled) return
            textView.isLongClickable = true
            textView.setOnLongClickListener {
                onOpen(ChatTextMessageActionRequest(textView, text, alignment, allowSelection))
            }
        }

        fun reset() {
            resetTextView(textView)
            clearListeners()
        }

        /**
         * Removes selection, touch and long-press handling that earlier binds or the action menu
         * may have set.
         */
        private fun clearListeners() {
            textView.customSelectionActionModeCallback = null
            textView.setTextIsSelectable(false)
            textView.isLongClickable = false
            textView.setOnTouchListener(null)
            textView.setOnLongClickListener(null)
        }
    }

    // Hosts a tool group view. The expansion state and its toggle come from the adapter's
    // toolGroupState.
    class ToolGroupHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val groupHost: FrameLayout = view.findViewById(R.id.chat_tool_group_host)
        private val groupView = ChatToolGroupView(view.context).also(groupHost::addView)

        fun bind(row: ChatRow.ToolGroupRow, expanded: Boolean, onToggle: () -> Unit) {
            groupView.bindGroup(row, expanded) { onToggle() }
        }

        fun unbind() { groupView.reset() }
    }

    // setAnimationActive is driven by updateHolderInteraction, so tool animations stop when the
    // holder is hidden, stale or in the background.
    class ToolHolder(view: View, onUriClick: ((Uri) -> Unit)?) : RecyclerView.ViewHolder(view) {
        private val toolHost: FrameLayout = view.findViewById(R.id.chat_tool_host)
        private val contentView = ChatToolContentView(view.context, onUriClick).also(toolHost::addView)

        fun bind(row: ChatRow.ToolRow) { contentView.bindState(row.content) }

        fun unbind() { contentView.reset() }

        fun setAnimationActive(active: Boolean) { contentView.setAnimationActive(active) }
    }

    class TurnCancelledHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val statusHost: FrameLayout = view.findViewById(R.id.chat_session_status_host)
        private val statusView = ChatSessionStatusView(view.context).also(statusHost::addView)

        /**
         * Remote turns use the response-stopped text, others the turn-cancelled text. bind makes
         * the item visible again because unbind hides it.
         */
        fun bind(row: ChatRow.TurnCancelledRow) {
            itemView.visibility = View.VISIBLE
            statusView.update(
                ChatSessionStatusView.Presentation(
                    if (row.isRemote) R.string.chat_remote_status_response_stopped
                    else R.string.chat_session_status_turn_cancelled,
                    ChatSessionStatusView.Visual.DesignIcon(QWDesignAsset.QW_ICON_STOP),
                    0, null, 0, 0, null, 0, false, 508, null,
                ),
                null,
            )
        }

        fun unbind() {
            statusView.resetState()
            itemView.visibility = View.GONE
        }
    }

    // Shows a user message with its attachments, rendered text, status text and retry card. Late
    // link clicks and accessibility queries are tied to the bind that made them.
    class UserHolder(
        private val displayMode: ChatUserMessageDisplayMode,
        view: View,
        imageLoader: (String, (ImageSource) -> Unit) -> AutoCloseable,
        fileLoader: (String, String, (String) -> Unit) -> AutoCloseable,
        attachmentLoader: ((ChatMessageFile, Int?, (ImageSource?) -> Unit) -> AutoCloseable?)?,
        thumbnailLoader: ((String, (ImageSource) -> Unit) -> AutoCloseable)?,
        onAttachmentClick: (ChatMessageFile) -> Unit,
        onFileAction: (QWImageViewerRequest) -> Unit,
        onViewLongPress: (View) -> Unit,
        private val onLinkClick: (String) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Identity token of the current bind. Link clicks and accessibility callbacks made by an
         * earlier bind compare against it and do nothing once it has changed.
         */
        private var binding: Any? = null
        private val textView: TextView = view.findViewById(R.id.chat_user_text)
        private val linkTouchHandler = TextLinkTouchHandler(textView)
        private val retryHost: FrameLayout = view.findViewById(R.id.chat_user_retry)
        private val retryStatusView = ChatSessionStatusView(view.context).also(retryHost::addView)
        private val attachmentsHost: FrameLayout = view.findViewById(R.id.chat_user_attachments)
        internal val attachmentView = ChatMessageAttachmentContentView(
            view.context,
            imageLoader,
            onAttachmentClick,
            onFileAction,
            fileLoader,
            attachmentLoader,
            thumbnailLoader,
        ).also(attachmentsHost::addView)
        private val textActions = MessageTextActions(textView, ChatMessageContextMenu.Alignment.END, onViewLongPress)

        fun bind(
            row: ChatRow.User,
            onRetry: (ChatRow.User) -> Unit,
            onOpenMessageActions: (ChatTextMessageActionRequest) -> Boolean,
        ) {
            // The link handler is detached while binding and attached again at the end, after the
            // text and long-press actions are in place.
            linkTouchHandler.detach()
            val currentBinding = Any()
            binding = currentBinding
            attachmentView.renderUserMessage(row.id, row.attachments, row.message.pendingAttachments)
            val hasAttachments = !(row.attachments.isEmpty() && row.message.pendingAttachments.isEmpty())
            attachmentsHost.visibility = if (hasAttachments) View.VISIBLE else View.GONE
            val textParams = textView.layoutParams as LinearLayout.LayoutParams
            // The text gets an 8 dp top margin only when attachments are shown above it.
            textParams.topMargin = if (hasAttachments) dpToPx(itemView, 8) else 0
            // A link click is forwarded only if this bind is still current and the text is
            // attached and visible.
            val rendered = ChatUserMessageTextRenderer.shared.render(textView, row.message, displayMode) { url ->
                if (binding === currentBinding && textView.isAttachedToWindow && textView.isShown) {
                    onLinkClick(url)
                }
            }
            // For messages that are not READY, a status string replaces the rendered text.
            val statusText = when (row.message.displayState) {
                ChatMessageDisplayState.READY -> null
                ChatMessageDisplayState.WAITING_FOR_METADATA ->
                    textView.context.getString(R.string.chat_message_metadata_loading)
                ChatMessageDisplayState.METADATA_FAILED ->
                    textView.context.getString(R.string.chat_message_metadata_failed)
            }
            textView.text = statusText ?: rendered.text
            val spanned = rendered.accessibilityContent as? Spanned
            // hasLinks is true only for a READY message whose accessibility content has clickable
            // spans. In that case contentDescription is cleared and a delegate reports the spanned
            // content as the node text. Otherwise a plain description is used and any delegate is
            // removed.
            val hasLinks = statusText == null && spanned != null &&
                spanned.getSpans(0, spanned.length, ClickableSpan::class.java).isNotEmpty()
            textView.contentDescription = if (hasLinks) null else statusText ?: rendered.accessibilityText
            ViewCompat.setAccessibilityDelegate(
                textView,
                if (hasLinks) {
                    object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            if (binding === currentBinding) {
                                info.text = rendered.accessibilityContent
                            }
                        }
                    }
                } else {
                    null
                },
            )
            // Hidden when there is no status text and the rendered text is empty.
            textView.visibility = if (statusText == null && rendered.text.isEmpty()) View.GONE else View.VISIBLE
            // Long press is offered only for READY messages with non-empty text and non-empty copy
            // text. The link handler's press state is reset before the menu opens.
            textActions.bind(
                rendered.copyText,
                row.message.displayState == ChatMessageDisplayState.READY && rendered.text.isNotEmpty() &&
                    rendered.copyText.isNotEmpty(),
                rendered.allowsTextSelection,
            ) { request ->
                linkTouchHandler.resetPress()
                onOpenMessageActions(request)
            }
            linkTouchHandler.attach()
            // Retry is shown when metadata failed, or when sending failed and the row has both a
            // failure reason and a local id.
            val showRetry = row.message.displayState == ChatMessageDisplayState.METADATA_FAILED ||
                (row.status == ChatRow.User.Status.FAILED && row.failureReason != null && row.localId != null)
            retryHost.visibility = if (showRetry) View.VISIBLE else View.GONE
            if (showRetry) {
                retryStatusView.update(retryStatusFor(row)) { onRetry(row) }
            } else {
                retryStatusView.resetState()
            }
            // Pending messages are drawn at 0.7 opacity.
            itemView.alpha = if (row.status == ChatRow.User.Status.PENDING) 0.7f else 1f
        }

        /**
         * Clearing binding first makes any callback still in flight from the last bind do nothing.
         */
        fun unbind() {
            binding = null
            linkTouchHandler.detach()
            ViewCompat.setAccessibilityDelegate(textView, null)
            (itemView as? ChatUserMessageLayout)?.reset()
            textActions.reset()
            attachmentView.clearContent()
            attachmentsHost.visibility = View.GONE
            textView.text = null
            textView.contentDescription = null
            retryStatusView.resetState()
            retryHost.visibility = View.GONE
        }

        /**
         * Truncates: 8 dp at density 2.625 gives 21 px.
         */
        private fun dpToPx(view: View, dp: Int): Int = (dp * view.resources.displayMetrics.density).toInt()
    }

    class WebPreviewEntryHolder(
        view: View,
        private val onOpenPreview: (String) -> Unit,
        private val onPreviewAction: (String) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        private val actionButton: TextView = view.findViewById(R.id.chat_web_preview_entry_action)

        /**
         * The title and subtitle fall back to placeholder strings when missing. Both click actions
         * pass the preview id of the row bound at that time.
         */
        fun bind(row: ChatRow.WebPreviewEntryRow) {
            itemView.setOnClickListener { onOpenPreview(row.preview.id) }
            val titleView: TextView = itemView.findViewById(R.id.chat_web_preview_entry_title)
            titleView.text = row.preview.title
                ?: itemView.context.getString(R.string.website_preview_title)
            actionButton.text = webPreviewActionText(row.actionState)
            val subtitleView: TextView = itemView.findViewById(R.id.chat_web_preview_entry_subtitle)
            subtitleView.text = row.preview.description
                ?: itemView.context.getString(R.string.preview_web_placeholder)
            actionButton.setOnClickListener { onPreviewAction(row.preview.id) }
        }

        fun unbind() {
            itemView.setOnClickListener(null)
            actionButton.setOnClickListener(null)
        }
    }

    // View type numbers must stay distinct for onCreateViewHolder to choose the right holder. The
    // payload markers are plain objects, matched by identity through contains.
    companion object {
        const val TYPE_USER = 1; const val TYPE_ASSISTANT = 2; const val TYPE_DEFERRED = 3
        const val TYPE_MESSAGE_TAIL = 4; const val TYPE_ARTIFACTS = 5; const val TYPE_QUESTION_SUMMARY = 6
        const val TYPE_PERMISSION = 7; const val TYPE_FAILURE = 8; const val TYPE_TOOL = 9
        const val TYPE_TOOL_GROUP = 10; const val TYPE_PLAN = 11; const val TYPE_THINKING = 12
        const val TYPE_STATUS_MESSAGE = 13; const val TYPE_SESSION_STATUS = 14
        const val TYPE_SESSION_STATUS_ERROR = 15; const val TYPE_TURN_ACTIONS = 16
        const val TYPE_FAILURE_CARD = 17; const val TYPE_LANDING_RESERVE = 18
        const val TYPE_QUESTION_PANEL = 19; const val TYPE_SESSION_ARTIFACTS_ENTRY = 20
        const val TYPE_WEB_PREVIEW_ENTRY = 21
        const val TYPE_SESSION_STATUS_RESTART = 22
        const val TYPE_RICH_TOOL = 23
        const val TYPE_TOOL_GROUP_HEADER = 24
        private val PAYLOAD_TEXT = Any()
        private val PAYLOAD_QUESTION = Any()

        // True when only the answer to the current question changed.
        fun isQuestionAnswerChange(oldRow: ChatRow, newRow: ChatRow): Boolean {
            // This requires the same key, pending command and options, rollback sequence, question
            // apart from its draft, and current page. Only the custom text of the page draft at that
            // index may differ. Example: with pages [a, b] at index 1, b to c qualifies; if page 0
            // also changed, the final comparison fails.
            if (oldRow !is ChatRow.QuestionPanelRow || newRow !is ChatRow.QuestionPanelRow) return false
            if (oldRow.key != newRow.key || oldRow.globalCommandPending != newRow.globalCommandPending ||
                oldRow.pendingOptionKeys != newRow.pendingOptionKeys ||
                oldRow.customTextRollbackSequence != newRow.customTextRollbackSequence ||
                oldRow.question.withoutDraft() != newRow.question.withoutDraft()
            ) return false
            if (oldRow.draft?.currentPageIndex != newRow.draft?.currentPageIndex) return false
            // A missing draft on either side, or an index outside the pages, means no
            // payload.
            val oldState = oldRow.draft ?: return false
            val newState = newRow.draft ?: return false
            val index = newState.currentPageIndex
            val oldAnswer = oldState.pages.getOrNull(index) ?: return false
            val newAnswer = newState.pages.getOrNull(index) ?: return false
            if (oldAnswer.customText == newAnswer.customText) return false
            val answers = oldState.pages.toMutableList()
            answers[index] = oldAnswer.copy(oldAnswer.state, oldAnswer.selectedOptionKeys, newAnswer.customText, oldAnswer.customSelected)
            return oldState.copy(oldState.currentPageIndex, answers, oldState.primaryAction, oldState.canGoPrevious, oldState.canGoNext, oldState.isSubmitting) == newState
        }

        /**
         * Rebuilds the question with a null draft, so comparing two questions ignores their
         * drafts.
         */
        private fun ChatUserQuestion.withoutDraft(): ChatUserQuestion =
            ChatUserQuestion(itemId, toolCallId, pages, state, null, submittedPageOutcomes)

        /**
         * True whenever the markdown differs for the same id, whatever else changed. The payload
         * path rebinds the whole assistant row through bind anyway.
         */
        fun isAssistantTextChange(oldRow: ChatRow, newRow: ChatRow): Boolean =
            oldRow is ChatRow.AssistantRow && newRow is ChatRow.AssistantRow &&
                oldRow.id == newRow.id && oldRow.markdown != newRow.markdown

        // 64-bit FNV-1a hash of a row key, used as the stable item id.
        private fun hashSessionId(value: String): Long =
            value.fold(-3750763034362895579L) { acc, c -> (acc xor c.code.toLong()) * 1099511628211L }

        /**
         * A metadata failure uses the shared failed-metadata presentation. Every other case uses
         * the send-failed text with the connection recovery icon.
         */
        fun retryStatusFor(user: ChatRow.User): ChatSessionStatusView.Presentation {
            if (user.message.displayState == ChatMessageDisplayState.METADATA_FAILED) {
                return ChatStatusMessages.failedMetadataState()
            }
            return ChatSessionStatusView.Presentation(
                R.string.chat_session_status_send_failed,
                ChatSessionStatusView.Visual.Icon(R.drawable.qw_chat_status_connection_recovery),
                0, null, 0, 0, null, 0, false, 508, null,
            )
        }
    }
}
