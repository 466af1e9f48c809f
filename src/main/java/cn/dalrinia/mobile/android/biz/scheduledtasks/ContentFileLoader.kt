/*
 * Opens one content URI through the ContentUriReader factory and returns its file info paired with
 * a reader, or null when the factory yields none.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.Context
import android.net.Uri
import unnamed.ContentFileInfo as ImportedFile

/** Loads one selected content reference. */
internal class ContentFileLoader(
  private val appContext: Context,
  private val uri: Uri,
) {
  suspend fun load(): Pair<ImportedFile, ContentUriReader>? =
    ContentUriReader.FACTORY.open(appContext, uri)
}
