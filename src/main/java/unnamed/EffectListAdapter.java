/*
 * Lists the effects as square text tiles plus one trailing undo tile. Each effect tile gets an
 * EffectItemListener, so holding it calls onEffectStart and releasing it calls onEffectEnd on the
 * shared callback; the undo tile calls onUndo on a click. The second constructor wires that
 * callback to an EffectTrackEditor.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.edit.EffectTrackEditor;
import com.taobao.taopai.business.edit.effect.EffectRes;

/**
 * The effects the user can hold down on the video, one item each (its label on its colour), and
 * an undo item last that takes the last effect back.
 */
public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.ItemHolder> {

    public final EffectRes[] effectList;
    public final EffectItemListener.EffectItemCallback callback;

    public EffectListAdapter(EffectRes[] effectList, EffectItemListener.EffectItemCallback callback) {
        this.effectList = effectList;
        this.callback = callback;
    }

    /** Held effects go to the editor as an overlay, committed on release. */
    public EffectListAdapter(final EffectTrackEditor editor, EffectRes[] effectList) {
        this(effectList, new EffectItemListener.EffectItemCallback() {
            @Override
            public void onEffectStart(EffectRes effectRes) {
                editor.beginOverlay(effectRes.type);
            }

            @Override
            public void onEffectEnd(EffectRes effectRes) {
                editor.commitOverlay();
            }

            @Override
            public void onUndo() {
                editor.undoEffectTrack();
            }
        });
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public ItemHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        int size = parent.getResources().getDimensionPixelSize(R.dimen.taopai_editor_effect_preview_image_width);
        // Tiles are square, twice the preview image width dimension on each side.
        label.setLayoutParams(new RecyclerView.LayoutParams(size * 2, size * 2));
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        return new ItemHolder(label);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The extra position past the last effect (index effectList.length, see getItemCount) is
        // the undo tile.
        if (position == effectList.length) {
            holder.label.setText(R.string.taopai_effect_undo);
            holder.label.setBackgroundColor(Color.DKGRAY);
            // Holders are recycled between the undo tile and the effect tiles, so each branch
            // clears the other branch's drawable and listener; otherwise a reused undo tile would
            // still start an effect on touch.
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.label.setOnTouchListener(null);
            holder.label.setOnClickListener(v -> callback.onUndo());
            return;
        }
        EffectRes res = effectList[position];
        holder.label.setText(res.path);
        // The effect's iconRes is used as the background colour and resId as the top drawable, the
        // same colour the timeline decoration draws for it.
        holder.label.setBackgroundColor(res.iconRes);
        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, res.resId, 0, 0);
        holder.label.setOnClickListener(null);
        holder.label.setOnTouchListener(new EffectItemListener(res, callback));
    }

    @Override
    public int getItemCount() {
        // One more than the effects, for the undo tile; an empty effect list still shows undo.
        return effectList.length + 1;
    }
}
