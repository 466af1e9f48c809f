/*
 * Holds one text draft and pushes each change to registered listeners; submitting resets the draft
 * to empty.
 */
package com.obtaren.qwnote.saas.recordui

/**
 * 实时录制新增打点的草稿状态。
 */
class RealtimeNoteComposerState {
    var draft: String = ""
        private set

    private val observers = linkedSetOf<(String) -> Unit>()

    fun updateDraft(nextDraft: String) {
        update(nextDraft)
    }

    fun onSubmitted() {
        update("")
    }

    fun observe(observer: (String) -> Unit): () -> Unit {
        observers += observer
        observer(draft)
        return { observers -= observer }
    }

    private fun update(nextDraft: String) {
        // Equal drafts are skipped, so submitting an already empty draft notifies nobody.
        if (nextDraft == draft) {
            return
        }
        draft = nextDraft
        // Iterates a copy, so an observer may unsubscribe while being notified.
        observers.toList().forEach { it(draft) }
    }
}
