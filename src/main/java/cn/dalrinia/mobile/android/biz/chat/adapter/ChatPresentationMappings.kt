package cn.dalrinia.mobile.android.biz.chat.adapter

/** The core's grouped timeline entry as the screen's render item, variant for variant (group status by name). */
internal fun com.alibaba.dalrinia.core.ChatItem2.toStreamEvent(): unnamed.ChatRenderItem =
    when (this) {
        is com.alibaba.dalrinia.core.ChatItem2.Single -> unnamed.ChatRenderItem.Single(itemId)
        is com.alibaba.dalrinia.core.ChatItem2.ToolCallGroup -> unnamed.ChatRenderItem.ToolCallGroup(
            key,
            itemIds,
            cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolGroupStatus.valueOf(status.name),
        )
        is com.alibaba.dalrinia.core.ChatItem2.ArtifactGroup -> unnamed.ChatRenderItem.ArtifactGroup(key, itemIds, artifactItemId)
        else -> throw IllegalStateException("unknown timeline group $this")
    }

/**
 * The core's presentation of a user message as the screen's: state by name, each input part as a
 * segment (text = a paragraph with no links yet, resource = a mention, expert command = a command
 * by its descriptor's label slot: GUESS), the copy content, and the pending listening attachments.
 */
internal fun unnamed.ChatUserMessagePresentation.toMessageState(): unnamed.ChatUserMessagePresentation2 =
    unnamed.ChatUserMessagePresentation2(
        cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageDisplayState.valueOf(state.name),
        segments.map { part ->
            when (part) {
                is com.alibaba.dalrinia.core.ChatInputPart.Text -> unnamed.MessageSegment.ParagraphSegment(part.text, emptyList())
                is com.alibaba.dalrinia.core.ChatInputPart.ResourceMention -> unnamed.MessageSegment.MentionSegment(part.value)
                is com.alibaba.dalrinia.core.ChatInputPart.ExpertCommand -> unnamed.MessageSegment.CommandSegment(part.value.descriptor.second)
                else -> throw IllegalStateException("unknown input part $part")
            }
        },
        when (val content = copy) {
            is com.alibaba.dalrinia.core.Content.Labels -> unnamed.DisplayContent.Labels(content.labels)
            is com.alibaba.dalrinia.core.Content.Text -> unnamed.DisplayContent.Text2(content.text)
            else -> throw IllegalStateException("unknown copy content $content")
        },
        pendingListeningAttachments.map(unnamed.RustChatListeningMappingsKt::toListeningPresentation),
    )
