/*
 * Function object returning DingerImpl's current activeAccountId, read again on every invocation
 * and possibly null.
 */
package com.obtaren.qwnote.dinger

internal class TakeOverActiveAccountId(
    private val impl: DingerImpl
) : Function0<String?> {
    override operator fun invoke(): String? = impl.activeAccountId
}
