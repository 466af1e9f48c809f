package com.obtaren.qwnote.rpc.sync

import com.alibaba.fastjson.JSON
import com.obtaren.qwnote.rpc.LitePushMessage
import com.obtaren.qwnote.rpc.LiteRpcLog
import com.obtaren.qwnote.rpc.LiteSubscription
import com.obtaren.qwnote.rpc.LiteSyncHandler
import unnamed.SyncHandlerRegistry

/**
 * Hands LiteRPC sync pushes to the sync handlers registered by stream (TypedSyncHandler
 * subclasses register themselves in [SyncHandlerRegistry]): a push whose body is a [LiteSyncData]
 * is decoded into the model the handler's type filter names and delivered to it.
 */
class LiteSyncPushBridge {
    private var subscription: LiteSubscription? = null

    /**
     * Subscribes once through [addSyncHandler] (LiteRPC.addSyncHandler); later calls replace the
     * earlier subscription.
     */
    fun register(addSyncHandler: (String, LiteSyncHandler) -> LiteSubscription) {
        subscription?.unsubscribe()
        subscription = addSyncHandler(SYNC_KEY, LiteSyncHandler(::deliver))
    }

    private fun deliver(message: LitePushMessage) {
        val data = decode(message) ?: return
        val handler = data.streamId?.let { SyncHandlerRegistry.INSTANCE.findStreamHandler(it, data.objectType, false) }
            ?: SyncHandlerRegistry.INSTANCE.findHandler(data.objectType)
            ?: return
        val modelType = handler.typeFilter.getModelType(data.objectType) ?: return
        val model = try {
            JSON.parseObject<Any>(String(data.payload, Charsets.UTF_8), modelType)
        } catch (error: RuntimeException) {
            LiteRpcLog.w(TAG, "[sync] undecodable payload type=${data.objectType} ${error.message}")
            return
        }
        handler.onReceived(listOf(model), null)
    }

    private fun decode(message: LitePushMessage): LiteSyncData? {
        val body = try {
            JSON.parseObject(String(message.payload, Charsets.UTF_8))
        } catch (error: RuntimeException) {
            null
        } ?: return null
        val objectType = body.getInteger(KEY_OBJECT_TYPE) ?: return null
        val payload = body.get(KEY_DATA)?.let { if (it is String) it else JSON.toJSONString(it) } ?: return null
        return LiteSyncData(
            objectType,
            payload.toByteArray(Charsets.UTF_8),
            body.getString(KEY_STREAM_ID) ?: message.headers[KEY_STREAM_ID],
            body.getString(KEY_SYNC_ID) ?: message.headers[KEY_SYNC_ID],
        )
    }

    private companion object {
        const val TAG = "LiteSyncPushBridge"
        /** Sync pushes come under any uri: every push is looked at, those without objectType skipped. */
        const val SYNC_KEY = "*"
        const val KEY_OBJECT_TYPE = "objectType"
        const val KEY_DATA = "data"
        const val KEY_STREAM_ID = "streamId"
        const val KEY_SYNC_ID = "syncId"
    }
}
