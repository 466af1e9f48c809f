/*
 * Binds one action-sheet item to a row made of a content line, a footnote line and an icon-font
 * view. Colours and sizes come from the item's style first, then per-item colour strings override
 * them, then visibility and the enabled state are set from the builder.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

/**
 * One row of the bottom action sheet: the item's text (its description first), a subtitle line
 * and an icon-font hint, coloured by the item's ActionSheetStyle (title -> text, subtitle and
 * caption size -> subtitle line, hint -> icon), as the list action sheet's rows are.
 */
public class ActionSheetItemViewHolder extends Transport.Message2<DtActionSheetItemBuilder> {
    public final DtIconFontTextView icon;
    public final TextView content;
    public final TextView footnote;

    public ActionSheetItemViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.if_icon);
        content = itemView.findViewById(R.id.tv_content);
        footnote = itemView.findViewById(R.id.tv_footnote);
    }

    @Override
    public void bind(DtActionSheetItemBuilder builder) {
        ActionSheetStyle style = builder.getStyle();
        if (style != null) {
            Resources res = itemView.getResources();
            // The style holds resource ids, and they are resolved against the row's Resources;
            // text sizes are applied in pixels.
            content.setTextColor(res.getColor(style.titleColor()));
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(style.titleTextSize()));
            content.setTypeface(style.isBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            footnote.setTextColor(res.getColor(style.subtitleColor()));
            footnote.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(style.captionTextSize()));
            icon.setTextColor(res.getColor(style.hintColor()));
        }
        // A description, when present, replaces the text.
        content.setText(builder.getDescription() != null ? builder.getDescription() : builder.getText());
        if (!TextUtils.isEmpty(builder.getExtra())) {
            // The extra field, when it is not empty, is parsed as a colour string such as
            // "#FF0000" and overrides the style's title colour; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            content.setTextColor(Color.parseColor(builder.getExtra()));
        }
        if (builder.hasSubtitleSet()) {
            // Both branches set the visibility, so a reused row never keeps the previous item's
            // footnote showing.
            footnote.setText(builder.getSubtitle());
            footnote.setVisibility(View.VISIBLE);
        } else {
            footnote.setVisibility(View.GONE);
        }
        if (builder.hasHintSet()) {
            icon.setText(builder.getHint());
            icon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(builder.getDetail())) {
                // detail recolours the icon only when a hint is set; without a hint the icon is
                // hidden and detail is not read.
                icon.setTextColor(Color.parseColor(builder.getDetail()));
            }
        } else {
            icon.setVisibility(View.GONE);
        }
        // The row is enabled exactly when the item is clickable, whatever its selectable setting.
        itemView.setEnabled(builder.isClickable());
    }
}
