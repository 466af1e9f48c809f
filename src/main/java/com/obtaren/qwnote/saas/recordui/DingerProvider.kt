/*
 * Reads QNSaaS.dinger on every call, so the result may be null.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.saas.QNSaaS

internal object DingerProvider : () -> Dinger? {
    override fun invoke() = QNSaaS.dinger
}
