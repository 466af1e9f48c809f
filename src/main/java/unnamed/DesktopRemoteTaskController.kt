package unnamed

/**
 * What the remote task home's views (header, task list, search, empty/failure states) ask of the home controller:
 * paging and refresh of the task list, the search query and its states, a new task, the device switch, a task's menu
 * action and opening a task, and the list's wait/refresh/ready callbacks.
 */
interface DesktopRemoteTaskController {
    fun loadMoreTasks()

    fun refreshTasks()

    fun changeQuery(s: String)

    fun setQuery(s: String)

    fun clear()

    fun openSearch()

    fun closeSearch()

    fun retrySearch()

    fun newTask()

    fun selectDevice(deviceId: String)

    fun taskMenu(
        taskId: String,
        actionId: String,
    )

    fun openTask(taskId: String)

    fun loadMoreResults()

    fun onWait()

    fun onRefresh()

    fun onReady()
}
