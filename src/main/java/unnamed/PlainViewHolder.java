/*
 * View holder that only passes its item view to the RecyclerView.r superclass.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlainViewHolder extends RecyclerView.r {
    public PlainViewHolder(View view) {
        super(view);
    }
}
