package cn.dalrinia.mobile.android.biz.filepreview.compat

import android.os.ParcelFileDescriptor
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class HtmlPreviewDocumentTransfer(
  val source: ParcelFileDescriptor,
  val chunkSize: Int,
  private val sink: ParcelFileDescriptor,
) : AutoCloseable {
  private val closed = AtomicBoolean(false)
  private var job: Job? = null

  /** Indicates whether [close] has already released the transfer resources. */
  val isClosed: Boolean
    get() = closed.get()

  /** Closes both pipe endpoints and cancels the writer, exactly once. */
  override fun close() {
    // Writer catch blocks, its finally and the completion handler can all reach here, so the flag
    // makes close run once.
    if (!closed.compareAndSet(false, true)) return
    try { source.close() } catch (e: IOException) {}
    try { sink.close() } catch (e: IOException) {}
    job?.cancel()
  }

  /** Waits for the writer job to finish. */
  suspend fun awaitJob() {
    job?.join()
  }

  /** Starts the writer that copies [bytes] into the sink on the IO dispatcher. */
  fun start(scope: CoroutineScope, bytes: ByteArray) {
    val writer =
      scope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
        try {
          HtmlPreviewDocumentPipe.write(sink, bytes)
        } catch (cause: CancellationException) {
          close()
          throw cause
        } catch (e: HtmlPreviewTransferException) {
          // A failed write is not rethrown; closing both ends is the whole outcome.
          close()
        } finally {
          // The sink is closed even on success, so the reader sees end of stream.
          try { sink.close() } catch (e: IOException) {}
        }
      }
    job = writer
    writer.invokeOnCompletion { cause ->
      if (cause != null) {
        close()
      }
    }
    writer.start()
  }
}
