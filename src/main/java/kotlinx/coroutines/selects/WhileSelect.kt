/*
 * Runs one select round after another until a round yields false.
 */
package kotlinx.coroutines.selects

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import unnamed.SelectBuilder
import unnamed.SelectBuilderImpl

/**
 * A convenience method for `while (select<Boolean> { ... }) {}` loop.
 */
public suspend inline fun whileSelect(crossinline builder: SelectBuilder<Boolean>.() -> Unit) {
    // The body is empty, because each round runs inside the loop condition.
    do {

    } while (suspendCoroutineUninterceptedOrReturn<Boolean> { uCont ->
        val scope = SelectBuilderImpl<Boolean>(uCont)
        try {
            scope.builder()
        } catch (e: Throwable) {
            scope.handleBuilderException(e)
        }
        // A Boolean result decides the loop at once, while the suspension marker makes the caller
        // wait until uCont is resumed.
        scope.getResult()
    })
}
