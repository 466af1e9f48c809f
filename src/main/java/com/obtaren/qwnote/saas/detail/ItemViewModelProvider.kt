/*
 * Returns the current nullable Dinger from QNSaaS each time it is invoked, without caching it.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.saas.QNSaaS

internal class ItemViewModelProvider : () -> Dinger? {
    override fun invoke(): Dinger? {
        return QNSaaS.dinger
    }
}
