package com.obtaren.qwnote.saas.detail.note

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Locale

/**
 * Rows of the notes tab: the note's time in the recording (tapping it jumps there), then its text,
 * or its image (tapping it opens the image full screen). A mark has the time only.
 */
internal class MinutesDetailNotesAdapter(
    private val onTimestampClicked: (MinutesDetailNote) -> Unit,
    private val onImageClicked: (String) -> Unit,
) : RecyclerView.Adapter<MinutesDetailNotesAdapter.NoteHolder>() {

    private var notes: List<MinutesDetailNote> = emptyList()

    fun submit(items: List<MinutesDetailNote>) {
        notes = items.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = notes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val time = TextView(parent.context)
        val text = TextView(parent.context)
        val image = ImageView(parent.context).apply { adjustViewBounds = true }
        row.addView(time)
        row.addView(text)
        row.addView(image)
        return NoteHolder(row, time, text, image)
    }

    override fun onBindViewHolder(holder: NoteHolder, position: Int) {
        val note = notes[position]
        holder.time.text = formatTime(note.relativeTimeMs)
        holder.time.setOnClickListener { onTimestampClicked(note) }
        val isImage = note.type == NOTE_TYPE_IMAGE
        val isText = note.type == NOTE_TYPE_TEXT
        holder.text.visibility = if (isText) android.view.View.VISIBLE else android.view.View.GONE
        holder.text.text = if (isText) note.content else ""
        holder.image.visibility = if (isImage) android.view.View.VISIBLE else android.view.View.GONE
        if (isImage) {
            Glide.with(holder.image).load(note.content).into(holder.image)
            holder.image.setOnClickListener { onImageClicked(note.content) }
        } else {
            Glide.with(holder.image).clear(holder.image)
            holder.image.setOnClickListener(null)
        }
    }

    private fun formatTime(valueMs: Long): String {
        val totalSeconds = valueMs.coerceAtLeast(0L) / 1000L
        return String.format(
            Locale.US, "%02d:%02d:%02d", totalSeconds / 3600L, (totalSeconds / 60L) % 60L, totalSeconds % 60L
        )
    }

    private companion object {
        // The note types MinutesDetailNotesViewModel keeps (its own constants are private).
        const val NOTE_TYPE_IMAGE = 1
        const val NOTE_TYPE_TEXT = 2
    }

    class NoteHolder(
        row: LinearLayout,
        val time: TextView,
        val text: TextView,
        val image: ImageView,
    ) : RecyclerView.ViewHolder(row)
}
