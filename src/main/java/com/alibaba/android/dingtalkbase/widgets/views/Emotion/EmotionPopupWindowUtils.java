/*
 * Shows small preview popups above an anchor view: one for an image loaded through Doraemon's
 * IMAGE artifact, one for a looping Lottie animation read from a local file. Each method inflates
 * its own layout, measures it without limits to learn its size, and creates a non-focusable popup
 * that closes on an outside touch. The popup is placed so it is centred horizontally on the anchor
 * with its bottom edge at the anchor's top. Both methods return null when the anchor or path is
 * missing, and return the popup even when showing it throws.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Map;

import unnamed.LottieLoader;
import com.airbnb.lottie.LottieListener;

/**
 * Class description: 表情窗口公共实现类
 */
public class EmotionPopupWindowUtils {
    /**
     * 显示图片预览窗口
     */
    public static PopupWindow showImagePopup(View contentView, String path, Map<String, String> customParam, Map<String, String> outParams) {
        if (null == contentView) {
            return null;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        final PopupWindow popupWindow;
        View emotionPopupWindowLayout = LayoutInflater.from(contentView.getContext()).inflate(R.layout.emotion_popupwindow_layout, null);
        ImageView ivThumb = (ImageView) emotionPopupWindowLayout.findViewById(R.id.iv_thumb);
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");

        // A media type of 2 selects load type 2; every other type loads with 0.
        int mediaType = MediaStrUtils.getMediaType(path);
        int loadType = 0;
        if (mediaType == 2) {
            loadType = 2;
        }

        magician.setImageDrawable(ivThumb, path, null, loadType, true, false, customParam, null);

        popupWindow = new PopupWindow(emotionPopupWindowLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Measuring with UNSPECIFIED gives the layout's natural size before it is shown, which the
        // position calculation below needs.
        emotionPopupWindowLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        final int individualViewHeight = emotionPopupWindowLayout.getMeasuredHeight();
        final int individualViewWidth = emotionPopupWindowLayout.getMeasuredWidth();
        int[] location = new int[2];
        contentView.getLocationInWindow(location);
        try {
            // x is the anchor's centre minus half the popup width, and y is the anchor's top minus
            // the popup height. For example, an anchor at (100, 500) that is 60 wide, with a
            // 120×150 popup, gives x 70 and y 350.
            popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, location[0] + contentView.getWidth() / 2 - individualViewWidth / 2, location[1] - individualViewHeight);
            return popupWindow;
        } catch (Exception e) {
            // The exception is only printed; the caller still gets the popup back.
            e.printStackTrace();
            return popupWindow;
        }
    }

    /**
     * 显示Lottie预览窗口
     */
    public static PopupWindow showLottiePopup(View contentView, String localPath) {
        if (null == contentView) {
            return null;
        }
        if (null == localPath) {
            return null;
        }
        final PopupWindow mLottiePop;
        View emotionPopupWindowLayout = LayoutInflater.from(contentView.getContext()).inflate(R.layout.emotion_lottie_popup_window_layout, null);
        final LottieAnimationView thumb = (LottieAnimationView) emotionPopupWindowLayout.findViewById(R.id.lav_thumb);
        FileInputStream sourceFile = null;
        try {
            // A file that cannot be opened returns null and nothing is shown.
            sourceFile = new FileInputStream(localPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        LottieLoader.fromInputStream(sourceFile, null).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                // The composition is applied when the loader reports it, not immediately.
                thumb.setComposition(composition);
            }
        });
        // The animation loops forever, restarting from the beginning each time.
        thumb.setRepeatCount(LottieDrawable.INFINITE);
        thumb.setRepeatMode(LottieDrawable.RESTART);
        final int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        final int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLottiePop = new PopupWindow(emotionPopupWindowLayout, width, height, false);
        mLottiePop.setBackgroundDrawable(ContextUtils.getDrawable2(contentView.getContext(), R.drawable.transprent));
        // 0 is a MeasureSpec of mode UNSPECIFIED with size 0, which is the same unconstrained
        // measure the image popup uses.
        emotionPopupWindowLayout.measure(0, 0);
        mLottiePop.setOutsideTouchable(true);
        mLottiePop.setTouchable(true);
        mLottiePop.setFocusable(false);
        // The animation repeats forever, so dismissing the popup cancels it to stop it running
        // once hidden.
        mLottiePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (thumb != null) {
                    thumb.cancelAnimation();
                }
            }
        });
        final int individualViewHeight = emotionPopupWindowLayout.getMeasuredHeight();
        final int individualViewWidth = emotionPopupWindowLayout.getMeasuredWidth();
        int[] location = new int[2];
        contentView.getLocationInWindow(location);
        try {
            thumb.playAnimation();
            // Uses the same centred-above-the-anchor placement as the image popup.
            mLottiePop.showAtLocation(contentView, Gravity.NO_GRAVITY, location[0] + contentView.getWidth() / 2 - individualViewWidth / 2, location[1] - individualViewHeight);
            return mLottiePop;
        } catch (Exception e) {
            e.printStackTrace();
            return mLottiePop;
        }
    }
}
