/*
 * A wheel view that styles each row by its distance from the selected row. It keeps its own
 * reference to the style given to setStyle. updateItemView uses that style to color the tagged
 * title and description views and to fade the row.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelView;
import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelViewStyle;

public class CustomLanguagePickerWheelView<T> extends WheelView<T> {

    /**
     * A default style until setStyle replaces it.
     */
    public WheelViewStyle style2 = new WheelViewStyle();

    @SuppressWarnings("unused")
    public CustomLanguagePickerWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    public CustomLanguagePickerWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public CustomLanguagePickerWheelView(Context context) {
        super(context);
    }

    /**
     * draw item view of wheel
     *
     * @param selectedPosition current position that selected
     * @param position         current position of wheel view
     * @param view             current item view of wheel
     */
    @Override
    public void updateItemView(int selectedPosition, int position, View view) {
        if (view == null) {
            return;
        }
        // Rows must carry views tagged 10000 and 10001, as CustomLanguagePickerWheelItem does.
        TextView itemTxt = (TextView) view.findViewWithTag(10000);
        TextView itemTxtDes = (TextView) view.findViewWithTag(10001);
        WheelViewStyle wheelViewStyle = this.style2;
        final int position1 = position;
        final int selectedPosition2 = selectedPosition;
        // The selected row uses the style's text color and an alpha equal to its line-spacing
        // multiplier; other rows use the divider color for their text.
        if (position1 == selectedPosition2) {
            itemTxt.setTextColor(wheelViewStyle.getTextColor());
            view.setAlpha(this.style2.getLineSpacingMultiplier());
            itemTxtDes.setTextColor(this.style2.getTextColor());
        } else {
            itemTxt.setTextColor(wheelViewStyle.getDividerColor());
            // Alpha is the multiplier raised to distance plus one. With 0.8, a row two away gets
            // 0.8^3 = 0.512, and the selected row's 0.8 fits the same pattern at distance 0.
            final int period = Math.abs(selectedPosition2 - position1) + 1;
            view.setAlpha((float) Math.pow(this.style2.getLineSpacingMultiplier(), period));
            itemTxtDes.setTextColor(this.style2.getDividerColor());
        }
    }

    @Override
    public void setStyle(WheelViewStyle style) {
        // Stored before delegating so updateItemView reads the same style.
        this.style2 = style;
        super.setStyle(style);
    }
}
