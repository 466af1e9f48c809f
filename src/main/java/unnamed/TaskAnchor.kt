package unnamed

/**
 * Where a remote task list is scrolled: the key of the first visible row (null = the top) and how far that row is
 * scrolled past, as the list view reports it through onAnchor. TaskAnchor(null, 0.0) is the reset to the top
 * (RemoteTaskWorkspaceView on a device switch); RemoteHomeViewport keeps one for the home list and one for search.
 * GUESS: the field names (its reader, the task list view, is not written yet).
 */
data class TaskAnchor(
    val rowKey: String?,
    val offset: Double,
)
