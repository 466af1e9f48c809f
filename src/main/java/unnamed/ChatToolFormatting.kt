package unnamed

import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolIcon

/** How a chat tool row draws its icon: each tool icon has the design asset of the same name. */
object ChatToolFormatting {
    @JvmStatic
    fun resolveIcon(icon: ChatToolIcon): QWDesignAsset = QWDesignAsset.valueOf("QW_ICON_TOOL_${icon.name}")
}
