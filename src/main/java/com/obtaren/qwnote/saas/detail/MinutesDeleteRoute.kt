package com.obtaren.qwnote.saas.detail

/**
 * A minutes item without a task uuid has no server task yet (a device recording that was never
 * transcribed), so only the device cloud API can delete it; every other item is deleted through
 * the minutes gateway by its task uuid.
 */
internal fun shouldDeleteDingerFile(taskUuid: String): Boolean = taskUuid.isBlank()
