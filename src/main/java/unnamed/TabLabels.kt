package unnamed

import android.content.Context
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.SkillTab

/**
 * The labels of the skill catalog's tabs. The installed tab carries its count when the core
 * reports one ("Installed 12"); the filter bar greys those digits out.
 */
object TabLabels {
    fun label(context: Context, item: SkillTabItem): String = when (item.tab) {
        SkillTab.MARKET -> context.getString(R.string.skills_tab_market)
        SkillTab.ENTERPRISE -> context.getString(R.string.skills_tab_enterprise)
        SkillTab.INSTALLED -> item.count?.let { context.getString(R.string.skills_tab_installed_count, it.toInt()) }
            ?: context.getString(R.string.skills_tab_installed)
    }
}
