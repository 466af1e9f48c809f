package unnamed

import com.alibaba.dalrinia.core.AutomaticDiagnosticsUnavailable

/** The log reason for automatic diagnostics that could not be created. */
fun AutomaticDiagnosticsUnavailable.unavailableReason(): String =
    when (this) {
        is AutomaticDiagnosticsUnavailable.AlreadyRunning -> "already_running"
        is AutomaticDiagnosticsUnavailable.CoordinatorUnavailable -> "coordinator_unavailable"
        is AutomaticDiagnosticsUnavailable.LoggingUnavailable -> "logging_unavailable"
        is AutomaticDiagnosticsUnavailable.TransportUnavailable -> "transport_unavailable"
        is AutomaticDiagnosticsUnavailable.WorkingDirectoryUnavailable -> "working_directory_unavailable"
        else -> "unavailable"
    }
