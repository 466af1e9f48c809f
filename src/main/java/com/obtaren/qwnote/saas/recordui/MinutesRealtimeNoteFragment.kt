/*
 * Shows the realtime minutes notes (text and image marks) in a list with a composer row, and hands
 * every create, edit, delete and image action to the transcript fragment two levels up. Incoming
 * marks arrive through onMarkCreated, onNoteChanged and onNoteListChanged, which update the local
 * noteItems mirror, push a fresh snapshot to the adapter when the mirror reports a change, and
 * refresh the count label. The adapter calls back here to commit text, open or delete images and
 * end editing. List and adapter references exist only between onViewCreated and onDestroyView, so
 * updates outside that window still change noteItems but touch no views.
 */
package com.obtaren.qwnote.saas.recordui

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.paas.record.RealtimeMinutesMark
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.ui.image.FullScreenImageActivity
import com.obtaren.qwnote.ui.image.QNImagePicker
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.saas.recordui.RealtimeElapsedTimeFormatterKt.*

class MinutesRealtimeNoteFragment : Fragment() {

    // Local mirror of the marks; a true result from upsert, sync or remove is the only thing that
    // triggers an adapter resubmit.
    private val noteItems = RealtimeNoteItems()
    // Shared with the adapter: the Done button reads its draft, and it is reset only after a text
    // note is actually added.
    private val composerState = RealtimeNoteComposerState()
    // Registered as a field initializer because activity-result launchers must be registered
    // before the fragment is started.
    private val fullScreenImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        // Result code 2 carries the token of a deleted image
        if (result.resultCode == 2) {
            // A missing token leaves the list unchanged.
            FullScreenImageActivity.deletedToken(result.data)?.let { token ->
                transcriptFragment()?.deleteImageNote(token)
            }
        }
    }
    // A picked image goes straight to the transcript fragment, which reports the new mark back
    // through the callbacks below.
    private val photoPicker = QNImagePicker(
        fragment = this,
        cameraOnly = false,
        onImagePicked = { uri -> transcriptFragment()?.addImageNote(uri) },
        onError = { _ -> context?.let { QNToast.show(it, com.obtaren.qwnote.ui.R.string.qwennote_image_picker_error, 0) } },
    )
    private var noteList: RecyclerView? = null
    private var noteAdapter: MinutesRealtimeNoteAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_minutes_realtime_note, container, false)

    // Detaching the adapter first stops the RecyclerView from keeping the adapter and its views
    // alive past the view's lifetime.
    override fun onDestroyView() {
        noteList?.adapter = null
        noteList = null
        noteAdapter = null
        super.onDestroyView()
    }

    // The count is refreshed even when upsert reports no structural change, unlike onNoteChanged
    // below.
    fun onMarkCreated(mark: RealtimeMinutesMark) {
        if (noteItems.upsert(mark)) {
            noteAdapter?.submitStructure(noteItems.snapshot())
        }
        updateNoteCount()
    }

    fun onNoteChanged(mark: RealtimeMinutesMark) {
        if (noteItems.upsert(mark)) {
            noteAdapter?.submitStructure(noteItems.snapshot())
            updateNoteCount()
        }
    }

    // Replaces the mirror with the full list, so marks absent from it are dropped.
    fun onNoteListChanged(marks: List<RealtimeMinutesMark>) {
        if (noteItems.sync(marks)) {
            noteAdapter?.submitStructure(noteItems.snapshot())
        }
        updateNoteCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.minutes_realtime_note_list)
        val adapter = MinutesRealtimeNoteAdapter(
            composerState = composerState,
            formatElapsedTime = ::formatElapsedTime,
            onCommitTextNote = ::commitExistingTextNote,
            onCommitComposer = ::createTextNote,
            onOpenImage = ::openImageNote,
            onDeleteImage = { token -> transcriptFragment()?.deleteImageNote(token) },
            onFinishEditing = ::finishTextEditing,
        )
        noteList = recyclerView
        noteAdapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        installEmptyAreaTap(recyclerView)
        view.applyBottomInsetPadding()
        ViewCompat.requestApplyInsets(view)
        view.findViewById<View>(R.id.minutes_realtime_note_close).setOnClickListener(::handleCloseClick)
        view.findViewById<View>(R.id.minutes_realtime_note_add_mark).setOnClickListener(::handleAddMarkClick)
        view.findViewById<View>(R.id.minutes_realtime_note_add_photo).setOnClickListener(::handlePhotoClick)
        view.findViewById<View>(R.id.minutes_realtime_note_done).setOnClickListener(::handleDoneClick)
        view.findViewById<View>(R.id.minutes_realtime_note_empty_area).setOnClickListener { handleEmptyAreaClick(recyclerView, it) }
        // Seeds the mirror from the transcript's current notes, or an empty list when no
        // transcript fragment is found.
        onNoteListChanged(transcriptFragment()?.currentNotes().orEmpty())
        // Submitted unconditionally: when the view is recreated the mirror may already match, sync
        // returns false, and the new adapter would otherwise stay empty.
        adapter.submitStructure(noteItems.snapshot())
        // Posting defers the keyboard request until the composer's EditText has been laid out and
        // focused.
        adapter.focusComposer(recyclerView) { editText -> editText.post { showSoftInput(editText) } }
    }

    private fun handlePhotoClick(view: View) {
        photoPicker.showDialog()
    }

    private fun handleAddMarkClick(view: View) {
        transcriptFragment()?.addMarkFromNoteDialog()
    }

    private fun handleDoneClick(view: View) {
        // A blank draft or a failed add is ignored here, and the sheet closes either way.
        createTextNote(composerState.draft)
        dismissSheet()
    }

    private fun handleCloseClick(view: View) {
        dismissSheet()
    }

    private fun handleEmptyAreaClick(recyclerView: RecyclerView, anchor: View) {
        finishTextEditing(recyclerView, anchor)
    }

    private fun updateNoteCount() {
        view?.findViewById<TextView>(R.id.minutes_realtime_note_mark_count)?.text = noteItems.size.toString()
    }

    private fun transcriptFragment(): MinutesRealtimeTranscriptFragment? {
        // Expects this fragment to sit inside a bottom sheet whose own parent is the transcript
        // fragment; any other nesting yields null, and every transcript action becomes a no-op.
        return parentFragment?.parentFragment as? MinutesRealtimeTranscriptFragment
    }

    private fun removeNote(noteId: String) {
        if (noteItems.remove(noteId)) {
            noteAdapter?.submitStructure(noteItems.snapshot())
        }
        updateNoteCount()
    }

    // Compares against the trimmed draft: a draft of "  hi  " on a note whose content is "hi"
    // returns true without calling the transcript; a whitespace-only draft deletes the note.
    private fun commitExistingTextNote(mark: RealtimeMinutesMark, draft: String): Boolean {
        val text = draft.trim()
        val transcriptFragment = transcriptFragment() ?: return false
        when {
            text.isEmpty() -> {
                if (transcriptFragment.deleteTextNote(mark.noteId)) {
                    // Removed locally right away rather than waiting for a list callback, so the
                    // row disappears at once.
                    removeNote(mark.noteId)
                    return true
                }
                return false
            }
            text == mark.content -> return true
            else -> return transcriptFragment.updateTextNote(mark.noteId, text)
        }
    }

    // Returning early on blank text keeps the composer draft unchanged, as does a failed add.
    private fun createTextNote(text: String) {
        val normalized = text.trim()
        if (normalized.isEmpty()) {
            return
        }
        if (transcriptFragment()?.addTextNote(normalized) == true) {
            composerState.onSubmitted()
        }
    }

    private fun formatElapsedTime(totalSeconds: Long): String = formatRealtimeElapsedTime(resources, totalSeconds)

    private fun openImageNote(token: String, localPath: String) {
        // Deletion inside the viewer comes back through the launcher's result handler above, keyed
        // by the token passed as objectKey.
        fullScreenImageLauncher.launch(
            FullScreenImageActivity.createIntent(
                context = requireContext(),
                localPath = localPath,
                highQuality = true,
                showDeleteButton = true,
                objectKey = token,
                deleteConfirmTitle = getString(R.string.qwennote_realtime_note_delete_photo_title),
                deleteConfirmMessage = getString(R.string.qwennote_realtime_note_delete_photo_message),
            ),
        )
    }

    private fun installEmptyAreaTap(recyclerView: RecyclerView) {
        val gestureDetector = GestureDetector(
            requireContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                // Claiming the down event keeps the detector tracking the gesture so onSingleTapUp
                // can fire.
                override fun onDown(event: MotionEvent): Boolean = true

                override fun onSingleTapUp(event: MotionEvent): Boolean {
                    // A tap on a row is left to that row's own handling.
                    if (recyclerView.findChildViewUnder(event.x, event.y) != null) {
                        return false
                    }
                    finishTextEditing(recyclerView, recyclerView)
                    return true
                }
            },
        )
        recyclerView.addOnItemTouchListener(
            object : RecyclerView.SimpleOnItemTouchListener() {
                // The detector only observes; returning false lets scrolling and child clicks
                // proceed normally.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    gestureDetector.onTouchEvent(e)
                    return false
                }
            },
        )
    }

    private fun View.applyBottomInsetPadding() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Only the bottom edge is padded, by the navigation bar height; the insets are passed
            // on unconsumed.
            view.setPadding(0, 0, 0, bottom)
            insets
        }
    }

    // Does nothing when the parent is not the bottom sheet.
    private fun dismissSheet() {
        (parentFragment as? QNBottomSheetDialogFragment)?.dismiss()
    }

    private fun finishTextEditing(view: View, anchor: View) {
        // Moving focus to the anchor takes it away from any EditText before the keyboard is
        // hidden.
        anchor.requestFocus()
        context?.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun showSoftInput(editText: EditText) {
        // SHOW_IMPLICIT asks for the keyboard as a result of focus rather than a forced show.
        context?.getSystemService(InputMethodManager::class.java)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

}
