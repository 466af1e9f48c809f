/*
 * Shows a positive count as a row of image views: a plus sign and ones, tens and hundreds digits,
 * each given a drawable for its decimal digit. initViews inflates the row and binds the four
 * images. setNum then fills or hides them based on the value.
 */
package com.alibaba.android.dingtalkbase.widgets.animator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;

import android.annotation.Nullable;

public class NumImageView extends LinearLayout {
    public ImageView onesImage;
    public ImageView tensImage;
    public ImageView hundredsImage;
    public ImageView plusImage;

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Maps a single digit from 0 to 9 to its drawable; any other value returns 0.
     */
    public final int getDigitResId(int num) {
        switch (num) {
            case 0:
                return R.drawable.im_animator_img_count_0;
            case 1:
                return R.drawable.im_animator_img_count_1;
            case 2:
                return R.drawable.im_animator_img_count_2;
            case 3:
                return R.drawable.im_animator_img_count_3;
            case 4:
                return R.drawable.im_animator_img_count_4;
            case 5:
                return R.drawable.im_animator_img_count_5;
            case 6:
                return R.drawable.im_animator_img_count_6;
            case 7:
                return R.drawable.im_animator_img_count_7;
            case 8:
                return R.drawable.im_animator_img_count_8;
            case 9:
                return R.drawable.im_animator_img_count_9;
            default:
                return 0;
        }
    }

    public final void initViews() {
        // The plus sign and digits sit in one row.
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_view_num_img, this);
        this.plusImage = (ImageView) findViewById(R.id.img_plus);
        this.onesImage = (ImageView) findViewById(R.id.img_ge);
        this.tensImage = (ImageView) findViewById(R.id.img_shi);
        this.hundredsImage = (ImageView) findViewById(R.id.img_bai);
        // Default plus sign; setPlusDrawable replaces it, as ConsecutiveLikeAnimator does.
        this.plusImage.setImageResource(R.drawable.im_animator_img_plus);
    }

    /**
     * Zero or less hides everything, including the plus sign. Example: 345 shows ones 5, tens 4
     * and hundreds 3, while 7 shows only the ones digit with tens and hundreds set to GONE.
     * Anything above 999 shows only its last three digits, so 1234 appears as 234.
     */
    public void setNum(int num) {
        if (num <= 0) {
            this.plusImage.setVisibility(View.GONE);
            this.onesImage.setVisibility(View.GONE);
            this.tensImage.setVisibility(View.GONE);
            this.hundredsImage.setVisibility(View.GONE);
            return;
        }
        this.onesImage.setImageResource(getDigitResId(num % 10));
        this.onesImage.setVisibility(View.VISIBLE);
        this.plusImage.setVisibility(View.VISIBLE);
        // The tens image appears only for two or more digits, so no leading zero is drawn.
        if (num >= 10) {
            this.tensImage.setImageResource(getDigitResId((num / 10) % 10));
            this.tensImage.setVisibility(View.VISIBLE);
        } else {
            this.tensImage.setVisibility(View.GONE);
        }
        if (num >= 100) {
            this.hundredsImage.setImageResource(getDigitResId((num / 100) % 10));
            this.hundredsImage.setVisibility(View.VISIBLE);
            return;
        }
        this.hundredsImage.setVisibility(View.GONE);
    }

    public void setPlusDrawable(Drawable drawable) {
        this.plusImage.setImageDrawable(drawable);
    }
}
