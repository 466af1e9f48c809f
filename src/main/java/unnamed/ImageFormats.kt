package unnamed

import java.util.Locale

/**
 * Image formats by file name. AnimatedMime (the name RemoteFilePreviewView calls): whether the
 * name is an animated image format (.gif, .apng) — those are shown inline only, not in the viewer.
 * GUESS: .webp is left out (usually still); the native preview snapshot's own animation flag is
 * preferStaticImageAsset.
 */
object ImageFormats {
    private val ANIMATED_EXTENSIONS = setOf("gif", "apng")

    @JvmStatic
    fun AnimatedMime(name: String?): Boolean {
        val path = name?.trim()?.substringBefore('?') ?: return false
        val dot = path.lastIndexOf('.')
        if (dot < 0) return false
        return path.substring(dot + 1).lowercase(Locale.ROOT) in ANIMATED_EXTENSIONS
    }
}
