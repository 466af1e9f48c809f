/*
 * Holds one immutable record that pairs a local task, by numeric id and UUID, with server
 * identifiers, a title, a device, media duration and size, a creation time and a server URL.
 */
package com.obtaren.qwnote.paas.mock

data class MockMinutesServerRecord(
    val taskId: Long,
    val taskUuid: String,
    val serverTaskId: String,
    val fileId: String,
    val sourceId: String,
    val title: String,
    val deviceId: String,
    val fid: Long,
    val durationMs: Long,
    val sizeBytes: Long,
    val createdAtMs: Long,
    val serverLocalUrl: String
)
