package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter of DtScrollableTabView's horizontal strip: one item, the content layout that holds
 * the tab row and its indicator, so the whole row scrolls inside the RecyclerView.
 */
public class TabItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final View contentView;

    public TabItemAdapter(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The one content view is handed out once; a view already attached elsewhere is detached
        // first so the strip can take it.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return new RecyclerView.ViewHolder(contentView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
