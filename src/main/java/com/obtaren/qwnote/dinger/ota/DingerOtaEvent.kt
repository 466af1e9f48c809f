/*
 * Immutable event payload holding string keys mapped to nullable values.
 */
package com.obtaren.qwnote.dinger.ota

data class DingerOtaEvent(
    val data: Map<String, Any?>
)
