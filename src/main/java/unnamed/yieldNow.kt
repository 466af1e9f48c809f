@file:JvmName("YieldNowKt")

package unnamed

import kotlinx.coroutines.yield

/** Lets other coroutines on the dispatcher run before this one goes on; throws if cancelled. */
suspend fun yieldNow() = yield()
