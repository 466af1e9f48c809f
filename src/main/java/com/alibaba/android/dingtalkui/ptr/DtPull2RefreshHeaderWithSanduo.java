/*
 * Draws a pull-to-refresh header with a single image that scales up with the pull, plays a
 * one-shot frame animation while refreshing, and returns to a static frame when done. The ptr
 * frame drives it through its UI callbacks, and the optional HeaderTextContent switches the label
 * between pull, release and loading text. The reset and complete paths both restore the same
 * static frame.
 */
package com.alibaba.android.dingtalkui.ptr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.ptr.DtPullToRefreshLayout.HeaderTextContent;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import android.annotation.Nullable;

public class DtPull2RefreshHeaderWithSanduo extends LinearLayout implements PullRefreshHeader{

    public ImageView imageView;
    public HeaderTextContent headerTextContent;
    public TextView textView;

    public DtPull2RefreshHeaderWithSanduo(Context context) {
        this(context,null);
    }

    public DtPull2RefreshHeaderWithSanduo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout._ui_pull_refresh_layout_header_with_sanduo,this);
        setPadding(0
                , ContextUtils.getDimensionOffsetLegacy(R.dimen.dp16)
                , 0
                , ContextUtils.getDimensionOffsetLegacy(R.dimen.dp16));

        imageView = (ImageView)findViewById(R.id.ptr_header_image);
        textView = (TextView) findViewById(R.id.ptr_header_text);
    }

    @Override
    public void showComplete() {
        // Replacing the background with the static frame drops the running animation. The text is
        // left as it was.
        imageView.setBackgroundResource(R.drawable.pull_refresh_sanduo_22);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Restores the look at the start of a pull; scale 1 undoes any partial scale left by
     * onUIPositionChange.
     */
    @Override
    public void reset() {
        imageView.setScaleX(1);
        imageView.setScaleY(1);
        imageView.setBackgroundResource(R.drawable.pull_refresh_sanduo_22);

        if (headerTextContent != null) {
            headerTextContent.applyState(textView, HeaderTextContent.State.PULL);
        }
    }

    @Override
    public void setHeaderTextContent(HeaderTextContent textContent) {
        headerTextContent = textContent;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        reset();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
        // 2: 下拉准备状态
        if (status == 2) {
            // At or past the refresh ratio only the text changes, so the image keeps the scale it
            // had at the last position below the ratio.
            if (mPtrIndicator.getCurrentPercent() >= mPtrIndicator.getRatioOfHeaderToHeightRefresh()) {
                if (headerTextContent != null) {
                    headerTextContent.applyState(textView, HeaderTextContent.State.RELEASE);
                }
            }else {
                imageView.setBackgroundResource(R.drawable.pull_refresh_sanduo_22);
                // With a ratio above 1, percents between 1 and the ratio would enlarge the image
                // past full size, so the scale is capped at 1. A percent of 0.6 draws it at 60%.
                float prog = Math.min(mPtrIndicator.getCurrentPercent(), 1);
                imageView.setScaleX(prog);
                imageView.setScaleY(prog);

                if (headerTextContent != null) {
                    headerTextContent.applyState(textView, HeaderTextContent.State.PULL);
                }
            }

        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        reset();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        imageView.setScaleX(1);
        imageView.setScaleY(1);
        Resources resource = getResources();
        AnimationDrawable anim;
        // A new drawable is loaded on each refresh begin, and the cast requires the resource to be
        // an animation list. One-shot makes it stop on its last frame instead of looping.
        anim = (AnimationDrawable) resource.getDrawable(R.drawable.pull_refresh_head_sanduo_drawable);
        anim.setOneShot(true);
        imageView.setBackgroundDrawable(anim);
        anim.start();
        if (headerTextContent != null) {
            headerTextContent.applyState(textView, HeaderTextContent.State.LOADING);
        }
    }
}
