/*
 * Wraps one MinutesParagraph as a transcript item, passing null to TranscriptItem.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesParagraph

data class ParagraphItem(val paragraph: MinutesParagraph) : TranscriptItem(null)
