/*
 * Binds one watermark list item and shows its selection by setting the item view's selected state
 * and dimming the icon to half opacity when unselected.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;

public class WatermarkViewHolder extends RecyclerView.ViewHolder {
    public View watermarkIcon;

    public WatermarkViewHolder(View itemView) {
        super(itemView);
        watermarkIcon = itemView.findViewById(R.id.taopai_watermark_icon);
    }

    public void updateSelection(boolean selected) {
        itemView.setSelected(selected);
        watermarkIcon.setAlpha(selected ? 1.0f : 0.5f);
    }
}
