/*
 * Shows one icon-font glyph inside a FrameLayout clipped to an oval. Each constructor chains to
 * the three-argument one. That constructor inflates layout_round_iconfont_button into this view,
 * keeps its icon_font_text child, and installs OvalOutlineProvider with outline clipping turned
 * on. The setters then forward to that child.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

public final class RoundIconFontButton extends FrameLayout {

    public DtIconFontTextView mIconFont;

    public RoundIconFontButton(Context context) {
        this(context, null);
    }
    public RoundIconFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundIconFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public final void initView(){
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_round_iconfont_button, this);
        // The layout must define icon_font_text as a DtIconFontTextView, or the cast below throws
        // ClassCastException.
        View iconFontViewById = findViewById(R.id.icon_font_text);
        this.mIconFont = (DtIconFontTextView) iconFontViewById;
        setOutlineProvider(new OvalOutlineProvider());
        setClipToOutline(true);
    }

    public final void setIconFontText(int resId) {
        mIconFont.setText(resId);
    }

    /**
     * TextView.setTextSize(float) reads the size in sp.
     */
    public final void setIconFontSize(float size) {
        mIconFont.setTextSize(size);
    }

}
