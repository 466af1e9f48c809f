/*
 * Handles one sync push. Each item is decoded with the "p" serializer and grouped by the handler
 * registered for its object type. Each group is then dispatched on the executor. A null model
 * fails the ack manager, while empty data or no decodable item acknowledges success with null.
 * Otherwise ackManager.cancel() is called and each handler gets its own SyncAck. Items with null
 * bytes, an unknown type or a decode error are logged and skipped.
 */
package unnamed

import com.alibaba.wukong.analytics.TraceUtils
import com.alibaba.wukong.idl.sync.models.SyncPushModel
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel
import com.alibaba.wukong.sync.SyncAck
import com.alibaba.wukong.sync.SyncData
import com.alibaba.wukong.sync.SyncType

class SyncTask(model: SyncPushModel?, callback: TopicMessageHandler.Callback?) :
    BaseSyncTask(model, callback) {

    private val executor = TaskThreadGroup("sync-concurrent-task", 5)

    override fun handle(model: SyncPushModel?, ackManager: SyncMergeAckManager) {
        // The trace is ended in finally, so it closes even if handlePackage throws.
        val trace = TraceUtils.startTrace(TASK_NAME, "base")

        try {
            if (model != null && model.syncPushPackage != null) {
                handlePackage(model.syncPushPackage, ackManager)
            } else {
                trace.error("[SYNC] sync model is null")
                ackManager.fail("model is null")
            }
        } finally {
            trace.end()
        }
    }

    private fun submit(runnable: Runnable) {
        executor.execute(runnable)
    }

    private fun handlePackage(model: SyncPushPackageModel?, ackManager: SyncMergeAckManager) {
        val trace = TraceUtils.startTrace(TASK_NAME, "base")

        try {
            if (model == null || model.data == null) {
                trace.info("[SYNC] parse data or handler null")
                ackManager.ackSucceeded(null)
                return
            }

            trace.info("sync size=" + model.data.size)
            val settings: Serializer2 = StrategyRegistry.select("p")
            // Batches are keyed by handler instance, so several object types served by one handler
            // share one batch.
            val map: MutableMap<SyncListener<Any?>, PendingBatch?> = HashMap<SyncListener<Any?>, PendingBatch?>()
            for (item in model.data) {
                if (item.data == null)  {
                    trace.error("[SYNC] parse byte[] data is null")
                    continue
                }

                val objectType: kotlin.Int = item.objectType
                // The handler is looked up by object type with the flag true. An unknown type is
                // reported to SyncMonitor as FAIL_OVER.
                var handler = SyncHandlerRegistry.INSTANCE.findHandlerByMode(objectType, true) as SyncListener<Any?>?
                if (handler == null) {
                    SyncMonitor.getInstance().reportUnknownType(SyncType.FAIL_OVER, objectType)
                    trace.error("[SYNC] parse data handler not exist type=" + objectType)
                    continue
                }

                try {
                    // The target model class comes from the handler's type filter. Any decode
                    // exception skips just this item.
                    val data = settings.deserialize(item.data, handler.typeFilter.getModelType(objectType))
                    var pendingBatch = map[handler]
                    if (pendingBatch == null) {
                        // The ack is created when a handler is first seen, named with that item's
                        // type. For example, types 3 then 7 both going to handler H give one batch
                        // with ack "3".
                        pendingBatch = PendingBatch(ackManager.createAck(objectType.toString()))
                        map[handler] = pendingBatch
                    }

                    // Packaged handlers receive SyncData pairing type and data; others get the raw
                    // object. A null decode result throws at data!!, and the catch skips the item.
                    if (handler.isPackaged) {
                        val syncData = SyncData(objectType, data)
                        pendingBatch.items.add(syncData)
                    } else {
                        pendingBatch.items.add(data!!)
                    }
                } catch (e: Exception) {
                    trace.error("[SYNC] parse data err, model not matched type=" + objectType + " " + e.message)
                    continue
                }
            }
            // The map is empty when every item was skipped, and that case is still acknowledged as
            // success.
            if (map.isEmpty()) {
                trace.error("[SYNC] parse data no handler")
                ackManager.ackSucceeded(null)
                return
            }
            // cancel() is called before any batch is submitted; from then on results go through
            // the per-batch acks.
            ackManager.cancel()
            for (entry in map.entries) {
                // One runnable per handler, so different handlers may run concurrently on the
                // executor.
                submit(Runnable { dispatch(entry) })
            }
        } finally {
            trace.end()
        }
    }

    /**
     * Pairs the ack created for a handler with the decoded items collected for it, in arrival
     * order.
     */
    private class PendingBatch(val ack: SyncAck) {
        val items: MutableList<Any?>

        fun add(item: Any) {
            this.items.add(item)
        }

        init {
            items = ArrayList<Any?>()
        }
    }

    companion object {
        private const val TASK_NAME: String = "ConcurrentSyncTask"

        private fun dispatch(mapping: Map.Entry<SyncListener<Any?>?, PendingBatch?>) {
            val listener = mapping.key
            val batch = mapping.value

            // Both key and value are non-null, since handlePackage only stores entries with a
            // found handler and a new batch.
            TraceUtils.logTraceInfo("[TAG] Sync task", "[SYNC] dispatch handler " + listener!!.typeFilter.types.toString(), "base")
            listener.onReceived(batch!!.items, batch.ack)
        }
    }
}
