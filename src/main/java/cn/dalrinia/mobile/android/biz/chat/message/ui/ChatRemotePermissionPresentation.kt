/*
 * Maps each kind of ToolAction in a permission request to the body states a remote action card
 * draws, and also supplies the card's title, tone and option labels. buildBlocks is the entry
 * point: it switches on the content's type, wraps strings as RichText kinds (Plain, Emphasis,
 * Warning, Danger) and sends every command-bearing kind through command(). Lists shrink to
 * COLLAPSED_ITEMS through items() unless expandedAll is set, and contentSequence lets callers tell
 * whether expanding would reveal more. Explanation rows come from outside as extraRows, loaded for
 * the text that intentText picks; a null extraRows stands for rows still loading.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteActionTone
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteCommandDisplay
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteCommandLineHeight
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteDisplayState
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteInlineActionIcon
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest
import com.alibaba.dalrinia.core.ChatPermissionRisk
import com.alibaba.dalrinia.core.ToolAction
import unnamed.ChatInlineAction
import unnamed.ChatPermissionStyleKt
import unnamed.RichText

/**
 * Turns a permission request's content (the core's ToolAction) into the body states of remote
 * action cards, for the chat timeline's permission row and the remote task's permission dock.
 * A collapsed card shows the first COLLAPSED_ITEMS of a list (paths, recent tools, explanation
 * rows); "expand all" shows every one. The inline actions (copy the authorization link, open the
 * permission configuration) are offered only while a decision can be sent.
 */
