/*
 * Plain value holding a place's title, description and coordinates as strings.
 */
package com.obtaren.qwnote.dinger.file

data class DingerFileLocation(
    val title: String,
    val desc: String,
    val longitude: String,
    val latitude: String
)
