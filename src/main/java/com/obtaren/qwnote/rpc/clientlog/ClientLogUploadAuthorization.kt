/*
 * Bundles the endpoint, bucket, object key and expiring credentials needed to upload one client
 * log, identified by logId.
 */
package com.obtaren.qwnote.rpc.clientlog

data class ClientLogUploadAuthorization(
    val endpoint: String,
    val bucket: String,
    val objectKey: String,
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val expiresAtMs: Long,
    val logId: String,
)
