/*
 * Checks and tidies tag requests before passing them to the gateway, which reports results through
 * the same callback. Ids are trimmed, and drafts go through normalized. An empty id or a blank
 * display name fails at once with an invalid-input error on the callback, and the gateway is not
 * called. Loading the home tags skips these checks and delegates directly.
 */
package com.obtaren.qwnote.paas.tag

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.tag.data.MinutesTagGateway

class MinutesTagServiceImpl(
    private val gateway: MinutesTagGateway,
) : MinutesTagService {

    override fun loadHomeTags(callback: QNCallback<MinutesTagPage>) {
        gateway.loadHomeTags(callback)
    }

    override fun loadTag(tagId: String, callback: QNCallback<MinutesTagDetail>) {
        // A whitespace-only id such as "  " trims to empty and is rejected. The gateway gets the
        // trimmed id, not the raw one.
        val normalizedTagId = tagId.trim()
        if (normalizedTagId.isEmpty()) {
            callback.onException(QNError(INVALID_INPUT_CODE, INVALID_INPUT_MESSAGE))
            return
        }
        gateway.loadTag(normalizedTagId, callback)
    }

    override fun addTag(
        draft: MinutesTagDraft,
        callback: QNCallback<Unit>,
    ) {
        // Null means the display name was blank. The description may still be empty after trimming
        // and is allowed.
        val normalizedDraft = normalized(draft)
        if (normalizedDraft == null) {
            callback.onException(QNError(INVALID_INPUT_CODE, INVALID_INPUT_MESSAGE))
            return
        }
        gateway.addTag(normalizedDraft, callback)
    }

    override fun updateTag(
        tagId: String,
        draft: MinutesTagDraft,
        callback: QNCallback<Unit>,
    ) {
        val normalizedTagId = tagId.trim()
        val normalizedDraft = normalized(draft)
        // Both inputs are normalized before the check, so one error covers a blank id, a blank
        // name, or both.
        if (normalizedTagId.isEmpty() || normalizedDraft == null) {
            callback.onException(QNError(INVALID_INPUT_CODE, INVALID_INPUT_MESSAGE))
            return
        }
        gateway.updateTag(normalizedTagId, normalizedDraft, callback)
    }

    override fun deleteTag(tagId: String, callback: QNCallback<Unit>) {
        val normalizedTagId = tagId.trim()
        if (normalizedTagId.isEmpty()) {
            callback.onException(QNError(INVALID_INPUT_CODE, INVALID_INPUT_MESSAGE))
            return
        }
        gateway.deleteTag(normalizedTagId, callback)
    }

    // Trims the draft's texts; returns null when the display name is blank.
    private fun normalized(draft: MinutesTagDraft): MinutesTagDraft? {
        val displayName = draft.displayName.trim().takeIf { it.isNotEmpty() } ?: return null
        return draft.copy(
            displayName = displayName,
            description = draft.description.trim(),
        )
    }

    private companion object {
        /**
         * Code sent through onException for each input this class rejects.
         */
        const val INVALID_INPUT_CODE = "-3"
        const val INVALID_INPUT_MESSAGE = "tag id and display name must not be empty"
    }
}
