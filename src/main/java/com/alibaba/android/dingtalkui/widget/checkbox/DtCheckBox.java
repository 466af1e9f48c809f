/*
 * A checkbox with neither a background nor a check mark button, so its state is shown only through
 * its text and compound drawables. On each draw, a left compound drawable, if present, is
 * stretched to cover the whole view.
 */
package com.alibaba.android.dingtalkui.widget.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class DtCheckBox extends AppCompatCheckBox {
    public DtCheckBox(Context context) {
        super(context);
        init(context);
    }

    public DtCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DtCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Clearing both removes the platform check mark and its background; the state then shows
        // only through text and compound drawables.
        setBackground(null);
        setButtonDrawable(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable[] drawables = getCompoundDrawables();
        // Only the left drawable is resized, and reapplying it passes null for top, right and
        // bottom, which drops any drawables set there.
        if (drawables[0] == null) {
        } else {
            drawables[0].setBounds(0, 0, getWidth(), getHeight());
            setCompoundDrawables(drawables[0], null, null, null);
        }
    }

}
