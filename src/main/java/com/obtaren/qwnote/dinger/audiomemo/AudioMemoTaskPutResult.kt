/*
 * Pairs an audio memo create task with whether it was newly inserted.
 */
package com.obtaren.qwnote.dinger.audiomemo

data class AudioMemoTaskPutResult(
    val task: AudioMemoCreateTask,
    val inserted: Boolean
)
