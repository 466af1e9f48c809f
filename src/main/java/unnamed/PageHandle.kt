package unnamed

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A rendered PDF page lent out by the renderer's page cache: its bitmap, handed back (the cache's
 * borrow count drops) the first time the handle is closed; later closes do nothing.
 */
class PageHandle(val bitmap: Bitmap, private val onRelease: () -> Unit) : AutoCloseable {
    private val released = AtomicBoolean(false)

    override fun close() {
        if (released.compareAndSet(false, true)) onRelease()
    }
}
