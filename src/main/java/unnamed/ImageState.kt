package unnamed

/**
 * Where a photo browser v2 page's picture stands (BrowserViewModel keeps it on the page's media
 * context): an encrypted picture waiting for its url, a cloud-space picture whose file is gone, the
 * big (display) picture loading / shown / failed, or the original loading / shown / failed. A
 * shown picture carries its url and rotation (the big one also its request params and headers); a
 * failure carries the loader's error code. States compare by value, so setting an equal state
 * changes nothing.
 */
sealed class ImageState {
    object Encrypted : ImageState()

    object EncryptLoading : ImageState()

    object SpaceMissing : ImageState()

    data class BigLoading(@JvmField val progress: Int) : ImageState()

    data class BigLoaded(
        @JvmField val url: String?,
        @JvmField val orientation: Int,
        @JvmField val requestParams: Pair<Map<String, String>?, Map<String, String>?>?
    ) : ImageState()

    data class BigError(@JvmField val code: String?) : ImageState()

    data class OriginLoading(@JvmField val progress: Int) : ImageState()

    data class OriginLoaded(@JvmField val url: String?, @JvmField val orientation: Int) : ImageState()

    data class OriginError(@JvmField val code: String?) : ImageState()
}
