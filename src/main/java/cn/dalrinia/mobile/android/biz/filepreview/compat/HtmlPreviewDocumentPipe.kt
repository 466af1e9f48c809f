/*
 * Turns an HTML string into a size-checked UTF-8 byte array and passes it, with both ends of a new
 * pipe, to a transfer object. On the receiving side, it reads back exactly the announced number of
 * bytes and decodes them strictly. Reads and writes put the descriptor into non-blocking mode and
 * poll every 10 ms on EAGAIN, checking for cancellation on each pass. Failures surface as
 * HtmlPreviewTransferException with a reason, and outer cancellation is rethrown unchanged.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat

import android.os.ParcelFileDescriptor
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Moves an HTML document of at most [MAX_LENGTH] UTF-8 bytes through a pipe, using non-blocking
 * reads and writes that stay cancellable.
 */
object HtmlPreviewDocumentPipe {
  /**
   * 2 MiB, or 2,097,152 bytes, measured on the encoded UTF-8 size rather than the character count.
   */
  private const val MAX_LENGTH = 2 * 1024 * 1024

  internal fun createTransfer(html: String, scope: CoroutineScope): HtmlPreviewDocumentTransfer {
    val bytes = encodeUtf8(html)
    val pipe =
      try {
        ParcelFileDescriptor.createPipe()
      } catch (e: IOException) {
        fail(HtmlPreviewTransferException.Reason.PIPE_FAILED)
      }
    // createPipe returns the read end first, so pipe[0] reads and pipe[1] writes, and the reader
    // is told the exact encoded length.
    return HtmlPreviewDocumentTransfer(pipe[0], bytes.size, pipe[1]).also { it.start(scope, bytes) }
  }

  /** Reads exactly [byteLength] bytes, requires end of stream after them and always closes [descriptor]. */
  suspend fun read(descriptor: ParcelFileDescriptor, byteLength: Int): String =
    try {
      withContext(Dispatchers.IO) {
        // Checked before the buffer is allocated, so a negative or oversized length fails without
        // allocating anything.
        if (byteLength !in 0..MAX_LENGTH) fail(HtmlPreviewTransferException.Reason.INVALID_LENGTH)
        withTimeout(10_000) {
          setNonBlocking(descriptor)
          val buffer = ByteArray(byteLength)
          var offset = 0
          while (offset < byteLength) {
            val count = readAvailable(descriptor, buffer, offset, byteLength - offset)
            // A zero count is end of stream before the full length arrived, for example when the
            // writer closes after 100 of 120 bytes.
            if (count == 0) fail(HtmlPreviewTransferException.Reason.TRUNCATED)
            offset += count
          }
          // This one-byte probe keeps polling until the writer closes its end, so a writer that
          // never closes runs into the 10-second timeout.
          if (readAvailable(descriptor, ByteArray(1), 0, 1) != 0) {
            fail(HtmlPreviewTransferException.Reason.EXTRA_BYTES)
          }
          try {
            Charsets.UTF_8
              .newDecoder()
              .onMalformedInput(CodingErrorAction.REPORT)
              .onUnmappableCharacter(CodingErrorAction.REPORT)
              .decode(ByteBuffer.wrap(buffer))
              .toString()
          } catch (e: CharacterCodingException) {
            fail(HtmlPreviewTransferException.Reason.INVALID_UTF8)
          }
        }
      }
    } catch (e: TimeoutCancellationException) {
      // TimeoutCancellationException is a CancellationException, so it must be caught first;
      // ensureActive rethrows if the caller itself was cancelled, and only a genuine timeout
      // becomes PIPE_FAILED.
      currentCoroutineContext().ensureActive()
      fail(HtmlPreviewTransferException.Reason.PIPE_FAILED)
    } catch (failure: CancellationException) {
      throw failure
    } catch (e: ErrnoException) {
      fail(HtmlPreviewTransferException.Reason.PIPE_FAILED)
    } catch (failure: HtmlPreviewTransferException) {
      throw failure
    } catch (e: IOException) {
      fail(HtmlPreviewTransferException.Reason.PIPE_FAILED)
    } finally {
      // Close errors are swallowed so they cannot replace the decoded result or the failure
      // already being thrown.
      try {
        descriptor.close()
      } catch (e: IOException) {
      }
    }

