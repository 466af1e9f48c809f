package com.obtaren.qwnote.saas.audiomemo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.saas.R

/**
 * The title row at the top of the audio memo list; the navigation title fades in once it has
 * scrolled away. Inside the home screen it is the home's selection-title row, on its own screen
 * the page title. Selection mode hides it ([setVisible]).
 */
internal class AudioMemoListHeaderAdapter(
    private val embeddedInHome: Boolean,
) : RecyclerView.Adapter<AudioMemoListHeaderAdapter.Holder>() {

    private var visible = true

    init {
        // The list's ConcatAdapter isolates stable ids, so the single row can use a fixed one.
        setHasStableIds(true)
    }

    fun setVisible(visible: Boolean) {
        if (this.visible == visible) return
        this.visible = visible
        if (visible) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun getItemId(position: Int): Long = HEADER_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (embeddedInHome) {
            R.layout.item_minutes_home_selection_title
        } else {
            R.layout.item_minutes_audio_memo_list_header
        }
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.setText(R.string.qwennote_audio_memo_title)
    }

    internal class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.minutes_home_selection_title)
    }

    private companion object {
        const val HEADER_ID = 0L
    }
}
