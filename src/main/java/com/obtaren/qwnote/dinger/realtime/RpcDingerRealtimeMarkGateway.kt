/*
 * Adapts the device note RPC service to the realtime mark gateway. Each of the four operations
 * passes its request model unchanged to the service and turns the service's RequestCallback into
 * the caller's QNCallback. Create and query results are mapped into RealtimeMinutesMark values,
 * while update and delete report Unit. Failures go through ConnectAddressProvider.toResultError
 * into a QNError, with a fallback code and message for each operation. No state is kept between
 * calls.
 */
package com.obtaren.qwnote.dinger.realtime

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.client.DeviceNoteIService
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.CreateNoteRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.CreateNoteResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.DeleteNoteRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.DeleteNoteResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.NoteDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.QueryNoteListRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.QueryNoteListResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.UpdateNoteRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_note.models.UpdateNoteResultModel
import com.obtaren.qwnote.paas.record.RealtimeMinutesMark
import com.obtaren.qwnote.rpc.LiteRPC
import unnamed.ConnectAddressProvider

/**
 * LiteRPC is asked for the service only when no service is passed in, so a different
 * DeviceNoteIService can be supplied instead.
 */
class RpcDingerRealtimeMarkGateway(
        private val service: DeviceNoteIService = LiteRPC.getInstance().getService(DeviceNoteIService::class.java)
) : DingerRealtimeMarkGateway {

    override fun createNote(model: CreateNoteRequestModel, callback: QNCallback<RealtimeMinutesMark>) {
        service.createNote(model, object : RequestCallback<CreateNoteResultModel>() {
            override fun onLoadSuccess(result: CreateNoteResultModel?) {
                val note = result?.note
                // Because the chain is null-safe, a null result, a null note, a null id and a
                // blank id all count as empty. For example, a note with noteId "  " reports
                // ERROR_EMPTY_RESPONSE rather than success.
                if (note?.noteId.isNullOrBlank()) {
                    callback.onException(QNError(ERROR_EMPTY_RESPONSE, "createNote response has no note"))
                    return
                }
                // requireNotNull cannot throw here, since a null note was already rejected above.
                // The request's relativeTime, or else 0, fills in only when the returned note has
                // no relativeTime of its own.
                callback.onSuccess(requireNotNull(note).toRealtimeMark(model.relativeTime ?: 0L))
            }

            override fun onException(code: String, message: String, exception: Throwable?) {
                // The result's code and reason are used when they are non-blank. A blank reason
                // falls back to a non-blank exception message and then to fixed text. So with a
                // blank code, a blank reason and no exception, the callback gets ERROR_CREATE_MARK
                // with "create A1 mark failed".
                val result = ConnectAddressProvider.toResultError(code, message, code, message)
                callback.onException(QNError(
                        result.code.ifBlank { ERROR_CREATE_MARK },
                        result.reason.ifBlank { exception?.message?.takeIf { it.isNotBlank() } ?: "create A1 mark failed" }
                ))
            }
        })
    }

    override fun updateNote(model: UpdateNoteRequestModel, callback: QNCallback<Unit>) {
        service.updateNote(model, object : RequestCallback<UpdateNoteResultModel>() {
            override fun onLoadSuccess(result: UpdateNoteResultModel?) {
                // The response body is ignored, so even a null result counts as success.
                callback.onSuccess(Unit)
            }

            override fun onException(code: String, message: String, exception: Throwable?) {
                // Uses the same fallback order as createNote, with the update code and text.
                val result = ConnectAddressProvider.toResultError(code, message, code, message)
                callback.onException(QNError(
                        result.code.ifBlank { ERROR_UPDATE_NOTE },
                        result.reason.ifBlank { exception?.message?.takeIf { it.isNotBlank() } ?: "update A1 note failed" }
                ))
            }
        })
    }

    override fun deleteNote(model: DeleteNoteRequestModel, callback: QNCallback<Unit>) {
        service.deleteNote(model, object : RequestCallback<DeleteNoteResultModel>() {
            // A null result also counts as success here.
            override fun onLoadSuccess(result: DeleteNoteResultModel?) {
                callback.onSuccess(Unit)
            }

            override fun onException(code: String, message: String, exception: Throwable?) {
                // Uses the same fallback order as createNote, with the delete code and text.
                val result = ConnectAddressProvider.toResultError(code, message, code, message)
                callback.onException(QNError(
                        result.code.ifBlank { ERROR_DELETE_NOTE },
                        result.reason.ifBlank { exception?.message?.takeIf { it.isNotBlank() } ?: "delete A1 note failed" }
                ))
            }
        })
    }

    override fun queryNotes(model: QueryNoteListRequestModel, callback: QNCallback<List<RealtimeMinutesMark>>) {
        service.queryNoteList(model, object : RequestCallback<QueryNoteListResultModel>() {
            // A null result or a null list gives an empty success list, and null entries are
            // dropped. No default time is passed, so a note without relativeTime gets 0.
            override fun onLoadSuccess(result: QueryNoteListResultModel?) {
                // Notes without an id are skipped
                callback.onSuccess(result?.noteList.orEmpty().mapNotNull { note ->
                    note?.takeIf { !it.noteId.isNullOrBlank() }?.toRealtimeMark()
                })
            }

            override fun onException(code: String, message: String, exception: Throwable?) {
                // Uses the same fallback order as createNote, with the query code and text.
                val result = ConnectAddressProvider.toResultError(code, message, code, message)
                callback.onException(QNError(
                        result.code.ifBlank { ERROR_QUERY_NOTES },
                        result.reason.ifBlank { exception?.message?.takeIf { it.isNotBlank() } ?: "query A1 notes failed" }
                ))
            }
        })
    }

    /**
     * Every null field gets a default, so the mark is always built: an empty string for id and
     * content, NOTE_STATE_PENDING for state and 0 for noteType.
     */
    private fun NoteDTO.toRealtimeMark(defaultRelativeTime: Long = 0L): RealtimeMinutesMark {
        return RealtimeMinutesMark(
                noteId = noteId.orEmpty(),
                relativeTimeMs = relativeTime ?: defaultRelativeTime,
                content = content.orEmpty(),
                state = state ?: NOTE_STATE_PENDING,
                noteType = noteType ?: 0
        )
    }

    /**
     * These are the error codes used when the RPC error gives a blank code, plus the state assumed
     * when a note has none.
     */
    private companion object {
        const val NOTE_STATE_PENDING = 0
        const val ERROR_EMPTY_RESPONSE = "dinger_realtime_mark_empty_response"
        const val ERROR_CREATE_MARK = "dinger_realtime_mark_failed"
        const val ERROR_UPDATE_NOTE = "dinger_realtime_update_note_failed"
        const val ERROR_DELETE_NOTE = "dinger_realtime_delete_note_failed"
        const val ERROR_QUERY_NOTES = "dinger_realtime_notes_failed"
    }
}
