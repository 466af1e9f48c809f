/*
 * Immutable pair of integer audio source settings that a data class compares by value.
 */
package com.obtaren.qwnote.dinger

data class AudioSourceInfo(
    val audioSource: Int,
    val audioSourceSwitch: Int,
)
