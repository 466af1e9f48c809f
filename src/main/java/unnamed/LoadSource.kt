package unnamed

/**
 * Where the photo browser takes a photo's picture from (ResponseState.policy): StateConverter picks
 * the shown url, its params and the load to start by it. A new ResponseState starts at Default.
 * Local and Remote carry the path / url they load.
 */
sealed class LoadSource {
    object Default : LoadSource()

    /** The picture the caller already holds, from the browser context's drawable fetcher. */
    object Drawable : LoadSource()

    /** The small thumbnail url (small params). */
    object Small : LoadSource()

    /** The display url with big params. */
    object Big : LoadSource()

    /** The preview: the auth media key with small params. */
    object Preview : LoadSource()

    /** The original file (file key with origin params). */
    object Origin : LoadSource()

    /** The photo's own url, without params. */
    object Url : LoadSource()

    object Unknown : LoadSource()

    class Local(@JvmField val value: String?) : LoadSource()

    class Remote(@JvmField val value: String?) : LoadSource()
}
