/*
 * Stateless function object that, when invoked with a session, calls IotManager.release with that
 * session's sn.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.IotManager

internal object ReleaseBoundSession : Function1<DingerSessionImpl, Unit> {
    override operator fun invoke(impl: DingerSessionImpl) {
        IotManager.release(impl.sn)
    }
}
