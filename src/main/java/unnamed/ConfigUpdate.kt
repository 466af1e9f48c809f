package unnamed

/** The configuration of one group as it arrived: its values as strings, whether they came from the cache, and their version. */
data class ConfigUpdate(
    val group: String,
    val values: Map<String, String>,
    val fromCache: Boolean,
    val version: String?,
)
