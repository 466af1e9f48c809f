/*
 * Supplies the rows of an action sheet from a list of DtActionSheetItemBuilder entries, one row
 * per entry in list order. getView inflates a row or reuses one, and keeps its child views in a
 * ViewHolder. It then binds the entry in a fixed order: style colors and sizes first, then the
 * text, the optional extra color, the subtitle and the hint, and finally grey colors when the
 * entry is not selectable. Whether a row reacts to clicks is decided separately in isEnabled, from
 * the entry's clickable flag.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

import java.util.List;

/**
 * This class extends {@link BaseAdapter}, and is used to provide the item views of an action sheet.
 */
public class ActionSheetAdapter extends BaseAdapter {

    public static final String TAG = "DtActionSheetAdapter";

    public Context context;

    public List<DtActionSheetItemBuilder> builders;

    public ActionSheetAdapter(@NonNull Context context, @NonNull List<DtActionSheetItemBuilder> builders) {
        this.context = context;
        this.builders = builders;
    }

    /**
     * Returning false makes the list call isEnabled for each position instead of treating every
     * row as clickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return builders.size();
    }

    @Override
    public Object getItem(int position) {
        return builders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so inflation and the view
        // lookups happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout._ui_private_action_sheet_item_layout, parent, false);
            holder = new ViewHolder();
            holder.root = (FrameLayout) convertView.findViewById(R.id.fl_item_root);
            holder.icon = (DtIconFontTextView) convertView.findViewById(R.id.if_icon);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.footnote = (TextView) convertView.findViewById(R.id.tv_footnote);
            holder.divider = convertView.findViewById(R.id.v_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DtActionSheetItemBuilder builder = builders.get(position);
        if (builder != null) {
            holder.bind(builder);
            // This runs after bind so the grey color overrides any style, extra or detail color;
            // selectable only changes colors, while clicks follow isClickable.
            if (!builder.isSelectable()) {
                holder.applyDisabledColors();
            }
        }

        // Only the last row hides its divider: with three entries, positions 0 and 1 show it and
        // position 2 does not. Both branches set visibility because a recycled row may have been
        // the last one before.
        if (position == builders.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        DtActionSheetItemBuilder builder = builders.get(position);
        if (builder != null) {
            return builder.isClickable();
        }
        // A null entry counts as enabled.
        return true;
    }

    /**
     * Inner class so its methods can reach the enclosing adapter's context.
     */
    public class ViewHolder {

        public FrameLayout root;

        public DtIconFontTextView icon;

        public TextView content;

        public TextView footnote;

        public View divider;

        public void bind(DtActionSheetItemBuilder builder) {
            applyStyle(builder.getStyle());

            // A non-null description is shown in place of the text.
            if (builder.getDescription() != null) {
                content.setText(builder.getDescription());
            } else {
                content.setText(builder.getText());
            }
            // The extra string is parsed as a color and overrides the style's content color;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            if (!TextUtils.isEmpty(builder.getExtra())) {
                content.setTextColor(Color.parseColor(builder.getExtra()));
            }

            // Each branch sets visibility explicitly so a recycled row does not keep the previous
            // entry's footnote or icon.
            if (builder.hasSubtitleSet()) {
                footnote.setText(builder.getSubtitle());
                footnote.setVisibility(View.VISIBLE);
            } else {
                footnote.setVisibility(View.GONE);
            }

            if (builder.hasHintSet()) {
                icon.setText(builder.getHint());
                icon.setVisibility(View.VISIBLE);
                // The detail string, when present, is parsed as a color for the icon only.
                if (!TextUtils.isEmpty(builder.getDetail())) {
                    icon.setTextColor(Color.parseColor(builder.getDetail()));
                }
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        public void applyStyle(ActionSheetStyle style) {
            // With no context no resources can be read, so the row keeps whatever colors and sizes
            // it already had.
            if (getContext(ActionSheetAdapter.this) == null) {
                return;
            }
            Resources resources = context.getResources();
            icon.setTextColor(resources.getColor(style.getIconColorRes()));
            content.setTextColor(resources.getColor(style.getContentColorRes()));
            // getDimensionPixelSize already returns pixels, so the size is applied with
            // COMPLEX_UNIT_PX and is not scaled a second time.
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(style.getContentTextSizeRes()));
            footnote.setTextColor(resources.getColor(style.getFootnoteColorRes()));
            footnote.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(style.getFootnoteTextSizeRes()));

            // A ColoredActionSheetStyle replaces the three resource colors with its own color
            // values but keeps the resource text sizes.
            if (style instanceof ColoredActionSheetStyle) {
                ColoredActionSheetStyle coloredStyle = (ColoredActionSheetStyle) style;
                icon.setTextColor(coloredStyle.getIconColor());
                content.setTextColor(coloredStyle.getContentColor());
                footnote.setTextColor(coloredStyle.getFootnoteColor());
            }
        }

        public void applyDisabledColors() {
            if (getContext(ActionSheetAdapter.this) == null) {
                return;
            }
            Resources resources = context.getResources();
            icon.setTextColor(resources.getColor(R.color.ui_common_level6_base_color));
            content.setTextColor(resources.getColor(R.color.ui_common_level6_base_color));
            footnote.setTextColor(resources.getColor(R.color.ui_common_level6_base_color));
        }
    }

    /**
     * Static accessor that the ViewHolder uses to read the enclosing adapter's context.
     */
    public static Context getContext(ActionSheetAdapter adapter) {
        return adapter.context;
    }
}
