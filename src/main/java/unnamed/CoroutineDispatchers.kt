package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's background work runs on. */
object CoroutineDispatchers {

    /** Blocking file and network work. */
    val io: CoroutineDispatcher = Dispatchers.IO
}
