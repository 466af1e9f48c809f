/*
 * Immutable filter and paging options for a file listing; every field has a default, so a caller
 * sets only what differs, for example through copy().
 */
package com.obtaren.qwnote.dinger

data class DingerFileQuery(
    val deviceId: String = "",
    val cursor: Long = 0L,
    val pageSize: Int = 100,
    val inRecycleBin: Boolean = false,
    val groupId: Long = -1L,
    val unboundDeviceFiles: Boolean = false,
    val requireLocalAudio: Boolean = false,
    val excludeMinutes: Boolean = false,
    val onlyNotCreatedOnServer: Boolean = false,
    val includeAllDeviceOwnership: Boolean = false
)
