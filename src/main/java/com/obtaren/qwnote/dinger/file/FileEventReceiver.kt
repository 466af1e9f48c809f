/*
 * Forwards each received file event to the service's handleFileEvent, so it can be registered as a
 * listener.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileEventDTO

internal class FileEventReceiver(
        private val receiver: DingerFileServiceImpl
) : Function1<FileEventDTO, Unit> {
    override fun invoke(event: FileEventDTO) {
        receiver.handleFileEvent(event)
    }
}
