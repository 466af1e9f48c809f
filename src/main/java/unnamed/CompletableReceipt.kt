package unnamed

import kotlinx.coroutines.CompletableDeferred

/** A value completed once and awaited by others: the kotlinx CompletableDeferred, under the name the session code uses. */
typealias CompletableReceipt<T> = CompletableDeferred<T>
