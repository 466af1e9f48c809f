package unnamed

import com.alibaba.dalrinia.core.ScheduledSessionHistoryOutcome

/**
 * What the scheduled session history answers to a dispatched command (the core's
 * FfiConverterScheduledSessionHistoryRecord, fields in its wire order): the state to refresh with,
 * if the command changed it, and the command's outcome, if it had one.
 */
class ScheduledSessionHistoryCommandResult(
    @JvmField val refresh: ScheduledSessionHistoryState?,
    @JvmField val outcome: ScheduledSessionHistoryOutcome?,
)
