package unnamed

import com.alibaba.dalrinia.core.ExtraSourceNaming

/**
 * A directory of extra log files that file logging and diagnostics collect besides the app's own
 * log: its name, its path under the log root, and how the files in it are named.
 */
data class ExtraDiagnosticSource(
    val name: String,
    val relativePath: String,
    val namingPolicy: ExtraSourceNaming,
)
