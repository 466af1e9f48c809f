package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the rich edit font family popup: it shows the item's icon (an icon-font string), is
 * marked selected when its font family is the current one, and a click picks that family.
 */
public final class FontFamilyViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    public final ValueCallback5 callback;

    public FontFamilyViewHolder(@NonNull View itemView, @Nullable ValueCallback5 callback) {
        super(itemView);
        this.callback = callback;
    }

    public final void bind(@NonNull FontFamilyPopupAdapter.Item item, boolean selected) {
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(item.icon);
        }
        itemView.setSelected(selected);
        itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.accept(item.type);
            }
        });
    }
}
