/*
 * Wraps the view model's loadUnfinishedNotes as a two-argument function, so callers can hold it
 * and later forward a detail and its notes callback unchanged.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.record.idl.MinutesNoteDetailModel

internal class LoadUnfinishedNotesReference(
    private val receiver: MinutesDetailViewModel
) : (MinutesDetail, QNCallback<List<MinutesNoteDetailModel>>) -> Unit {
    override fun invoke(
        detail: MinutesDetail,
        callback: QNCallback<List<MinutesNoteDetailModel>>
    ) {
        receiver.loadUnfinishedNotes(detail, callback)
    }
}