class ChatRemotePermissionPresentation(
    private val context: Context,
    @StringRes private val noticeRes: Int = R.string.chat_remote_permission_public_website_notice,
) {
    /**
     * A blank or whitespace-only title falls back to the default string.
     */
    fun title(request: ChatPermissionRequest): String =
        request.title.ifBlank { context.getString(R.string.chat_permission_title_default) }

    /**
     * The tone is decided by ChatPermissionStyleKt.toneFor, not here.
     */
    fun tone(request: ChatPermissionRequest): ChatRemoteActionTone = ChatPermissionStyleKt.toneFor(request)

    /** The option's own name; the kind's label when the name is blank. */
    fun resolveActionLabel(option: ChatPermissionRequest.Option, request: ChatPermissionRequest): String =
        option.name.ifBlank {
            // The when covers all four kinds, so a blank name always resolves to one of the
            // accessibility strings.
            context.getString(
                when (option.kind) {
                    ChatPermissionRequest.Kind.ALLOW_ONCE -> R.string.chat_permission_accessibility_allow_once
                    ChatPermissionRequest.Kind.ALLOW_ALWAYS -> R.string.chat_permission_accessibility_allow_always
                    ChatPermissionRequest.Kind.REJECT_ONCE -> R.string.chat_permission_accessibility_reject_once
                    ChatPermissionRequest.Kind.REJECT_ALWAYS -> R.string.chat_permission_accessibility_reject_always
                },
            )
        }

    /**
     * The body states of the content, in card order. extraRows are the explanation rows loaded
     * for intentText (null while loading); canDecide and ready say whether a decision can be sent.
     */
    fun buildBlocks(
        content: ToolAction?,
        expandedAll: Boolean,
        extraRows: List<List<RichText>>?,
        canDecide: Boolean,
        ready: Boolean,
    ): List<ChatRemoteDisplayState> {
        // Both flags must hold before the Dws and Lark states get an inline action; no other state
        // uses this value.
        val actionable = canDecide && ready
        return when (content) {
            // No content, Empty and any kind not listed below all produce no card body.
            null, ToolAction.Empty.INSTANCE -> emptyList()
            is ToolAction.DesignPlan -> listOfNotNull(
                ChatRemoteDisplayState.DesignPlanState(texts(content.title, content.description)),
                content.command?.takeIf(String::isNotBlank)?.let {
                    // The command card gets an empty description because the plan's title and
                    // description already sit in the first state.
                    command(emptyList(), it, content.commandIntent, expandedAll, extraRows)
                },
            )
            is ToolAction.RepeatedTool -> listOf(
                ChatRemoteDisplayState.RepeatedToolCallState(
                    listOf(RichText.Plain(format(R.string.chat_permission_repeated_tool, content.toolName))),
                    content.parameters.orEmpty(),
                    expandedAll,
                ),
            )
            is ToolAction.Budget -> listOf(
                ChatRemoteDisplayState.DesignPlanState(
                    listOf(RichText.Plain(format(R.string.chat_permission_budget, content.toolCallCount, content.threshold))) +
                        items(content.recentTools, expandedAll).map(RichText::Plain),
                ),
            )
            is ToolAction.Dws -> listOf(
                ChatRemoteDisplayState.DwsAuthorizationState(
                    listOfNotNull(
                        content.productName?.let { RichText.Emphasis(it) },
                        content.operation?.let { RichText.Plain(" $it") },
                    ),
                    listOf(listOf(if (content.risk == ChatPermissionRisk.HIGH) RichText.Danger(content.scope) else RichText.Plain(content.scope))),
                    if (actionable) {
                        // Offered only while actionable; the id lets whoever handles the tap tell
                        // it apart from the copy action.
                        ChatInlineAction(
                            ACTION_OPEN_CONFIGURATION,
                            context.getString(R.string.chat_permission_open_configuration),
                            ChatRemoteInlineActionIcon.CONFIGURATION,
                        )
                    } else {
                        // A null action hides the configuration entry while a decision cannot be
                        // sent.
                        null
                    },
                ),
            )
            is ToolAction.Lark -> listOf(
                ChatRemoteDisplayState.LarkAuthorizationState(
                    texts(content.productName, content.description),
                    listOf(RichText.Warning(context.getString(R.string.chat_permission_authorization_notice))),
                    listOf(listOf(RichText.Plain(content.scope))),
                    if (actionable && !content.authorizationLinkText.isNullOrBlank()) {
                        // The non-null assertion holds because the condition above has just
                        // checked the link text for null and blank.
                        ChatInlineAction(
                            ACTION_COPY_AUTHORIZATION,
                            content.authorizationLinkText!!,
                            ChatRemoteInlineActionIcon.COPY,
                        )
                    } else {
                        // Without a link text, or while no decision can be sent, the card shows no
                        // copy action.
                        null
                    },
                ),
            )
            is ToolAction.PublicWebsitePublish -> listOf(
                ChatRemoteDisplayState.DesignPlanState(
                    texts(content.title, content.description) + RichText.Warning(context.getString(noticeRes)),
                ),
            )
            is ToolAction.DirectoryAccess -> listOf(
                ChatRemoteDisplayState.DesignPlanState(
                    listOf(RichText.Plain(context.getString(R.string.chat_permission_directory_access)), RichText.Emphasis(content.path)),
                ),
            )
            is ToolAction.SafeDelete -> listOf(
                ChatRemoteDisplayState.DesignPlanState(
                    listOf(RichText.Danger(format(R.string.chat_permission_safe_delete, content.paths.size))) +
                        items(content.paths, expandedAll).map(RichText::Plain),
                ),
            )
            is ToolAction.SandboxAccess -> {
                // listOfNotNull drops the arrow segment when there is no target path; with "/a"
                // and "/b" the line reads the access text, an emphasised "/a", then " → /b".
                val description = listOfNotNull(
                    RichText.Plain(context.getString(R.string.chat_permission_sandbox_access)),
                    RichText.Emphasis(content.path),
                    content.targetPath?.let { RichText.Plain(" → $it") },
                )
                // The local is read once so the blank check and the call below use the same value.
                val command = content.command
                // Without a command the access is a plain description card; with one, the
                // description becomes the command card's heading.
                if (command.isNullOrBlank()) {
                    listOf(ChatRemoteDisplayState.DesignPlanState(description))
                } else {
                    // SandboxAccess passes its own commandIntent, the same field intentText reads,
                    // so its explanation rows match.
                    listOf(command(description, command, content.commandIntent, expandedAll, extraRows))
                }
            }
            is ToolAction.Command ->
                listOf(command(emptyList(), content.command, content.commandIntent, expandedAll, extraRows))
            is ToolAction.HostCommand ->
                listOf(command(emptyList(), content.command, content.justification, expandedAll, extraRows))
            else -> emptyList()
        }
    }

    /**
     * Shared builder for every card that shows a command: DesignPlan, SandboxAccess, Command and
     * HostCommand. Expanding switches the command to MULTILINE and lifts the cap on explanation
     * rows; five rows collapsed show three. The loading line appears only when rows are still null
     * and an intent exists, so a blank intent with null rows shows neither rows nor a loading
     * text.
     */
    private fun command(
        description: List<RichText>,
        command: String,
        intent: String?,
        expandedAll: Boolean,
        extraRows: List<List<RichText>>?,
    ): ChatRemoteDisplayState.CommandApprovalState =
        ChatRemoteDisplayState.CommandApprovalState(
            description,
            command,
            if (expandedAll) ChatRemoteCommandDisplay.MULTILINE else ChatRemoteCommandDisplay.SINGLE_LINE,
            extraRows?.let { items(it, expandedAll) }.orEmpty(),
            // The explanation of a stated intent is still loading.
            if (extraRows == null && !intent.isNullOrBlank()) context.getString(R.string.chat_permission_explanation_loading) else null,
            ChatRemoteCommandLineHeight.COMPACT,
        )

    /**
     * The description starts on a new line only when a title precedes it: title "Plan" with
     * description "Do X" gives Emphasis("Plan") and Plain("\nDo X"), while a blank title gives
     * just Plain("Do X").
     */
    private fun texts(title: String?, description: String?): List<RichText> =
        listOfNotNull(
            title?.takeIf(String::isNotBlank)?.let { RichText.Emphasis(it) },
            description?.takeIf(String::isNotBlank)?.let { RichText.Plain(if (title.isNullOrBlank()) it else "\n$it") },
        )

    /**
     * The vararg is spread into getString as format arguments.
     */
    private fun format(@StringRes res: Int, vararg args: Any): String = context.getString(res, *args)

    companion object {
        // The ids identify the ChatInlineAction built in the Dws and Lark states; they are public
        // so the tap handler can compare against them.
        const val ACTION_COPY_AUTHORIZATION = "copy-authorization-link"
        const val ACTION_OPEN_CONFIGURATION = "open-permission-configuration"
        // Collapsed cards show this many items. contentSequence returns a list only when it is
        // larger: a SafeDelete of 4 paths gives all 4, and 3 gives null. Intent lines are counted
        // after blank lines are removed.
        private const val COLLAPSED_ITEMS = 3

        // take returns the whole list when it holds fewer items than the cap, so short lists are
        // unchanged when collapsed.
        private fun <T> items(all: List<T>, expandedAll: Boolean): List<T> =
            if (expandedAll) all else all.take(COLLAPSED_ITEMS)

        /**
         * The stated intent whose explanation rows are loaded for the card (a command's intent, a
         * host command's justification), or null.
         */
        @JvmStatic
        fun intentText(content: ToolAction?): String? = when (content) {
            is ToolAction.Command -> content.commandIntent
            is ToolAction.SandboxAccess -> content.commandIntent
            is ToolAction.DesignPlan -> content.commandIntent
            is ToolAction.HostCommand -> content.justification
            else -> null
        }?.takeIf(String::isNotBlank)

        /**
         * The items "expand all" reveals (paths to delete, recent tools, the intent's lines), or
         * null when the collapsed card already shows them all.
         */
        @JvmStatic
        fun contentSequence(content: ToolAction?): List<String>? = when (content) {
            is ToolAction.SafeDelete -> content.paths
            is ToolAction.Budget -> content.recentTools
            else -> intentText(content)?.lines()?.filter(String::isNotBlank)
        }?.takeIf { it.size > COLLAPSED_ITEMS }
    }
}
