package com.obtaren.qwnote.saas.detail

/** The summary area's content on the detail page: the summary, its not-generated state, or generating. */
enum class MinutesDetailSummaryContent {
    SUMMARY,
    NOT_GENERATED,
    GENERATING,
}
