/*
 * Image view that reads an optional corner radius from the RoundCornerImageViews attributes into a
 * public field, defaulting to 4 pixels, and switches itself to a software layer; the drawing
 * itself is left to ImageView.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.R;

public class RoundCornerImageView extends ImageView {

    public static final float defaultCornerRadius = 4;

    public float cornerRadius = defaultCornerRadius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageViews);
        // getDimension returns pixels already scaled from the XML unit, while the fallback 4 is
        // taken as raw pixels.
        cornerRadius = a.getDimension(R.styleable.RoundCornerImageViews_iv_corner_radius, defaultCornerRadius);
        a.recycle();

        // This view always renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); //config software
        // Makes sure the framework calls onDraw for this view.
        setWillNotDraw(false);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
