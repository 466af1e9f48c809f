/*
 * Bundles one feedback target and its list of feedback tags into a single data-class value,
 * compared by both fields.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTag
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTarget

data class MinutesFeedbackDialogRequest(

    // region 属性
    val target: MinutesFeedbackTarget,

    val tags: List<MinutesFeedbackTag>
    // endregion 属性
)
