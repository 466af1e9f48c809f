/*
 * Runs model downloads one at a time from a shared queue. download fills the queue from a list of
 * ModelInfo. downloadNext polls one task and starts it; on success it marks the model downloaded
 * in MNNModelConfig and calls itself for the next task. When the queue is empty, the listener's
 * onFinished runs and the listener is cleared. On an error the model's file is deleted, and
 * cancelAll drops the remaining tasks and also calls onFinished.
 */
package com.alibaba.android.mozisdk.mozi.client.algorithm

import android.annotation.SuppressLint
import android.content.Context
import com.alibaba.android.mozisdk.utils.TraceUtil
import unnamed.ToolArtifactsLowerer
import java.io.File
import java.util.Objects
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class AlgorithmLibraryDownloadManager(private val appContext: Context) {

    open class DownloadListener {
        open fun onFinished() {}

        open fun onFailed() {}
    }

    /**
     * A non-empty queue means a batch is still in progress, and download uses this to refuse a
     * second batch.
     */
    private val pendingTasks: Queue<ToolArtifactsLowerer> = ConcurrentLinkedQueue()
    /**
     * Cleared right after onFinished, so these paths notify each batch's listener at most once.
     */
    private var listener: DownloadListener? = null
    private val modelConfigLazy = lazy {
        MNNModelConfig(appContext)
    }

    fun initialize(context: Context) {
    }

    fun hasPendingTasks(): Boolean {
        return !pendingTasks.isEmpty()
    }

    fun deleteFiles(modelFiles: List<String>) {
        for (filePath in modelFiles) {
            deleteFile(File(filePath))
        }
    }

    /**
     * Deletes depth-first, children before their directory, and stops at the first failure,
     * leaving the rest on disk. It returns false if a directory cannot be listed.
     */
    private fun deleteRecursive(file: File): Boolean {
        if (file.isDirectory) {
            val children = file.list() ?: return false
            for (child in children) {
                val withoutExtensions = deleteRecursive(File(file, child))
                if (!withoutExtensions) {
                    return false
                }
            }
        }

        return file.delete()
    }

    fun deleteFile(file: File?): Boolean {
        if (file == null) {
            return false
        }
        // Directories and paths that do not exist go to deleteRecursive; for a missing path,
        // file.delete() returns false.
        return if (file.isFile) {
            file.delete()
        } else {
            deleteRecursive(file)
        }
    }

    fun download(ml: List<MNNModelConfig.ModelInfo>, listener: DownloadListener) {
        // A call made while tasks remain queued is dropped, and its listener is never called.
        if (!pendingTasks.isEmpty()) {
            TraceUtil.logError(TAG, "downloading ignore, The last update download has not yet been completed. ")
            return
        }

        this.listener = listener

        ml.forEach { modelInfo ->
            pendingTasks.offer(ToolArtifactsLowerer(appContext, modelInfo))
        }

        // An empty list reaches downloadNext with an empty queue, so onFinished fires at once.
        downloadNext()
    }

    private fun downloadNext() {
        if (!pendingTasks.isEmpty()) {
            val cur = pendingTasks.poll()
            cur?.start(object : ToolArtifactsLowerer.DownloadCallback {
                override fun onError(errorMsg: String) {
                    TraceUtil.logError(TAG, "algorithm library download error: $errorMsg")
                    // This matches the getModelDir layout: filesDir/conf_mnn/<name>/<fileName>.
                    val file = File("${appContext.getFilesDir().absolutePath}/conf_mnn" + "/${cur.modelInfo.name}/${cur.modelInfo.fileName}")
                    deleteFile(file)
                    cancelAll()
                }

                override fun onSuccess() {
                    TraceUtil.logError(TAG, "algorithm library download success, go next. ")
                    // The flag is keyed by fileName, so models that share a fileName also share
                    // one downloaded flag.
                    modelConfig.setDownloaded(cur.modelInfo, true)
                    downloadNext()
                }
            })
        } else {
            listener?.onFinished()
            listener = null
        }
    }

    private fun cancelAll() {
        pendingTasks.clear()
        listener?.onFinished()
        listener = null
    }

    val context: Context
        get() = appContext

    val modelConfig: MNNModelConfig
        get() = modelConfigLazy.value

    fun isDownloaded(modelInfo: MNNModelConfig.ModelInfo): Boolean {
        return modelConfig.isDownloaded(modelInfo)
    }

    fun getModelDir(context: Context, type: String): String {
        return modelConfig.getModelDir(context, type)
    }

    fun getModelsByType(type: String): ArrayList<MNNModelConfig.ModelInfo> {
        return modelConfig.getModels(type)
    }

    companion object {

        val TAG = "AlgorithmLibraryDownloadManager"

        //单例模式
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AlgorithmLibraryDownloadManager? = null

        fun getInstance(context: Context): AlgorithmLibraryDownloadManager {
            // Double-checked locking on the volatile field. Only the application context is
            // stored, never the caller's context.
            return instance ?: synchronized(this) {
                instance ?: AlgorithmLibraryDownloadManager(Objects.requireNonNull(context.applicationContext))
                    .also { instance = it }
            }
        }
    }

}
