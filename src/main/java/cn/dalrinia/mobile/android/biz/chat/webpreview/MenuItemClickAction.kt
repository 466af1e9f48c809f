/*
 * Snapshot-taking callback that runs its fixed menu item through the menu commands and ignores the
 * snapshot it is given.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import unnamed.MenuCommands
import unnamed.MenuItem
import unnamed.WebsiteSnapshot

class MenuItemClickAction(
    private val commands: MenuCommands,
    private val item: MenuItem,
) : (WebsiteSnapshot) -> Unit {
    override fun invoke(ignored: WebsiteSnapshot) {
        commands.execute(item)
    }
}
