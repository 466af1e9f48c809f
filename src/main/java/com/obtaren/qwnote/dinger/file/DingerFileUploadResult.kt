/*
 * Holds an upload's outcome: task id, bucket and object names, the returned file DTO, and a
 * sidecar-name map that defaults to empty.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO

data class DingerFileUploadResult(
  val taskId: String,
  val bucketName: String,
  val objectName: String,
  val fileDTO: FileDTO,
  val sidecarObjectNames: Map<String, String> = emptyMap(),
)
