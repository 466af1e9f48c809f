package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The emotion cell's image (EmotionView's iv_image). reset() clears what it shows (EmotionView
 * .resetImage: "重置表情图片的显示"). The first-commit name points at the rapid-refresh detection
 * behind BaseGrayUtil.isRapidRefreshDetectEnabled (EmotionGridAdapter reads that switch); nothing
 * says what the view itself detected, so it is a plain image view here.
 */
public class RapidRefreshDetectImageView extends AppCompatImageView {

    public RapidRefreshDetectImageView(Context context) {
        super(context);
    }

    public RapidRefreshDetectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RapidRefreshDetectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void reset() {
        setImageDrawable(null);
    }
}
