package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * WatermarkAdapter's "no watermark" row (layout taopai_item_watermark_none, which has no icon):
 * only the row's selected state follows the selection.
 */
public class WatermarkNoneViewHolder extends RecyclerView.ViewHolder {
    public WatermarkNoneViewHolder(View itemView) {
        super(itemView);
    }

    public void updateSelection(boolean selected) {
        itemView.setSelected(selected);
    }
}
