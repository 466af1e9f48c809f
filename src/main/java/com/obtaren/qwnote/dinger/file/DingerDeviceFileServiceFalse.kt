/*
 * A shared singleton function object that always returns false.
 */
package com.obtaren.qwnote.dinger.file

internal object DingerDeviceFileServiceFalse : () -> Boolean {

    override fun invoke(): Boolean {
        return false
    }
}
