/*
 * Supplies a RecyclerView with one spacer, then one text item per record mode, then a second
 * spacer. For a list of n modes, position 0 and position n+1 are spacers, and positions 1..n show
 * modes 0..n-1. The item whose name equals selectedMode is drawn white and the others gray. A
 * click on an item is passed to the listener with the clicked view, whose tag holds the mode name.
 */
package com.taobao.taopai.ui.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bean.DDRecordMode;

import java.util.List;

import unnamed.DensityUtil2;
import unnamed.ListItemViewHolder;

public class RecordModeAdapter extends RecyclerView.Adapter<ListItemViewHolder> {
    public static final int TYPE_MODE = 1;
    public static final int TYPE_SPACER = 2;

    public Context context;
    public List<DDRecordMode> modes;
    public String selectedMode;
    public OnModeClickListener listener;

    public RecordModeAdapter(Context context, List<DDRecordMode> ddModeList, OnModeClickListener listener) {
        this.context = context;
        this.modes = ddModeList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        // Spacer positions carry no mode. With 3 modes the count is 5; positions 0 and 4 return
        // here, and positions 1..3 bind modes 0..2.
        if (position <= 0 || position > modes.size()) {
            return;
        }

        TextView text = (TextView) holder.itemView;
        DDRecordMode mode = modes.get(position - 1);

        // A null entry in the list is skipped, so the view is left as it was.
        if (mode == null) {
            return;
        }
        // The tag carries the mode name, so a listener that only gets the view can tell which mode
        // was clicked.
        text.setTag(mode.name);
        text.setText(mode.value);
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onModeClick(v);
            }
        });
        // Highlighting is decided only while binding, so after setSelectedMode the caller must
        // refresh the items for the colours to change.
        if (mode.name.equals(selectedMode)) {
            text.setTextColor(context.getColor(android.R.color.white));
        } else {
            text.setTextColor(context.getColor(android.R.color.darker_gray));
        }
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MODE) {
            TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.taopai_item_record_mode, parent, false);
            return new ListItemViewHolder(text, 0);
        } else {
            Space spacer = new Space(context);
            // The spacer is half of what is left when one mode item's width is taken from the
            // screen width. With a 1080 px screen and a 200 px item, each spacer is 440 px wide.
            int spacerWidth = (DensityUtil2.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.taopai_dd_record_mode_width)) / 2;
            spacer.setLayoutParams(new RecyclerView.LayoutParams(spacerWidth, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ListItemViewHolder(spacer, 0);
        }
    }

    public void setSelectedMode(String selectedMode) {
        this.selectedMode = selectedMode;
    }

    public String getSelectedMode() {
        return selectedMode;
    }

    @Override
    public int getItemCount() {
        // The extra 2 are the leading and trailing spacers. A null list gives no items at all, not
        // even spacers.
        if (modes != null) {
            return modes.size() + 2;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 modes, positions 0 and 4 are spacers and 1..3 are modes.
        if (position == 0 || (modes != null && position > modes.size())) {
            return TYPE_SPACER;
        }
        return TYPE_MODE;
    }

    /**
     * Receives the clicked TextView; its tag is the mode's name.
     */
    public interface OnModeClickListener {
        void onModeClick(View v);
    }
}
