/*
 * Renders one permission request as a RecyclerView row: a title, body cards built by
 * ChatRemotePermissionPresentation, an optional expand/collapse button, a status line and
 * allow/reject buttons. bind is the entry point and fills the views through bindBody and
 * bindStatus. The expand toggles and the loaded explanation rows call replayStored, which runs
 * bind again with the last row and callback. A generation counter, raised by bind and reset, is
 * captured by each click handler, so clicks from an older binding do nothing. Explanation rows
 * load on the IO dispatcher once per source text and are kept only if the same item and source are
 * still shown.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteActionAccessibility
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteEvent
import cn.dalrinia.mobile.android.base.designsystem.chat.QWChatRemoteActionCardBodyView
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChatActionButtons
import unnamed.RemoteActionCard
import unnamed.RemotePermissionExplanation
import unnamed.RichText

/**
 * Shows a permission request in the chat: title, body cards with an optional
 * expand/collapse link, a status line and the allow/reject actions.
 */
internal class ChatPermissionHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.chat_permission_title)
    private val status: TextView = view.findViewById(R.id.chat_permission_status)
    private val actions: LinearLayout = view.findViewById(R.id.chat_permission_actions)
    /**
     * bodyContainer is attached once by init and is cleared and refilled on every bindBody.
     */
    private val bodyContainer = LinearLayout(view.context).apply {
        orientation = LinearLayout.VERTICAL
    }
    private val renderer = ChatRemotePermissionPresentation(view.context)
    /**
     * Main.immediate brings each coroutine back to the main thread so it can touch views.
     * SupervisorJob keeps one failed job from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * row and decision keep the last bind arguments so replayStored can render again without the
     * adapter.
     */
    private var row: ChatRow.PermissionRow? = null
    private var decision: ((String, String) -> Unit)? = null

    // Bumped on every bind; callbacks captured for an older binding are ignored.
    private var generation = 0L
    /**
     * expanded survives rebinds of the same item, and reset sets it back to false when the item id
     * changes.
     */
    private var expanded = false
    private var menu: PopupMenu? = null
    /**
     * source is the intent text the cached rows belong to. rows stays null until its explanation
     * load succeeds.
     */
    private var source: String? = null
    private var rows: List<List<RichText>>? = null
    private var explanationJob: Job? = null

    init {
        // The container is inserted as child 1 only when the root is a LinearLayout. For any other
        // root it is never attached.
        val parent = view as? LinearLayout
        parent?.addView(
            bodyContainer,
            1,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
    }

    fun bind(
        newRow: ChatRow.PermissionRow,
        decide: (String, String) -> Unit,
    ) {
        // On the first bind row is null, so this also resets. A reset raises generation too, so
        // generation goes up twice then.
        if (row?.request?.itemId != newRow.request.itemId) reset()
        // For example, generation 4 gives binding 5, and handlers that captured 4 now ignore
        // clicks.
        val binding = generation + 1
        generation = binding
        // The popup's options came from the previous binding, so it is closed before the buttons
        // are rebuilt.
        menu?.dismiss()
        menu = null
        row = newRow
        decision = decide
        val request = newRow.request
        title.text = renderer.title(request)
        bindBody(request, binding)
        actions.removeAllViews()
        // Buttons appear only when nothing is pending, the request is writable and the phase is
        // Idle or Failed. So a failed send can be chosen again.
        val editable = !newRow.pending && !request.readOnly &&
            (request.phase is ChatPermissionRequest.Phase.Idle ||
                request.phase is ChatPermissionRequest.Phase.Failed)
        bindStatus(request, newRow.pending)
        if (editable) {
            val allow = request.options.filter {
                it.kind == ChatPermissionRequest.Kind.ALLOW_ONCE ||
                    it.kind == ChatPermissionRequest.Kind.ALLOW_ALWAYS
            }
            val reject = request.options.filter {
                it.kind == ChatPermissionRequest.Kind.REJECT_ONCE ||
                    it.kind == ChatPermissionRequest.Kind.REJECT_ALWAYS
            }
            // One allow option becomes a direct primary button. Two or more share one authorize
            // button with a popup, and zero gives no allow button. Each reject option gets its own
            // non-primary button.
            if (allow.size == 1) {
                addOption(request.itemId, allow.first(), true, guardedDecision(binding, decide))
            } else if (allow.size > 1) {
                addAllowMenu(request.itemId, allow, guardedDecision(binding, decide))
            }
            reject.forEach { addOption(request.itemId, it, false, guardedDecision(binding, decide)) }
        }
    }

    private fun bindBody(request: ChatPermissionRequest, binding: Long) {
        val source = ChatRemotePermissionPresentation.intentText(request.content)
        // Null compared to null counts as unchanged, so a request with no intent text never starts
        // a load.
        val sourceChanged = source != this.source
        if (sourceChanged) {
            // The old load is cancelled so its late result cannot land on the new source.
            explanationJob?.cancel()
            rows = null
            this.source = source
        }
        bodyContainer.removeAllViews()
        val richText = ChatRemoteActionAccessibility.Companion.create(itemView.context)
        // buildBlocks receives the current expanded flag and the cached rows, which stay null
        // until loaded.
        renderer.buildBlocks(request.content, expanded, rows, false, false).forEach { state ->
            val cardView = QWChatRemoteActionCardBodyView(
                itemView.context,
                RemoteActionCard(
                    id = request.itemId,
                    body = state,
                    title = renderer.title(request),
                    tone = renderer.tone(request),
                    actions = emptyList(),
                    enabled = true,
                    accessibility = richText,
                ),
                richText,
            ) { event ->
                if (binding == generation && event is ChatRemoteEvent.DetailsExpansionRequestedEvent) {
                    // The event carries the wanted state, not a toggle. The whole row is then
                    // rebuilt from the stored arguments.
                    expanded = event.expanded
                    replayStored()
                }
            }
            bodyContainer.addView(cardView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = (12 * itemView.resources.displayMetrics.density).toInt() })
        }
        val detail = ChatRemotePermissionPresentation.contentSequence(request.content)
        // The expand/collapse button is added only when contentSequence returns a non-empty
        // result.
        if (!detail.isNullOrEmpty()) {
            bodyContainer.addView(ChatActionButtons.create(
                itemView.context,
                itemView.context.getString(if (expanded) R.string.remote_card_collapse else R.string.remote_card_expand_all),
                false,
                true,
            ) {
                if (binding == generation) {
                    expanded = !expanded
                    replayStored()
                }
            })
        }
        // Explanation rows are loaded once per source and applied only if the holder still shows it.
        if (sourceChanged && source?.isNotEmpty() == true) {
            // The coroutine starts on the main thread, moves to IO only for the lookup, and comes
            // back before touching holder state.
            explanationJob = scope.launch {
                val rows = try {
                    withContext(Dispatchers.IO) {
                        RemotePermissionExplanation.rows(
                            source,
                            request.itemId,
                            request.decisionRevision,
                        )
                    }
                } catch (e: CancellationException) {
                    // Rethrown so a cancel from bindBody or reset ends the coroutine instead of
                    // being logged as a failure.
                    throw e
                } catch (e: Exception) {
                    // On any other error rows stays null and the body shows without explanation
                    // rows.
                    Log.error("permission history explanation unavailable", target = "remote")
                    return@launch
                }
                // The holder may have been rebound while loading, so the result is applied only if
                // the item id and source still match.
                if (row?.request?.itemId == request.itemId && this@ChatPermissionHolder.source == source) {
                    this@ChatPermissionHolder.rows = rows
                    // Rebinding with the same source does not start another load, because
                    // sourceChanged is false then.
                    replayStored()
                }
            }
        }
    }

    private fun bindStatus(request: ChatPermissionRequest, pending: Boolean) {
        // fact pairs a string resource with whether it is an error. null means no fact text.
        val fact = when (val phase = request.phase) {
            is ChatPermissionRequest.Phase.Selected -> null
            is ChatPermissionRequest.Phase.Submitting -> R.string.chat_permission_submitting to false
            is ChatPermissionRequest.Phase.Failed -> (when (phase.reason) {
                ChatPermissionRequest.Failure.SEND_TIMED_OUT -> R.string.chat_permission_send_timed_out
                ChatPermissionRequest.Failure.SEND_FAILED -> R.string.chat_permission_send_failed
            }) to true
            ChatPermissionRequest.Phase.Pending.INSTANCE -> R.string.chat_permission_cancelled to false
            ChatPermissionRequest.Phase.Idle.INSTANCE -> if (pending) {
                R.string.chat_permission_submitting to false
            } else null
            // Awaiting (the model has no Expired phase): no status line.
            else -> null
        }
        // When an option is Selected, the status shows that option's name. It falls back to the
        // generic submitted text if the id is not among the options.
        val selected = (request.phase as? ChatPermissionRequest.Phase.Selected)
            ?.let { selected ->
                request.options.firstOrNull { it.optionId == selected.optionId }?.name
                    ?: itemView.context.getString(R.string.chat_permission_submitted)
            }
        // The selected-option text takes priority over the phase fact.
        status.text = selected ?: fact?.let { itemView.context.getString(it.first) }
        status.isGone = status.text.isNullOrBlank()
        // Only Failed phases set the error flag, so only they turn the status red.
        status.setTextColor(itemView.context.getColor(
            if (fact?.second == true) R.color.qw_status_error else R.color.qw_text_secondary
        ))
    }

    /**
     * Raising generation first makes every handler from earlier bindings ignore later clicks and
     * events.
     */
    fun reset() {
        generation += 1
        row = null
        decision = null
        expanded = false
        menu?.dismiss()
        menu = null
        explanationJob?.cancel()
        explanationJob = null
        source = null
        rows = null
        bodyContainer.removeAllViews()
        actions.removeAllViews()
    }

    /**
     * The check runs at click time against the current generation, not when the lambda is made.
     */
    private fun guardedDecision(binding: Long, decide: (String, String) -> Unit): (String, String) -> Unit = { itemId, optionId ->
        if (binding == generation) decide(itemId, optionId)
    }

    private fun addOption(itemId: String, option: ChatPermissionRequest.Option, primary: Boolean, decide: (String, String) -> Unit) {
        val button = ChatActionButtons.create(itemView.context, option.name, primary, true) {
            decide(itemId, option.optionId)
        }
        // The visible name is joined to its kind label with a full-width comma for screen readers.
        button.contentDescription = "${option.name}，${actionLabel(option.kind)}"
        actions.addView(button)
    }

    private fun addAllowMenu(itemId: String, options: List<ChatPermissionRequest.Option>, decide: (String, String) -> Unit) {
        // The click lambda is made before the button exists, so the button reference is filled in
        // afterwards. A click before that does nothing.
        var createdAnchor: TextView? = null
        val anchor = ChatActionButtons.create(
            itemView.context,
            itemView.context.getString(R.string.chat_authorization_action_authorize),
            true,
            true,
        ) {
            val button = createdAnchor ?: return@create
            menu?.dismiss()
            val popup = PopupMenu(itemView.context, button)
            // Each menu item's id is its index in options, so a click maps back through getOrNull.
            options.forEachIndexed { index, option -> popup.menu.add(0, index, index, option.name) }
            popup.setOnMenuItemClickListener { item ->
                options.getOrNull(item.itemId)?.let { decide(itemId, it.optionId) }
                true
            }
            popup.show()
            menu = popup
        }
        createdAnchor = anchor
        actions.addView(anchor)
    }

    private fun actionLabel(kind: ChatPermissionRequest.Kind): String = itemView.context.getString(when (kind) {
        ChatPermissionRequest.Kind.ALLOW_ONCE -> R.string.chat_permission_accessibility_allow_once
        ChatPermissionRequest.Kind.ALLOW_ALWAYS -> R.string.chat_permission_accessibility_allow_always
        ChatPermissionRequest.Kind.REJECT_ONCE -> R.string.chat_permission_accessibility_reject_once
        ChatPermissionRequest.Kind.REJECT_ALWAYS -> R.string.chat_permission_accessibility_reject_always
    })

    /**
     * The item id has not changed, so bind skips reset and keeps expanded and rows. It only raises
     * the generation and redraws.
     */
    private fun replayStored() {
        val request = row
        val action = decision
        if (request != null && action != null) bind(request, action)
    }
}
