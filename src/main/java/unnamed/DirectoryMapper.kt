/*
 * Converts one core directory event into the app's update without keeping any state. map reads the
 * event's record and effects, and builds every pinned and recent item through toRow, every failure
 * field through failure and every effect through toEffect. Enum values cross over by constant
 * name, so each core enum needs a constant of the same name in the app's enum.
 */
package unnamed

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationAttention
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryEffect
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryFailure
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryOpenMode
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryStatus
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryUpdate
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationRenameInputError
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationScheduleBadge
import com.alibaba.dalrinia.core.ConversationDirectoryEffect2
import com.alibaba.dalrinia.core.ConversationDirectoryFailure as CoreFailure

/**
 * Maps the core's directory update (the snapshot and its effects) to the app's: items become rows,
 * the core's enums the model's of the same constant names, an effect's label its session id and its
 * enabled flag whether the deletion succeeded.
 */
object DirectoryMapper {
    fun map(event: ConversationPair): ConversationDirectoryUpdate {
        val record = event.record
        // The arguments are positional and follow the state constructor's parameter order;
        // swapping two of the several Boolean or failure arguments would still compile but show
        // the wrong flag.
        return ConversationDirectoryUpdate(
            ConversationDirectoryState(
                record.pinnedItems.map(::toRow),
                record.recentItems.map(::toRow),
                record.initialLoading,
                record.loadingNextPage,
                record.refreshing,
                failure(record.initialFailure),
                failure(record.nextPageFailure),
                failure(record.refreshFailure),
                record.hasNextPage,
                record.pinnedLoading,
                failure(record.pinnedFailure),
                record.pendingDeletion,
                failure(record.deleteFailure),
                failure(record.pinFailure),
                failure(record.renameFailure),
                record.pendingRename,
                record.renameInputError?.let { ConversationRenameInputError.valueOf(it.name) },
                record.pinnedSectionCollapsed,
                record.revision,
            ),
            event.effects.map(::toEffect),
        )
    }

    /**
     * Copies the item's fields one to one; the three enums go through valueOf on the core
     * constant's name, which throws IllegalArgumentException when the app's enum has no constant
     * of that name.
     */
    fun toRow(item: ConversationDirectoryItem): ConversationDirectoryRow = ConversationDirectoryRow(
        item.sessionId,
        item.title,
        item.mode,
        item.createdAtMillis,
        item.pinned,
        ConversationDirectoryStatus.valueOf(item.presentationStatus.name),
        ConversationAttention.valueOf(item.attention.name),
        ConversationDirectoryOpenMode.valueOf(item.openCapability.name),
        item.updatedAtMillis,
        item.rowKey,
        item.isSelected(),
        item.canPin,
        item.canRename,
        item.scheduleSidebar?.let {
            // A missing schedule sidebar stays null; otherwise its badge is mapped by name and the
            // unread count and completeness flag pass through.
            ConversationScheduleSidebar(ConversationScheduleBadge.valueOf(it.badge.name), it.unreadCount, it.unreadComplete)
        },
        item.isTriggerTask(),
    )

    /**
     * Only kind is converted; id, label and enabled pass through unchanged.
     */
    private fun toEffect(effect: ConversationDirectoryEffect2): ConversationDirectoryEffect = ConversationDirectoryEffect(
        effect.id,
        effect.label,
        ConversationDirectoryEffect.Kind.valueOf(effect.kind.name),
        effect.enabled,
    )

    /**
     * Null means no failure and stays null; a present failure is matched by constant name.
     */
    private fun failure(value: CoreFailure?): ConversationDirectoryFailure? =
        value?.let { ConversationDirectoryFailure.valueOf(it.name) }
}
