/*
 * Runs suspend preparation steps in sequence: each lazily started task first waits for the whole
 * chain of earlier preparations, then runs its own step for a Boolean result.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal class HtmlPreviewPreparation(
  scope: CoroutineScope,
  previous: HtmlPreviewPreparation?,
  prepare: suspend () -> Boolean,
) {
  @Volatile
  private var next: HtmlPreviewPreparation? = previous
  private val task =
    scope.async(start = CoroutineStart.LAZY) {
      next?.awaitFinished()
      next = null
      currentCoroutineContext().ensureActive()
      prepare()
    }

  suspend fun awaitFinished() {
    // Gathers this and every earlier preparation, then joins them oldest first, dropping each link
    // once joined.
    val preparations = generateSequence(this) { preparation -> preparation.next }.toList().asReversed()
    preparations.forEach { preparation ->
      preparation.task.join()
      preparation.next = null
    }
  }

  suspend fun awaitResult(): Boolean =
    try {
      task.await()
    } catch (e: CancellationException) {
      // A cancelled task gives false while the caller stays active; a cancelled caller rethrows
      // instead.
      currentCoroutineContext().ensureActive()
      false
    }

  fun cancel() {
    task.cancel()
  }

  fun isComplete(): Boolean = generateSequence(this) { preparation -> preparation.next }.all { preparation -> preparation.task.isCompleted }

  fun start() {
    task.start()
  }
}
