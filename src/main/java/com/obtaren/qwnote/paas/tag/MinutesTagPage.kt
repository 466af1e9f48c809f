/*
 * A tag list together with the limit on user tag count.
 */
package com.obtaren.qwnote.paas.tag

data class MinutesTagPage(
    val tags: List<MinutesTag>,
    val maxUserTagCount: Int,
)
