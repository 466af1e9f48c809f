/*
 * Imports the selected URIs one at a time, registering each as a local attachment source, loading
 * it on the IO dispatcher and uploading it to the batch's draft. Before registering each URI and
 * after each load, it checks that the adapter is open, current and still showing the batch's
 * draft, and stops otherwise.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.Context
import android.net.Uri
import com.alibaba.dalrinia.core.ErrorKind
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Imports sequentially so generation checks apply to one file at a time. */
internal class ImportSelectedFilesLoop(
  private val uris: List<Uri>,
  private val adapter: RustScheduledTaskWorkspaceAdapter,
  private val selection: ScheduledTaskFileSelection,
  private val batch: ScheduledTaskFileSelection.Batch,
  private val noticeScope: RustScheduledTaskWorkspaceAdapter.FailureScope,
  private val appContext: Context,
) {
  /** Never reads URI n+1 until URI n has completed or aborted. */
  suspend operator fun invoke() {
    val iterator = uris.iterator()
    // An empty selection does nothing and registers no source.
    if (!iterator.hasNext()) return
    var uri = iterator.next()
    if (
      !adapter.visits.isOpen() ||
        !adapter.isCurrent() ||
        !selection.matchesBatch(batch, adapter.stateLiveData.value?.draft?.id?.toULong())
    )
      return
    var sourceId = adapter.localAttachmentSources.addAttachment(uri)
    while (true) {
      // The load suspends, so the draft may change or the adapter may close before it returns.
      val file = withContext(Dispatchers.IO) { ContentFileLoader(appContext, uri).load() }
      if (
        !adapter.visits.isOpen() ||
          !adapter.isCurrent() ||
          !selection.matchesBatch(batch, adapter.stateLiveData.value?.draft?.id?.toULong())
      ) {
        // Removes the source just registered so none is left behind for a URI that was not
        // uploaded.
        adapter.localAttachmentSources.removeAttachment(sourceId)
        return
      }
      if (file != null) {
        val (metadata, reader) = file
        adapter.upload(metadata, reader, batch.draftId.toULong(), sourceId)
      } else {
        adapter.localAttachmentSources.removeAttachment(sourceId)
        // A URI that could not be opened is dropped and reported, and the loop moves on to the
        // next one.
        adapter.applyOutcome(ErrorKind.ErrorKindCaseEleven.INSTANCE, noticeScope)
      }
      if (!iterator.hasNext()) return
      uri = iterator.next()
      if (
        !adapter.visits.isOpen() ||
          !adapter.isCurrent() ||
          !selection.matchesBatch(batch, adapter.stateLiveData.value?.draft?.id?.toULong())
      ) return
      sourceId = adapter.localAttachmentSources.addAttachment(uri)
    }
  }
}
