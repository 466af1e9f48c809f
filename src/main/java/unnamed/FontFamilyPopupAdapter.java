/*
 * Drives a RecyclerView list of font family choices, each row pairing an icon with a FontFamily,
 * and tracks which one is selected. Each row's view holder receives the adapter itself as its
 * callback. When a row reports a choice, accept stores it and rebinds every row so that only the
 * matching one shows as selected. It then forwards the choice to the optional outer listener.
 * Calling setSelectedFontFamily directly changes the highlight without notifying that listener.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;

import java.util.List;
import java.util.Objects;

public final class FontFamilyPopupAdapter
        extends RecyclerView.Adapter<FontFamilyViewHolder>
        implements ValueCallback5 {

    @NonNull
    public final List<Item> items;
    @Nullable
    public final ValueCallback5 listener;
    /**
     * Read during binding to mark the matching row; assign it only through setSelectedFontFamily
     * so the rows are redrawn.
     */
    @Nullable
    public FontFamily selectedFontFamily;

    public FontFamilyPopupAdapter(
            @NonNull List<Item> items,
            @Nullable ValueCallback5 listener
    ) {
        super();
        this.items = items;
        this.listener = listener;
    }

    @Override
    @NonNull
    public FontFamilyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dt_rich_input_font_family_popup_list_item, parent, false);
        // The holder receives this adapter as its callback, which is how a row's choice reaches
        // accept.
        return new FontFamilyViewHolder(Objects.requireNonNull(view), this);
    }

    @Override
    public void onBindViewHolder(@NonNull FontFamilyViewHolder holder, int position) {
        Item item = items.get(position);
        // The selected flag is recomputed on every bind, so a change in selection shows only after
        // the rows are rebound.
        holder.bind(item, Equality.areEqual(selectedFontFamily, item.type));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void accept(@Nullable FontFamily value) {
        // The selection is stored and the rows refreshed before the listener runs, so the listener
        // sees the list already updated.
        setSelectedFontFamily(value);
        ValueCallback5 currentListener = listener;
        if (currentListener != null) {
            currentListener.accept(value);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectedFontFamily(@Nullable FontFamily value) {
        selectedFontFamily = value;
        // Every row is redrawn because the previously selected row is not tracked and must also
        // lose its highlight.
        notifyDataSetChanged();
    }

    public static final class Item {
        public final int icon;
        @NonNull
        public final FontFamily type;

        public Item(int icon, @NonNull FontFamily type) {
            this.icon = icon;
            this.type = type;
        }

        public static Item copyWithDefaults(
                Item other,
                int icon,
                FontFamily type,
                int mask,
                Object dummy
        ) {
            // Mask bit 1 keeps other's icon and bit 2 keeps other's type instead of the passed
            // values; with mask 2 and icon 7, the result is Item(7, other.type).
            int newIcon = (mask & 1) != 0 ? other.icon : icon;
            FontFamily newType = (mask & 2) != 0 ? other.type : type;
            return other.copyItem(newIcon, newType);
        }

        public final int getIcon() {
            return icon;
        }

        @NonNull
        public final FontFamily getType() {
            return type;
        }

        @NonNull
        public final Item copyItem(int icon, @NonNull FontFamily type) {
            return new Item(icon, type);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Item)) return false;
            Item value = (Item) other;
            if (this.icon != value.icon) return false;
            if (!Equality.areEqual(this.type, value.type)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Integer.hashCode(icon) is icon itself, so icon 3 gives 93 plus the type's hash; both
            // fields match what equals compares.
            int result = Integer.hashCode(icon);
            result = result * 31;
            result += type.hashCode();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            return "Item(icon=" + icon + ", type=" + type + ")";
        }

        /**
         * getIconId and getItemType return the same fields as getIcon and getType.
         */
        public final int getIconId() {
            return icon;
        }

        @NonNull
        public final FontFamily getItemType() {
            return type;
        }
    }
}
