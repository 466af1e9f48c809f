/*
 * Wraps PayWallBanner's visibility in two flags: the banner shows only while the presenter's last
 * request was to show and no caller has suppressed it. setBannerVisible ANDs the requested value
 * with both flags, so every path to visibility, including unsuppress, goes through that gate.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import android.content.Context;
import android.util.AttributeSet;

import android.annotation.NonNull;
import android.annotation.Nullable;

/*
 * Wall UI
 */
public class PayWallBannerV2 extends PayWallBanner {
    public boolean manuallyHidden = false;
    public boolean visibleRequested = false;

    public PayWallBannerV2(@NonNull Context context) {
        super(context);
    }

    public PayWallBannerV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onShow() {
        // Set before super.onShow so that the inherited setBannerVisible(true) passes the gate.
        visibleRequested = true;
        super.onShow();
    }

    @Override
    public void onHide() {
        visibleRequested = false;
        super.onHide();
    }

    @Override
    public void setBannerVisible(boolean toVisible) {
        // Example: after onShow then suppress, unsuppress passes true && true && true and shows.
        // After onHide, unsuppress passes true && false and stays GONE.
        super.setBannerVisible(toVisible && visibleRequested && !manuallyHidden);
    }

    public void suppress() {
        this.manuallyHidden = true;
        setBannerVisible(false);
    }

    public void unsuppress() {
        this.manuallyHidden = false;
        setBannerVisible(true);
    }

    @Override
    public void onBannerClick() {
        super.onBannerClick();
        // Hides after a click but leaves visibleRequested true, so a later unsuppress shows the
        // banner again.
        setBannerVisible(false);
    }

}
