/*
 * Shows a leading "no watermark" row followed by one row per DDWatermarkInfo, so row p > 0 maps to
 * items[p - 1]. Each bound row carries its item in the view tag, null for the first row, and the
 * adapter itself is every row's click listener. A click reads the tag, updates selectedItem,
 * rebinds all rows and notifies the listener. selectById sets the selection from code by matching
 * text and does not notify the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bean.DDWatermarkInfo;

import java.util.List;

/**
 * 水印选择 RecyclerView Adapter
 * 第一项为"无水印"，后续项对应 DDWatermarkInfo 列表
 */
public class WatermarkAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static final int VIEW_TYPE_NONE = 1;
    public static final int VIEW_TYPE_ITEM = 2;

    public Context context;
    public List<DDWatermarkInfo> items;
    /**
     * The current choice, compared by reference; null means the "no watermark" row is selected,
     * which is also the initial state.
     */
    public DDWatermarkInfo selectedItem;
    public OnWatermarkSelectedListener listener;

    public interface OnWatermarkSelectedListener {
        /**
         * 选中水印
         * @param watermark 选中的水印，null 表示"无水印"
         */
        void onWatermarkSelected(DDWatermarkInfo watermark);
    }

    public WatermarkAdapter(Context context, List<DDWatermarkInfo> items,
                            OnWatermarkSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra row is always present: null items gives 1 row, and 3 items give 4.
        return items != null ? items.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the "none" type; every later position is a watermark item.
        if (position == 0) {
            return VIEW_TYPE_NONE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WatermarkNoneViewHolder) {
            holder.itemView.setTag(null);  // null 表示"无水印"
            boolean isSelected = (selectedItem == null);
            ((WatermarkNoneViewHolder) holder).updateSelection(isSelected);
        } else if (holder instanceof WatermarkViewHolder) {
            // Shifts by one for the leading row: position 1 binds items[0].
            DDWatermarkInfo item = items.get(position - 1);
            holder.itemView.setTag(item);
            // Uses identity, so an equal but distinct DDWatermarkInfo instance does not show as
            // selected.
            boolean isSelected = (selectedItem == item);
            ((WatermarkViewHolder) holder).updateSelection(isSelected);
        }
        // The click listener is set on every bind, so a recycled view always routes clicks to this
        // adapter.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DDWatermarkInfo watermark = (DDWatermarkInfo) v.getTag();
        // Clicking the row that is already selected does nothing and does not call the listener;
        // clicking the first row while an item is selected sets the selection to null.
        if (watermark != selectedItem) {
            selectedItem = watermark;
            // Rebinds every row, so both the old and the new selection repaint.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onWatermarkSelected(selectedItem);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NONE) {
            View view = LayoutInflater.from(context).inflate(
                R.layout.taopai_item_watermark_none, parent, false);
            return new WatermarkNoneViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(
                R.layout.taopai_item_watermark, parent, false);
            return new WatermarkViewHolder(view);
        }
    }

    /**
     * 选中 text 与给定文字相同的第一个水印项
     *
     * @param watermarkText 要选中的水印文字
     */
    public void selectById(String watermarkText) {
        if (items != null) {
            for (DDWatermarkInfo item : items) {
                // The first matching item wins; if none matches, the selection and the list stay
                // unchanged.
                if (item.text.equals(watermarkText)) {
                    selectedItem = item;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
