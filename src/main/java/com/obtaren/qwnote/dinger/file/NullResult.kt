/*
 * Singleton no-argument function that always returns null, typed as Unit?.
 */
package com.obtaren.qwnote.dinger.file

internal object NullResult : Function0<Unit?> {
    override fun invoke() = null
}