  /** Returns the number of bytes read, 0 at end of stream; retries while the pipe has no data. */
  private suspend fun readAvailable(
    descriptor: ParcelFileDescriptor,
    bytes: ByteArray,
    offset: Int,
    length: Int,
  ): Int {
    while (true) {
      currentCoroutineContext().ensureActive()
      try {
        return Os.read(descriptor.fileDescriptor, bytes, offset, length)
      } catch (e: ErrnoException) {
        // EAGAIN means the pipe is empty but the writer is still open; any other errno goes to
        // read's ErrnoException branch.
        if (e.errno != OsConstants.EAGAIN) throw e
        delay(10)
      }
    }
  }

  /**
   * This does not close the descriptor, so the caller must close it for read to see end of stream
   * after the last byte.
   */
  internal suspend fun write(descriptor: ParcelFileDescriptor, bytes: ByteArray) {
    try {
      setNonBlocking(descriptor)
      var offset = 0
      while (offset < bytes.size) {
        currentCoroutineContext().ensureActive()
        try {
          // Os.write may accept only part of the array, so the offset advances by the returned
          // count until everything is written.
          offset += Os.write(descriptor.fileDescriptor, bytes, offset, bytes.size - offset)
        } catch (e: ErrnoException) {
          if (e.errno != OsConstants.EAGAIN) throw e
          delay(10)
        }
      }
    } catch (e: ErrnoException) {
      fail(HtmlPreviewTransferException.Reason.PIPE_FAILED)
    } catch (e: IOException) {
      fail(HtmlPreviewTransferException.Reason.PIPE_FAILED)
    }
  }

  private fun setNonBlocking(descriptor: ParcelFileDescriptor) {
    // The existing flags are kept and only O_NONBLOCK is added.
    val flags = Os.fcntlInt(descriptor.fileDescriptor, OsConstants.F_GETFL, 0)
    Os.fcntlInt(descriptor.fileDescriptor, OsConstants.F_SETFL, flags or OsConstants.O_NONBLOCK)
  }

  private fun fail(reason: HtmlPreviewTransferException.Reason): Nothing =
    throw HtmlPreviewTransferException(reason)

  private fun encodeUtf8(value: String): ByteArray {
    var byteLength = 0
    var index = 0
    // A first pass counts encoded bytes to size the output exactly and reject oversize input
    // early; for example, "é" plus an emoji counts 2 + 4 = 6.
    while (index < value.length) {
      val char = value[index]
      byteLength +=
        when {
          char.code < 0x80 -> 1
          char.code < 0x800 -> 2
          // A valid pair encodes to 4 bytes, and the extra increment skips the low surrogate
          // already consumed.
          Character.isHighSurrogate(char) -> {
            index++
            if (index >= value.length || !Character.isLowSurrogate(value[index])) {
              fail(HtmlPreviewTransferException.Reason.INVALID_UTF8)
            }
            4
          }
          // A low surrogate without a preceding high one cannot be encoded.
          Character.isLowSurrogate(char) -> fail(HtmlPreviewTransferException.Reason.INVALID_UTF8)
          else -> 3
        }
      if (byteLength > MAX_LENGTH) fail(HtmlPreviewTransferException.Reason.INVALID_LENGTH)
      index++
    }
    val bytes = ByteArray(byteLength)
    val output = ByteBuffer.wrap(bytes)
    val result =
      Charsets.UTF_8
        .newEncoder()
        .onMalformedInput(CodingErrorAction.REPORT)
        .onUnmappableCharacter(CodingErrorAction.REPORT)
        .encode(CharBuffer.wrap(value), output, true)
    // With the buffer sized exactly, overflow or error is not expected here and serves only as a
    // backstop.
    if (result.isOverflow) fail(HtmlPreviewTransferException.Reason.INVALID_LENGTH)
    if (result.isError) fail(HtmlPreviewTransferException.Reason.INVALID_UTF8)
    return bytes
  }

}
