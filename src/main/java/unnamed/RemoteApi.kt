package unnamed

/**
 * The native scheduled-tasks client (ScheduledTasksBridge): creating, reading, pausing, resuming,
 * running, rerunning, updating and deleting scheduled tasks, their executions, templates and
 * session groups, and shutting the owner down.
 */
interface RemoteApi {
    fun closeOwner()

    suspend fun createTask(`task`: ScheduleTaskCreate): ScheduleTaskResult

    suspend fun deleteSessionGroup(`groupId`: String): KeyResponse

    suspend fun deleteTask(`taskId`: String): VersionResponse

    suspend fun getTask(`taskId`: String): ConfigResponse

    suspend fun listExecutions(`query`: ScheduleExecutionQuery): ScheduleExecutionPageResult

    suspend fun listGroupSessions(`groupId`: String, `page`: OffsetPage): AuthResponse

    suspend fun listSessionGroups(`page`: OffsetPage): ScheduleSessionGroupPageResult

    suspend fun listTasks(`request`: SendRequest): ScheduleTaskPageResult

    suspend fun listTemplates(): ScheduleTemplatePageResult

    suspend fun pauseTask(`taskId`: String): ScheduleTaskResult

    suspend fun rerunExecution(`locator`: ScheduleLocator): FetchResponse

    suspend fun resumeTask(`taskId`: String): ScheduleTaskResult

    suspend fun runTaskOnce(`taskId`: String): StatusResponse

    suspend fun updateTask(`taskId`: String, `patch`: ScheduleTaskPatch): ScheduleTaskResult
}
