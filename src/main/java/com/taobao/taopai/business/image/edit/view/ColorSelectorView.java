/*
 * A horizontal row of color swatches inflated from a layout, where tapping one checks it, unchecks
 * the rest and reports its fill color to colorListener. The constructor checks the first swatch
 * before any listener can exist, so that first pick is silent; setOnColorCheckedListener then
 * reports the first swatch's color to the new listener at once. Every inflated child is cast to
 * ColorView.
 */
package com.taobao.taopai.business.image.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.taopai.business.R;

public class ColorSelectorView extends LinearLayout {

    public OnColorCheckedListener colorListener;

    public interface OnColorCheckedListener {
        void onColorChecked(int color);
    }

    public ColorSelectorView(Context context) {
        this(context, null);
    }

    public ColorSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        // Lets a child draw past its own bounds instead of being clipped by this layout.
        setClipChildren(false);

        LayoutInflater.from(getContext()).inflate(R.layout.taopai_color_selector, this);

        // Each inflated child gets the same handler, so every child must be a ColorView or the
        // cast in the click throws.
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectChild(ColorSelectorView.this, (ColorView)v);

                }
            });
        }
        setHighLight((ColorView)getChildAt(0));
    }

    public static void selectChild(ColorSelectorView root, ColorView target) {
        root.setHighLight(target);
    }

    /**
     * Walks all children: only the target is checked and reported, all others are unchecked. A
     * target that is not a child leaves every swatch unchecked and reports nothing.
     */
    private void setHighLight(ColorView target) {
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child == target) {
                ColorView v = (ColorView)child;
                v.setChecked(true);
                if (colorListener != null) {
                    colorListener.onColorChecked(v.getColor());
                }
            } else {
                ((ColorView)child).setChecked(false);
            }
        }
    }

    /**
     * Reports the first child's color right away, matching the swatch the constructor checked; a
     * null l throws here.
     */
    public void setOnColorCheckedListener(OnColorCheckedListener l) {
        colorListener = l;
        l.onColorChecked(((ColorView)getChildAt(0)).getColor());
    }
}
