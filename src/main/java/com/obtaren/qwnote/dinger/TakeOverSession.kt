/*
 * Function object returning DingerImpl's current session on each call, or null when there is none.
 */
package com.obtaren.qwnote.dinger

internal class TakeOverSession(
    private val impl: DingerImpl
) : Function0<DingerSessionImpl?> {
    override operator fun invoke(): DingerSessionImpl? = impl.session
}
