/*
 * Square crop region given by its top-left corner and a single side length.
 */
package com.obtaren.qwnote.saas.settings

data class AvatarCrop(
    val left: Int,
    val top: Int,
    val size: Int,
)
