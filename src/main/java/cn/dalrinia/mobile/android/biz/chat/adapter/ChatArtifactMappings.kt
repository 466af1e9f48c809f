package cn.dalrinia.mobile.android.biz.chat.adapter

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageFileSize
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import com.alibaba.dalrinia.core.TimelineItem
import com.alibaba.dalrinia.core.rendersMimeAsImage
import com.alibaba.dalrinia.core.chatResolveArtifactSize
import unnamed.ChatArtifact
import unnamed.ChatArtifactPresentation2
import unnamed.ChatMessageFile
import unnamed.ChatToolArtifactPresentation
import unnamed.ChatToolMessageArtifactFiles

/**
 * A chat file as the core's artifact record: its four texts and optional size in the order the
 * record's converter lays them out (barn id, barn path, display name, MIME type, raw size).
 */
fun ChatMessageFile.toArtifactFile(): ChatToolMessageArtifactFiles =
    ChatToolMessageArtifactFiles(barnId, barnPath, displayName, mimeType, rawSizeBytes)

/**
 * The core's split of tool artifacts back as chat files: the images render as images, the other
 * files as file cards; each size is the core's shown size. A file of [originals] with the same barn
 * id and path is kept as it was (its listening, remote artifact and availability fields do not
 * travel through the core's record).
 */
fun ChatToolArtifactPresentation.toArtifactPresentation(
    originals: List<ChatMessageFile> = emptyList(),
): ChatArtifactPresentation2 {
    val byKey = originals.associateBy { it.barnId to it.barnPath }
    return ChatArtifactPresentation2(
        images.map { byKey[it.firstText to it.secondText] ?: it.toMessageFile(rendersAsImage = true) },
        files.map { byKey[it.firstText to it.secondText] ?: it.toMessageFile(rendersAsImage = false) },
    )
}

private fun ChatToolMessageArtifactFiles.toMessageFile(rendersAsImage: Boolean): ChatMessageFile =
    ChatMessageFile(
        firstText,
        secondText,
        thirdText,
        fourthText,
        rendersAsImage,
        resolveChatArtifactSize(optionalNumber),
        optionalNumber,
        null,
        null,
        null,
        false,
    )

/**
 * A core timeline artifact (unnamed.ChatArtifact: barn id, barn path, display name, MIME type, raw
 * size — the same record layout as above) as a chat file; it renders as an image when the core's
 * MIME rule says so (core rendersMimeAsImage, native chat_renders_mime_as_image) or the given isImage.
 */
internal fun ChatArtifact.toMessageFile(isImage: (String) -> Boolean = ::rendersMimeAsImage): ChatMessageFile =
    ChatMessageFile(
        firstText,
        secondText,
        thirdText,
        fourthText,
        isImage(fourthText),
        resolveChatArtifactSize(optionalNumber),
        optionalNumber,
        null,
        null,
        null,
        false,
    )

/** The core timeline's tool-artifacts item as the screen's (one piece of toSessionState's item mapping). */
internal fun TimelineItem.ToolArtifacts.toChatItem(): ChatItem.ToolArtifacts =
    ChatItem.ToolArtifacts(itemId, sourceToolItemId, artifacts.map { it.toMessageFile() })

/**
 * The size a chat shows for a file of [sizeBytes] bytes (the core's rounding, native
 * chat_resolve_artifact_size); null when the size is unknown.
 */
internal fun resolveChatArtifactSize(sizeBytes: ULong?): ChatMessageFileSize? =
    chatResolveArtifactSize(sizeBytes)?.let { size ->
        ChatMessageFileSize(size.value, ChatMessageFileSize.Tier.valueOf(size.tier.name))
    }
