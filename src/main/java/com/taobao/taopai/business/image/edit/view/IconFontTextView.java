/*
 * A TextView that renders with an icon font loaded from assets, one Typeface shared by all
 * instances. A static count of attached views drops the shared typeface when the last one
 * detaches, and the next attach loads it again.
 */
package com.taobao.taopai.business.image.edit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * iconfont
 */
@SuppressLint("AppCompatCustomView")
public class IconFontTextView extends TextView {

    /**
     * Number of instances currently attached, shared across all of them.
     */
    public static int attachCount = 0;
    public static Typeface iconTypeface;

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (iconTypeface == null) {
            // On failure the typeface stays null, setTypeface(null) leaves the default font, and
            // the next attach tries loading again.
            try {
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "pissarro_iconfont.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setTypeface(iconTypeface);
        ++attachCount;
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops this view's use of the font before the count falls, so a count of 0 lets the
        // shared typeface go.
        setTypeface(null);
        --attachCount;
        if (attachCount == 0) {
            iconTypeface = null;
        }
        super.onDetachedFromWindow();
    }
}
