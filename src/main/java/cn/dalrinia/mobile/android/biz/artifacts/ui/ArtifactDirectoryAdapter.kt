/*
 * Shows DownloadEntry rows in a RecyclerView and diffs each submitted list first by id and then by
 * equality. Tapping a directory row calls primaryClick, and tapping any other row calls
 * secondaryClick. Only non-directory rows get a second action, which runs rowBinder with the entry
 * and its row view. Rows are unbound when recycled, so each bind starts fresh.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import unnamed.DownloadEntry

internal class ArtifactDirectoryAdapter(
    private val primaryClick: (DownloadEntry) -> Unit,
    private val secondaryClick: (DownloadEntry) -> Unit,
    private val rowBinder: (DownloadEntry, ArtifactDirectoryRowView) -> Unit,
    private val compact: Boolean = false,
) : ListAdapter<DownloadEntry, ArtifactDirectoryAdapter.ViewHolder>(DiffCallback) {
    class ViewHolder(val rowView: ArtifactDirectoryRowView) : RecyclerView.ViewHolder(rowView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ArtifactDirectoryRowView(parent.context, if (compact) 44 else 36, compact, 0).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            )
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The lambdas capture the entry bound at this moment. A later rebind of the same holder
        // replaces them.
        holder.rowView.bindArtifact(
            item,
            position > 0,
            { if (item.isDirectory) primaryClick(item) else secondaryClick(item) },
            if (item.isDirectory) null else {
                { rowBinder(item, holder.rowView) }
            },
        )
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.rowView.unbind()
        super.onViewRecycled(holder)
    }

    /**
     * Matching by id means an entry whose other fields changed is treated as the same item with
     * new contents, not as a removal plus an insertion. That change is detected by equals and
     * leads to a rebind in place.
     */
    object DiffCallback : DiffUtil.ItemCallback<DownloadEntry>() {
        override fun areItemsTheSame(oldItem: DownloadEntry, newItem: DownloadEntry): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: DownloadEntry, newItem: DownloadEntry): Boolean =
            oldItem == newItem
    }
}
