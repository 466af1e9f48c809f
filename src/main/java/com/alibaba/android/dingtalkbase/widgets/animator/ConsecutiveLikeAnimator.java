/*
 * Like-button version of the click counter: it swaps in its own plus-sign drawable, loads
 * like.json with its image folder, and maps each count to a segment of that animation.
 */
package com.alibaba.android.dingtalkbase.widgets.animator;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.dingtalkbase.R;

import unnamed.FrameRange;
import android.annotation.NonNull;

public class ConsecutiveLikeAnimator extends BaseConsecutiveClickAnimator {
    public ConsecutiveLikeAnimator(@NonNull Context context) {
        this(context, true);
    }

    public ConsecutiveLikeAnimator(@NonNull Context context, boolean clippingEnabled) {
        super(context, clippingEnabled);
        this.numImage.setPlusDrawable(getResources().getDrawable(R.drawable.im_animator_img_multi));
    }

    @Override
    public void setupLottie(@NonNull LottieAnimationView lottieView) {
        lottieView.setImageAssetsFolder("images_like_v2");
        lottieView.setAnimation("like.json");
    }

    @Override
    public boolean isCountCapped() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_consecutive_click_like_animator;
    }

    @Override
    public boolean isTimedReset() {
        return true;
    }

    /**
     * Example: count 1 plays frames 4 to 30 once. Counts 2 to 19 loop frames 16 to 89, 20 to 40
     * loop frames 90 to 189, and 41 or more loop frames 190 to 250. Here "loop" means a repeat
     * count of Integer.MAX_VALUE. A count of zero or less gives frames 0 to 0 with a repeat count
     * of 1.
     */
    @Override
    public void setFrameRange(@NonNull FrameRange frameRange, int count) {
        int maxFrame;
        int minFrame;
        int i = 1;
        if (count > 0) {
            i = Integer.MAX_VALUE;
            if (count < 2) {
                i = 1;
                minFrame = 4;
                maxFrame = 30;
            } else if (count < 20) {
                minFrame = 16;
                maxFrame = 89;
            } else if (count <= 40) {
                minFrame = 90;
                maxFrame = 189;
            } else {
                minFrame = 190;
                maxFrame = 250;
            }
        } else {
            minFrame = 0;
            maxFrame = 0;
        }
        frameRange.minFrame = minFrame;
        frameRange.maxFrame = maxFrame;
        frameRange.repeatCount = i;
    }
}
