/*
 * MediaGridView shows picked media in a three-column RecyclerView grid, adding one trailing "add"
 * cell while fewer than maxPickCount items are held. The view owns the results list, and
 * MediaAdapter and both view holders read it by adapter position. Dragging is wired through
 * DragCallback to the adapter's ItemDragHandler methods, which reorder results in place and report
 * the new order. Clicks on add, open or delete only go out to the OnMediaActionListener; the grid
 * itself changes results only in updateResults and during drags.
 */
package com.alibaba.android.dingtalkbase.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.DDImageMagician
import com.alibaba.selrovel.photokit.picker.PhotoPickResult
import unnamed.ElevatedItemTouchUi

class MediaGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        const val TAG = "MediaGridView"
        const val SPAN_COUNT = 3
        const val TYPE_ACTION = 0
        const val TYPE_MEDIA = 1
        const val DEFAULT_MAX_COUNT = 24
    }

    /**
     * Total gap in pixels between neighbouring cells, shared with GridSpacingDecoration and the
     * cell width formula.
     */
    private val spacing: Int = AndTools.dpToPx(context, 5f)

    private val mImageMagician by lazy {
        Doraemon.getArtifact("MAGIC_IMAGE") as DDImageMagician
    }

    /**
     * The list is mutated in place and handed directly to onResultsChanged, so the listener
     * receives the live list, not a copy.
     */
    private val results = mutableListOf<PhotoPickResult>()

    /**
     * Cell edge length: the screen width minus 16 dp of margin on each side and two column gaps,
     * divided by three. Example: 1080 px at density 3 gives (1080 - 96 - 30) / 3 = 318 px. A
     * positive fixedImgWidth overrides this.
     */
    private val imgWidth: Int
        get() {
            if (fixedImgWidth > 0) {
                return fixedImgWidth
            }
            return (AndTools.getScreenWidth(context) - AndTools.dpToPx(context, 16f) * 2 - spacing * 2) / SPAN_COUNT
        }

    private var fixedImgWidth = 0

    /**
     * Caps the number of cells; results beyond this count are kept in the list but never shown.
     */
    var maxPickCount = DEFAULT_MAX_COUNT

    private var actionListener: OnMediaActionListener? = null

    private val recyclerView: RecyclerView = LayoutInflater.from(context)
        .inflate(R.layout.view_media_grid_layout, this)
        .findViewById(R.id.rv_media)

    private val adapter = MediaAdapter()

    init {
        recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        recyclerView.addItemDecoration(GridSpacingDecoration(spacing))
        recyclerView.adapter = adapter
        // ItemTouchHelper sends drag events to DragCallback, which forwards them to the adapter.
        ItemTouchHelper(DragCallback(adapter)).attachToRecyclerView(recyclerView)
    }

    fun updateResults(resultList: List<PhotoPickResult>?) {
        // Copying first matters when the caller passes back the list it got from onResultsChanged,
        // which is results itself: without the copy, clear() would empty the source before addAll.
        val newResults = resultList?.toList()
        results.clear()
        if (!newResults.isNullOrEmpty()) {
            results.addAll(newResults)
        }
        adapter.notifyDataSetChanged()
    }

    fun setOnItemActionListener(listener: OnMediaActionListener) {
        actionListener = listener
    }

    // ---- Adapter ----

    inner class MediaAdapter : RecyclerView.Adapter<ViewHolder>(), ItemDragHandler {

        override fun getItemViewType(position: Int): Int {
            // The last position is the add cell only while under the cap; at the cap every
            // position is media.
            return if (position == itemCount - 1 && results.size < maxPickCount) {
                TYPE_ACTION
            } else {
                TYPE_MEDIA
            }
        }

        /**
         * Example with maxPickCount 24: 5 results give 6 items (5 media plus add); 24 or more give
         * exactly 24 media items and no add cell.
         */
        override fun getItemCount(): Int {
            val count = if (results.size >= maxPickCount) {
                maxPickCount
            } else {
                results.size + 1
            }
            return count
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Both cell types get the same square size, worked out from imgWidth when the holder
            // is created.
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                val img_width = imgWidth
                width = img_width
                height = img_width
            }
            return if (viewType == TYPE_MEDIA) {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_grid_media_layout, parent, false).apply {
                        this.layoutParams = layoutParams
                    }
                MediaViewHolder(view)
            } else {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_grid_action_layout, parent, false).apply {
                        this.layoutParams = layoutParams
                    }
                ActionViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val type = getItemViewType(position)
            if (type != TYPE_MEDIA) {
                return
            }
            // getOrNull keeps a stale position from throwing; an empty url clears the image so a
            // recycled cell does not show old content.
            val item = results.getOrNull(position) ?: return
            val url = item.url
            if (url.isNullOrEmpty()) {
                (holder as MediaViewHolder).imageView.setImageDrawable(null)
                return
            }
            val mediaViewHolder = holder as MediaViewHolder
            mImageMagician.setImageDrawable(
                mediaViewHolder.imageView,
                url,
                null,
                5,
                true,
                false,
                null
            )
        }

        override fun onItemMove(srcHolder: ViewHolder, desHolder: ViewHolder) {
            val srcPos = srcHolder.adapterPosition
            val desPos = desHolder.adapterPosition
            // A move onto or from the add cell, whose position is results.size, is ignored, so the
            // add cell always stays last.
            if (srcPos >= results.size || desPos >= results.size) {
                return
            }
            val item = results.removeAt(srcPos)
            results.add(desPos, item)
            notifyItemMoved(srcPos, desPos)
            actionListener?.onResultsChanged(results)
        }

        override fun canDragItem(viewHolder: ViewHolder): Boolean {
            return viewHolder is MediaViewHolder
        }

        /**
         * Enlarges the cell while it is being dragged; onItemReleased sets it back to its normal
         * size.
         */
        override fun onItemSelected(viewHolder: ViewHolder) {
            viewHolder.itemView.apply {
                scaleX = 1.1f
                scaleY = 1.1f
            }
        }

        override fun onItemCleared(viewHolder: ViewHolder) {
        }

        override fun onItemReleased(viewHolder: ViewHolder) {
            viewHolder.itemView.apply {
                scaleX = 1.0f
                scaleY = 1.0f
            }
        }
    }

    // ---- ViewHolders ----

    inner class ActionViewHolder(view: View) : ViewHolder(view) {
        init {
            // The listener reads actionListener at click time, so a listener set after the cell
            // was created still receives the click.
            view.setOnClickListener(AddClickListener(this@MediaGridView))
        }

        inner class AddClickListener(private val gridView: MediaGridView) : View.OnClickListener {
            override fun onClick(v: View?) {
                gridView.actionListener?.onAddClicked()
            }
        }
    }

    inner class MediaViewHolder(view: View) : ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.item_grid_media)
        private val deleteView: IconFontTextView = view.findViewById(R.id.item_grid_delete_media)

        init {
            // adapterPosition is read at click time; during a layout change it may be -1, and
            // getOrNull then turns the click into a no-op.
            imageView.setOnClickListener {
                val position = this@MediaViewHolder.adapterPosition
                results.getOrNull(position)?.let {
                    actionListener?.onResultClicked(it, position)
                }
            }
            // Deletion is only reported; results and the grid stay unchanged until updateResults
            // is called.
            deleteView.setOnClickListener {
                results.getOrNull(this@MediaViewHolder.adapterPosition)?.let {
                    actionListener?.onResultDeleted(it)
                }
            }
        }
    }

    // ---- ItemDecoration ----

    class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        /**
         * Splits each gap so every cell gives up the same total width. Example with spacing 15:
         * column 0 gets left 0 and right 10, column 1 gets 5 and 5, column 2 gets 10 and 0, so
         * each gap between columns totals 15. Every row after the first gets the full spacing on
         * top.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % SPAN_COUNT

            outRect.left = column * spacing / SPAN_COUNT
            outRect.right = spacing - (column + 1) * spacing / SPAN_COUNT
            if (position >= SPAN_COUNT) {
                outRect.top = spacing
            }
        }
    }

    // ---- Drag Callback ----

    class DragCallback(private val adapterCallback: ItemDragHandler) : ItemTouchHelper.Callback() {

        /**
         * Media cells may be dragged in all four directions and swipe flags are 0; the add cell
         * and non-grid layouts cannot be moved at all.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val layoutManager = recyclerView.layoutManager
            return if (adapterCallback.canDragItem(viewHolder) && layoutManager is GridLayoutManager) {
                makeMovementFlags(
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
                )
            } else {
                0
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // The adapter performs the move and notifies it itself; returning false means
            // ItemTouchHelper does not call onMoved afterwards.
            if (!adapterCallback.canDragItem(viewHolder)) {
                return false
            }
            adapterCallback.onItemMove(viewHolder, target)
            return false
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            viewHolder ?: return
            // Fires only when a media cell enters a non-idle state, i.e. when a drag begins.
            if (adapterCallback.canDragItem(viewHolder) && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                adapterCallback.onItemSelected(viewHolder)
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            ElevatedItemTouchUi.DEFAULT.onSelected(viewHolder.itemView)
            // The scale is restored only outside a layout pass, after ElevatedItemTouchUi handles
            // the item view.
            if (adapterCallback.canDragItem(viewHolder) && !recyclerView.isComputingLayout) {
                adapterCallback.onItemReleased(viewHolder)
            }
        }
    }

    // ---- Callbacks ----

    interface ItemDragHandler {
        fun canDragItem(viewHolder: RecyclerView.ViewHolder): Boolean
        fun onItemSelected(viewHolder: RecyclerView.ViewHolder)
        fun onItemMove(srcHolder: RecyclerView.ViewHolder, desHolder: RecyclerView.ViewHolder)
        fun onItemReleased(viewHolder: RecyclerView.ViewHolder)
        fun onItemCleared(viewHolder: RecyclerView.ViewHolder)
    }

    interface OnMediaActionListener {
        fun onAddClicked()
        fun onResultClicked(result: PhotoPickResult, index: Int)
        fun onResultDeleted(result: PhotoPickResult)
        fun onResultsChanged(results: List<PhotoPickResult>?)
    }
}
