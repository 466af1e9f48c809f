/*
 * Wraps one mark with a stable id, merges incoming updates into it and notifies observers; an
 * inline edit is held as a separate draft until accepted.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeMinutesMark
import unnamed.reportInvariantViolation

class RealtimeNoteItemState(
    note: RealtimeMinutesMark,
    val stableId: Long,
) {
    var note: RealtimeMinutesMark = note
        private set

    var editingDraft: String? = null
        private set

    val noteId: String
        get() = note.noteId

    private val observers = linkedSetOf<(RealtimeMinutesMark) -> Unit>()

    /** 同步更新时尽量保留已有内容，避免空回传误删。 */
    fun update(updatedNote: RealtimeMinutesMark) {
        // A different noteId is reported and the update is ignored, so the wrapped note keeps its
        // identity.
        if (updatedNote.noteId != note.noteId) {
            reportInvariantViolation("noteId changed while updating note state")
            return
        }
        val nextNote =
            if (updatedNote.content.isBlank() && !note.content.isBlank()) {
                updatedNote.copy(content = note.content)
            } else {
                updatedNote
            }
        // An unchanged result notifies no one.
        if (nextNote == note) {
            return
        }
        note = nextNote
        observers.toList().forEach { observer -> observer(note) }
    }

    fun updateEditingDraft(editingDraft: String) {
        this.editingDraft = editingDraft
    }

    fun acceptEditingContent(content: String) {
        // The draft is cleared even when blank content is then discarded.
        editingDraft = null
        val trimmed = content.trim()
        if (trimmed.isNotEmpty()) {
            update(note.copy(content = trimmed))
        }
    }

    fun observe(observer: (RealtimeMinutesMark) -> Unit): () -> Unit {
        observers += observer
        observer(note)
        return { observers -= observer }
    }
}
