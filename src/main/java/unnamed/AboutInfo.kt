package unnamed

/**
 * The about page's state, as RustAboutAdapter builds it from the core's about snapshot: the app version
 * and build, where the update check stands, and the snapshot's revision.
 */
data class AboutInfo(
    val appVersion: String,
    val build: String,
    val type: AboutType,
    val revision: Long,
)

/** Where the about page's update check stands (RustAboutAdapter maps the core's UpdateState to it). */
sealed class AboutType {
    object Checking : AboutType()

    object Idle : AboutType()

    object Downloading : AboutType()

    /** A newer version can be had from the store page [storeUrl]. */
    data class UpdateAvailable(val storeUrl: String) : AboutType()
}
