/*
 * Pairs a rendered name image's file path with its md5 verify code.
 */
package com.obtaren.qwnote.dinger

data class DingerUserNameImage(
    val path: String,
    val md5: String
)
