/*
 * Runs keyed upload jobs one at a time, in arrival order, on an executor. It rejects a key that is
 * already queued or running, and any job once queued plus running jobs reach maxQueueSize. enqueue
 * records the key and schedules drain, and drain starts the head job only when none is active. The
 * job's done callback posts complete, which clears the active job, frees its key and drains again.
 * A key therefore stays reserved until its job calls done.
 */
package com.obtaren.qwnote.dinger.file

import java.util.ArrayDeque
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

//上传文件的传输队列
internal class DingerFileUploadQueue(
    private val executor: Executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "dinger-file-upload-queue").apply {
            isDaemon = true
        }
    },
    private val maxQueueSize: Int = MAX_QUEUE_SIZE,
) {
    private companion object {
        const val MAX_QUEUE_SIZE = 100
    }

    //一个待上传的队列的上传任务
    class UploadWork(val key: String, val start: (done: () -> Unit) -> Unit)

    private val lock = Any()
    private val pending = ArrayDeque<UploadWork>()
    private val acceptedKeys = HashSet<String>()
    // The job that has been started and has not yet called done; null when idle.
    private var active: UploadWork? = null

    //入队以后，如果能再往上传顺序插入，触发Executor执行  
    fun enqueue(
        key: String,
        onAccepted: () -> Unit = {},
        start: (done: () -> Unit) -> Unit,
    ): Boolean {
        synchronized(lock) {
            //同一个key已在队列中时拒绝
            if (!acceptedKeys.add(key)) {
                return false
            }
            //如果Set能加上的情况下长度超过maxQueueSize也会被拒绝
            val occupied = pending.size + if (active != null) 1 else 0
            if (occupied >= maxQueueSize) {
                acceptedKeys.remove(key)
                return false
            }
            //能到这里说明前面顺利通过了
            pending.addLast(UploadWork(key = key, start = start))
            // Runs under the lock, before drain is scheduled, so the job is accepted but not yet
            // started.
            onAccepted()
        }
        //尝试push到executor那边，如果executor忙的话实际上是一个嵌套在executor后的pending queue
        executor.execute(::drain)
        return true
    }

    private fun drain() {
        val work = synchronized(lock) {
            if (active != null || pending.isEmpty()) {
                return
            }
            pending.removeFirst().also {
                //上传队列上传的当前任务
                active = it
            }
        }
        val completed = AtomicBoolean(false)
        //done是“当前任务做完了，该调 complete 啦”的回调
        work.start {
            //标记只消费一次
            if (completed.compareAndSet(false, true)) {
                // done may be called from any thread; complete is posted to the executor rather
                // than run inline.
                executor.execute { complete(work) }
            }
        }
    }

    private fun complete(work: UploadWork) {
        synchronized(lock) {
            //只处理当前活动任务的完成，防止重复执行
            if (active !== work) {
                return
            }
            //这样一来确保了complete完成后active就是空的
            active = null
            //原子性移除之前add进acceptedKeys的work的key
            acceptedKeys.remove(work.key)
        }
        //继续处理下一个任务
        drain()
    }
    //队列清空
    //不是原子性等待完成而是暴力移除
    fun clearPending() {
        synchronized(lock) {
            // The active job is left alone, and its key stays reserved until it calls done.
            pending.forEach { queued ->
                acceptedKeys.remove(queued.key)
            }
            pending.clear()
        }
    }
}
