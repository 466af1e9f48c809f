/*
 * Pairs a file entry with its storage target for one upload; the content type defaults to
 * audio/ogg.
 */
package com.obtaren.qwnote.dinger.file

data class DingerFileUploadRequest(
  val entry: DingerFileEntry,
  val storage: DingerFileUploadStorage,
  val contentType: String = "audio/ogg",
  val requestId: String = "",
)
