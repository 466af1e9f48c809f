/*
 * Shows a list of ExtensionCatalogState items in a RecyclerView. Each state class maps to one of
 * four view types, onCreateViewHolder builds a matching view, and onBindViewHolder pushes the
 * state's data into it. Row taps and actions go to SkillCatalogCallbacks with the row's key, and a
 * row shows a divider only when the item above it is also a row. extraHeight is shared state
 * between the setter and binding: a new value rebinds the content, no-match and error items so
 * their minimum height follows. The list is diffed by key for identity and by equality for
 * content.
 */
package cn.dalrinia.mobile.android.biz.extensions.shared

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import unnamed.SkillCatalogCallbacks

internal class ExtensionCatalogListAdapter(
    private val actions: SkillCatalogCallbacks,
) : ListAdapter<ExtensionCatalogState, RecyclerView.ViewHolder>(DiffCallback) {

    // Minimum height applied to the state items; changing it rebinds those items.
    var extraHeight: Int = 0
        set(value) {
            // An equal value skips the loop, so setting the same height again causes no rebinds.
            if (value != field) {
                field = value
                // Only items whose minimum height depends on extraHeight are notified; rows,
                // spacers and the loading header keep their views.
                currentList.forEachIndexed { index, item ->
                    if (item is ExtensionCatalogState.Content ||
                        item == ExtensionCatalogState.SearchNoMatch.INSTANCE ||
                        item is ExtensionCatalogState.Error ||
                        item is ExtensionCatalogState.ErrorState
                    ) {
                        notifyItemChanged(index)
                    }
                }
            }
        }

    /**
     * Any state that is not Loading, Spacer or Row falls into the shared state view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ExtensionCatalogState.Loading -> VIEW_TYPE_HEADER
            is ExtensionCatalogState.Spacer -> VIEW_TYPE_SPACER
            is ExtensionCatalogState.Row -> VIEW_TYPE_ROW
            else -> VIEW_TYPE_STATE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = when (viewType) {
            VIEW_TYPE_HEADER -> createHeaderView(context)
            VIEW_TYPE_SPACER -> View(context)
            VIEW_TYPE_ROW -> ExtensionCatalogRowView(context)
            else -> StateItemView(context)
        }
        // Full width with wrapped height; a spacer's height is replaced later, at bind time.
        view.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT,
        )
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading binds nothing, since its header view takes no data.
        when (val state = getItem(position)) {
            is ExtensionCatalogState.Loading -> Unit
            is ExtensionCatalogState.Spacer -> {
                val itemView = holder.itemView
                val layoutParams = itemView.layoutParams
                // Assigning layoutParams back after changing the height makes the view request a
                // new layout, e.g. a spacer with heightPx 48 becomes 48 pixels tall.
                layoutParams.height = state.heightPx
                itemView.layoutParams = layoutParams
            }
            is ExtensionCatalogState.Row -> {
                (holder.itemView as? ExtensionCatalogRowView)?.bind(
                    row = state.row,
                    onOpen = { actions.onOpen(state.row.key) },
                    onAction = { actions.onAction(state.row.key, state.row.action) },
                    showDivider = position > 0 && getItem(position - 1) is ExtensionCatalogState.Row,
                )
            }
            else -> {
                (holder.itemView as? StateItemView)?.apply {
                    // Other state items get 0 because a recycled view may still carry the extra
                    // height from an earlier item.
                    minimumHeight = if (
                        state is ExtensionCatalogState.Content ||
                        state == ExtensionCatalogState.SearchNoMatch.INSTANCE ||
                        state is ExtensionCatalogState.Error ||
                        state is ExtensionCatalogState.ErrorState
                    ) {
                        extraHeight
                    } else {
                        0
                    }
                    bind(state, actions)
                }
            }
        }
    }

    fun createHeaderView(context: Context): CatalogHeaderView {
        return CatalogHeaderView(context)
    }

    private class ItemViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView)

    /**
     * The values only need to differ from each other; an unknown type is given a StateItemView.
     */
    private companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_SPACER = 1
        const val VIEW_TYPE_ROW = 2
        const val VIEW_TYPE_STATE = 3
    }

    private object DiffCallback : DiffUtil.ItemCallback<ExtensionCatalogState>() {
        override fun areItemsTheSame(
            oldItem: ExtensionCatalogState,
            newItem: ExtensionCatalogState,
        ): Boolean {
            // Matching keys mark the same item, so an edited row is updated in place instead of
            // being removed and inserted.
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(
            oldItem: ExtensionCatalogState,
            newItem: ExtensionCatalogState,
        ): Boolean {
            // Uses the states' equals, so any difference it sees causes a rebind.
            return oldItem == newItem
        }
    }
}
