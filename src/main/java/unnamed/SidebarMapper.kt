package unnamed

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationSidebarEntry
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationTaskMenuAction
import com.alibaba.dalrinia.core.SidebarEntry
import com.alibaba.dalrinia.core.SidebarTaskMenuAction

/** The sidebar's entries and task menu actions as the core's enums (the constants carry the same names). */
object SidebarMapper {
    fun toBridgeEntry(entry: ConversationSidebarEntry): SidebarEntry = SidebarEntry.valueOf(entry.name)

    fun toBridgeAction(action: ConversationTaskMenuAction): SidebarTaskMenuAction =
        SidebarTaskMenuAction.valueOf(action.name)
}
