/*
 * Shows white centred digits on a pill-shaped background. The constructor sets the colour, gravity
 * and side padding, setBadgeStyle builds the background and a minimum size, and setBadgeCount only
 * sets the text.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small round badge with a count in it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // This is 4 dp in pixels; for example, density 3 gives 12 px.
        int padding = Math.round(4 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    /** The count's text size (sp) and the badge's colour. */
    public void setBadgeStyle(int textSizeSp, int color) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // The radius is far larger than any badge, so the ends draw as semicircles.
        background.setCornerRadius(1000f);
        background.setColor(color);
        setBackground(background);
        // The size is read back in pixels after setTextSize; for example, 30 px text gives a
        // minimum of 48 px each way.
        int size = Math.round(getTextSize() * 1.6f);
        setMinWidth(size);
        setMinHeight(size);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }
}
