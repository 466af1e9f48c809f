package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.dinger.DingerMinutesTemplate

// Sorts by recommend rank (unranked last), keeping the original order for equal ranks.
internal fun recommendedOrder(list: List<DingerMinutesTemplate>): List<DingerMinutesTemplate> =
    list.withIndex().sortedWith(compareBy({ it.value.recommendRank ?: Int.MAX_VALUE }, { it.index })).map { it.value }

/**
 * Throws NoSuchElementException on an empty list. For ranks [null, 2, 1] it returns the rank-1
 * template.
 */
internal fun recommendedFirst(list: List<DingerMinutesTemplate>): DingerMinutesTemplate =
    recommendedOrder(list).first()
