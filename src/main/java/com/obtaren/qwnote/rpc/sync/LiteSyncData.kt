/*
 * Carries one sync object's type code and raw payload bytes, with optional stream and sync
 * identifiers.
 */
package com.obtaren.qwnote.rpc.sync

data class LiteSyncData(
    val objectType: Int,
    val payload: ByteArray,
    val streamId: String? = null,
    val syncId: String? = null,
)
