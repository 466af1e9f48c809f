/*
 * A menu item built from the drop_menu_item layout, which is inflated into this FrameLayout and
 * whose label and badge views are kept as fields. Callers set the label, an optional leading icon
 * and an unread count, and choose whether the badge shows the number or a plain dot.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;

public class DropMenuButton extends FrameLayout {
    public TextView textView;
    public View rightPadding;
    public View redDotContainer;
    public View redDot;
    public TextView redDotText;

    public DropMenuButton(Context context) {
        this(context, null);
    }

    public DropMenuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this as the root attaches the layout's views as children, so the findViewById
     * lookups below search that inflated tree.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.drop_menu_item, this);
        textView = (TextView) findViewById(R.id.item_text);
        rightPadding = findViewById(R.id.item_text_right_padding);
        redDotContainer = findViewById(R.id.item_red_dot_container);
        redDotText = (TextView) findViewById(R.id.item_red_dot_text);
        redDot = findViewById(R.id.item_red_dot);
    }

    public void setIcon(int iconId) {
        // Resource ids are positive, so 0 or below clears every compound drawable instead.
        if (iconId > 0) {
            Drawable drawable = getResources().getDrawable(iconId);
            // Puts the icon on the left of the text at its intrinsic size.
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setRedCount(int count) {
        // A count of zero hides the badge and shows the right padding view in its place. Any other
        // count, negative ones included, shows the badge.
        if (count == 0) {
            rightPadding.setVisibility(VISIBLE);
            redDotContainer.setVisibility(GONE);
        } else {
            rightPadding.setVisibility(GONE);
            redDotContainer.setVisibility(VISIBLE);
            // Large counts are capped in the text: 150 shows "99+" while 42 shows "42".
            if (count > 99) {
                redDotText.setText("99+");
            } else {
                redDotText.setText(String.valueOf(count));
            }
        }
    }

    /**
     * Switches between the numeric text and the plain red dot. Both views sit inside the badge
     * container, which setRedCount shows or hides separately.
     */
    public void setRedCountNumberShow(boolean needNumberShow) {
        if (needNumberShow) {
            redDotText.setVisibility(VISIBLE);
            redDot.setVisibility(GONE);
        } else {
            redDotText.setVisibility(GONE);
            redDot.setVisibility(VISIBLE);
        }
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
