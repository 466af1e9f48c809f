package unnamed

import android.content.Context
import com.alibaba.android.mozisdk.mozi.client.algorithm.MNNModelConfig
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/**
 * One model download of the conference algorithm library (AlgorithmLibraryDownloadManager queues
 * them): fetches modelInfo.url on its own thread into conf_mnn/<name>/<fileName> under the app's
 * files, checks the file's md5 against modelInfo.md5, and tells the callback once.
 */
class ToolArtifactsLowerer(private val context: Context, val modelInfo: MNNModelConfig.ModelInfo) {

    interface DownloadCallback {
        fun onError(errorMsg: String)

        fun onSuccess()
    }

    fun start(callback: DownloadCallback) {
        Thread({
            val error = try {
                download()
            } catch (e: Exception) {
                e.message ?: e.toString()
            }
            if (error == null) callback.onSuccess() else callback.onError(error)
        }, "algorithm-model-download").start()
    }

    /** Null when the file is in place with the expected md5, else what went wrong. */
    private fun download(): String? {
        val target = File(MNNModelConfig(context).getModelDir(context, modelInfo.name), modelInfo.fileName)
        target.parentFile?.mkdirs()
        val connection = URL(modelInfo.url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return "http ${connection.responseCode} for ${modelInfo.url}"
            }
            val digest = MessageDigest.getInstance("MD5")
            connection.inputStream.use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        digest.update(buffer, 0, read)
                        output.write(buffer, 0, read)
                    }
                }
            }
            val md5 = digest.digest().joinToString("") { "%02x".format(it) }
            return if (md5.equals(modelInfo.md5, ignoreCase = true)) null else "md5 mismatch for ${modelInfo.fileName}"
        } finally {
            connection.disconnect()
        }
    }
}
