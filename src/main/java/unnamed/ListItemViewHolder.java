/*
 * RecyclerView holder for a single item view; the second constructor does not read its viewType
 * argument.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListItemViewHolder extends RecyclerView.ViewHolder {
    public ListItemViewHolder(View itemView) {
        super(itemView);
    }

    public ListItemViewHolder(View itemView, int viewType) {
        super(itemView);
    }
}
