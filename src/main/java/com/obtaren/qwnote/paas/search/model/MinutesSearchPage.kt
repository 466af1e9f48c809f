/*
 * One page of task results, plus the next offset and a more-results flag.
 */
package com.obtaren.qwnote.paas.search.model

import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel

data class MinutesSearchPage(
    val items: List<PortalTaskModel>,
    val nextOffset: String,
    val hasMore: Boolean,
)
