package unnamed

import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionTab

/**
 * The extension page tabs' label and icon (the filled icon marks the active tab); the titles are
 * the ones the composer picker gives the same three kinds.
 */
object ExtensionTabResources {
    @JvmStatic
    @StringRes
    fun labelRes(tab: ExtensionTab): Int = when (tab) {
        ExtensionTab.EXPERT_SUITE -> R.string.sidebar_expert_suite
        ExtensionTab.SKILLS -> R.string.skills_title
        ExtensionTab.CONNECTORS -> R.string.connector_title
    }

    @JvmStatic
    fun iconAsset(tab: ExtensionTab, active: Boolean): QWDesignAsset = when (tab) {
        ExtensionTab.EXPERT_SUITE -> if (active) QWDesignAsset.QW_ICON_TAB_EXPERT_SUITE_FILLED else QWDesignAsset.QW_ICON_TAB_EXPERT_SUITE
        ExtensionTab.SKILLS -> if (active) QWDesignAsset.QW_ICON_TAB_SKILLS_FILLED else QWDesignAsset.QW_ICON_TAB_SKILLS
        ExtensionTab.CONNECTORS -> if (active) QWDesignAsset.QW_ICON_TAB_CONNECTORS_FILLED else QWDesignAsset.QW_ICON_TAB_CONNECTORS
    }
}
