/*
 * Singleton function object that registers the listener it is given with the event push
 * dispatcher.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileEventDTO
import com.obtaren.qwnote.dinger.sync.DingerEventPushDispatcher

internal object FileEventListenerRegistrar : Function1<(FileEventDTO) -> Unit, Unit> {
    override fun invoke(listener: (FileEventDTO) -> Unit) {
        DingerEventPushDispatcher.addFileEventListener(listener)
    }
}
