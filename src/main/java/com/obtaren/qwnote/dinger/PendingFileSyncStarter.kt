package com.obtaren.qwnote.dinger

/** 空闲时启动待同步文件的同步。 */
internal class PendingFileSyncStarter(
    private val receiver: DingerSessionImpl
) : (String) -> Unit {
    /** 方法说明：分发一次方法调用。 */
    override fun invoke(reason: String) = receiver.startPendingFileSyncIfIdle(reason)
}
