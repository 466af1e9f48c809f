/*
 * Provides a Runnable base that walks a list of MediaInfo and hands each entry with a non-empty
 * mediaId to the subclass's processMedia. It also offers stream and MIME helpers that pick a
 * source from the path prefix: HTTP connection, content resolver, or local file. The first
 * exception stops the walk and only its message reaches the error listener.
 */
package unnamed

import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap

import com.alibaba.android.dingtalkbase.widgets.richedit.api.RTMediaFactory
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaInfo
import com.alibaba.android.dingtalkbase.widgets.richedit.util.FilenameUtils
import com.alibaba.android.dingtalkbase.utils.CollectionUtils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

abstract class MediaLoader(var dataSource: MediaChooserManager,
                                  private val mediaInfos: List<MediaInfo>, private val errorListener: ErrorListener?) : Runnable {

  fun openLocalStream(localPath: String): InputStream? {
    return try {
      // The path part of the parsed URI is used, so both file URIs and plain paths resolve to a
      // File.
      FileInputStream(Uri.parse(localPath).path?.let { File(it) })
    } catch (e: IOException) {
      Log.e(javaClass.getSimpleName(), e.message, e)
      null
    }
  }

  /**
   * The returned stream owns the connection and disconnects it on close. Any failure while
   * connecting disconnects right away and yields null.
   */
  fun openHttpStream(url: String): InputStream? {
    var connection: HttpURLConnection? = null
    return try {
      connection = URL(url).openConnection() as HttpURLConnection
      val inputStream = connection.inputStream
      ConnectionStream(connection, inputStream)
    } catch (e: Exception) {
      connection?.disconnect()
      null
    }
  }

  @Throws(Exception::class)
  abstract fun processMedia(mediaInfo: MediaInfo)

  /**
   * Entries after a failing one are not processed; with no listener the error is dropped.
   */
  override fun run() {
    try {
      if (!CollectionUtils.isEmpty(mediaInfos)) {
        mediaInfos.forEach { mediaInfo ->
          if (!(mediaInfo.mediaId.isNullOrEmpty())) {
            processMedia(mediaInfo)
          }
        }
      }
    } catch (ex: Exception) {
      errorListener?.onError(ex.message)
    }
  }

  inline fun <reified T> resolveTyped(key: String): T {
    // T is reified, so the cast is checked: a wrong type throws, and a missing key throws unless T
    // is nullable.
    return dataSource.extras[key] as T
  }

  fun openStream(path: String): InputStream? {
    // A path starting with https also takes this branch, since only the "http" prefix is tested.
    return if (path.startsWith("http")) {
      openHttpStream(path)
    } else if (path.startsWith("content://")) {
      openContentStream(path)
    } else {
      openLocalStream(path)
    }
  }

  fun getMediaFactory(): RTMediaFactory<RTImage, RTAudio, RTVideo> {
    return RichEditManager.getMediaFactory()
  }

  /**
   * Content URIs ask the resolver. Other paths go by extension, e.g. "a.jpg" looks up "jpg". The
   * result is null when the type is unknown.
   */
  fun getMimeType(path: String): String? {
    return if (path.startsWith("content://")) {
      ServiceLocator.getInstance().
          getApplication().contentResolver.getType(Uri.parse(path))
    } else {
      val extension = FilenameUtils.getExtension(path)
      MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
  }

  private fun openContentStream(path: String): InputStream? {
    val contentResolver = ServiceLocator.getInstance().
        getApplication().contentResolver
    val uri = Uri.parse(path)
    // Only IOException is turned into null; other exceptions from the resolver propagate.
    return try {
      contentResolver.openInputStream(uri)
    } catch (e: IOException) {
      null
    }
  }

  /**
   * Buffers the HTTP body and disconnects the connection after the stream itself is closed.
   */
  internal class ConnectionStream constructor(
      private val connection: HttpURLConnection,
      inputStream: InputStream) : BufferedInputStream(inputStream) {

    @Throws(IOException::class)
    override fun close() {
      super.close()
      this.connection.disconnect()
    }
  }

  interface ErrorListener {

    fun onError(errorMessage: String?)
  }
}
