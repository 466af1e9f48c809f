package unnamed

/**
 * What a remote task detail shell's toolbar reports to its page (RemoteTaskDetailShellView): back, and an action by
 * its id (a menu item's id, "open_sidebar", "new_task").
 */
interface RemoteDetailListener {
    fun onBack()

    fun onAction(action: String)
}
