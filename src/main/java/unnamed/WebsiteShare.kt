package unnamed

import com.alibaba.dalrinia.core.WebsitePreviewBridge

/** Shares a published website: its public link, fetched for the opened preview, goes to [copy]. */
object WebsiteShare {
    /**
     * [done] gets true when the link was fetched and [copy] took it; a failed fetch (the bridge
     * throws its typed failure) reports false.
     */
    fun share(
        bridge: WebsitePreviewBridge,
        revision: Long,
        openedId: ULong,
        copy: (String) -> Boolean,
        done: (Boolean) -> Unit,
    ) {
        val link = try {
            bridge.publicLink(openedId, revision.toULong())
        } catch (e: Exception) {
            null
        }
        done(link != null && copy(link))
    }
}
