package unnamed

/** The scheduled-task workspace state, under the name the workspace adapter uses. */
typealias WorkspaceState = ScheduledTaskViewState
