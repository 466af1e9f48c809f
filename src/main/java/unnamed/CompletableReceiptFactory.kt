package unnamed

import kotlinx.coroutines.CompletableDeferred

/** Makes an incomplete receipt with no parent job. */
object CompletableReceiptFactory {

    fun <T> create(): CompletableDeferred<T> = CompletableDeferred()
}
