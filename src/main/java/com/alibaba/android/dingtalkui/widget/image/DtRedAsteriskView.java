/*
 * An image view that shows the icon_asterisk_L glyph in a resource color and always measures
 * itself as a square.
 */
package com.alibaba.android.dingtalkui.widget.image;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;

import unnamed.IconDrawable;

/*
 * 表示需要突出该警告信息，例如表单空值错误提示，修改项描述等。
 */
public class DtRedAsteriskView extends AbstractImageView {

    public final static String TAG = "RedAsteriskView";

    public DtRedAsteriskView(Context context) {
        super(context);
        setupAsteriskIcon();
    }

    public DtRedAsteriskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAsteriskIcon();
    }

    public DtRedAsteriskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAsteriskIcon();
    }

    /**
     * Called from every constructor after the superclass has been set up, so the glyph replaces
     * any earlier drawable.
     */
    private void setupAsteriskIcon() {
        Resources res = getResources();
        IconDrawable background = new IconDrawable(res.getString(R.string.icon_asterisk_L),
                res.getColor(R.color.ui_common_alert_bg_color));
        setImageDrawable(background);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the larger spec size regardless of spec mode and overrides what super measured.
        // For example, a width of 20 and a height of 32 give a 32 by 32 view.
        int imageViewSize = Math.max(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(imageViewSize, imageViewSize);
    }
}
