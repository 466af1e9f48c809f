/*
 * Builds a dialog whose header is a single image, with an optional title and message, in either
 * the V1 or the current look depending on AppSessionManager. createHeaderView inflates the layout
 * for that style, fills in the texts, sizes the image after layout, wires up the close button and
 * passes the ImageView to the ImageBinder kept in params.listCallback. applyToBuilder adds the
 * positive and negative buttons from the same shared params. The setters for title, message,
 * custom view and tag are disabled and leave params unchanged.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.dingtalkui.widget.common.RoundedImageView;

import unnamed.AppSessionManager;
import unnamed.ImageBinder;
import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * 新版-带图片的弹框。
 */
public class DtImageDialogV2Fragment extends DtCommonDialogFragment {
    /**
     * Tag returned by getTag; setTag cannot override it.
     */
    public static final String IMAGE_DIALOG_V2_TAG = "ImageDialogV2";
    /**
     * Width-to-height ratios for the header image. With WIDE, an image 312 px wide gets a height
     * of 312 / 0.78 = 400 px; with NORMAL, an image 340 px wide gets 340 / 0.68 = 500 px.
     */
    public static final float RATIO_WIDE = 0.78f;
    public static final float RATIO_NORMAL = 0.68f;

    public static class ImageDialogV2Builder extends CommonDialogBuilder<ImageDialogV2Builder> {

        public ImageDialogV2Builder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        public String getTag() {
            return IMAGE_DIALOG_V2_TAG;
        }

        @Override
        public void applyToBuilder(Context context, AlertDialog.Builder builder) {
            // Button texts and listeners come straight from params, and no neutral button is
            // added.
            builder.setPositiveButton(params.positiveText, params.positiveListener).setNegativeButton(params.negativeText, params.negativeListener);
            // Only the V1 style sets the dialog cancelable explicitly (GUESS: the decompiled d(true)).
            if (AppSessionManager.getInstance().isV1Style()) {
                builder.setCancelable(true);
            }
        }

        @Override
        public View createHeaderView(Context context) {
            // V1 and non-V1 styles use different header layouts and background colours, so later
            // findViewById calls depend on which layout was inflated.
            View headerView;
            if (AppSessionManager.getInstance().isV1Style()) {
                headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_image_header_v1, null);
            } else {
                headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_image_header, null);
            }
            if (AppSessionManager.getInstance().isV1Style()) {
                headerView.setBackgroundColor(this.params.context
                        .getColor(R.color._ui_private_dialog_background_v1_color));
            } else {
                headerView.setBackgroundColor(this.params.context
                        .getColor(R.color._ui_private_dialog_background_color));
            }
            DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), params.title);
            DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_message), params.message);
            ImageView imageView = headerView.findViewById(R.id.dialog_header_image);
            imageView.setVisibility(View.VISIBLE);
            // Dialogs that have at least one button use the wider ratio, which gives a shorter
            // image.
            final float ratio = hasAnyButton() ? RATIO_WIDE : RATIO_NORMAL;
            // The height is computed inside a posted runnable because at inflate time the image
            // width is still 0, which would give a height of 0.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    int height = (int) (imageView.getWidth() / ratio);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = height;
                    imageView.setLayoutParams(layoutParams);
                }
            });

            // Outside V1, the close button is always shown and dismisses the fragment.
            if (!AppSessionManager.getInstance().isV1Style()) {
                View closeButton = headerView.findViewById(R.id.dialog_header_icon_close);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFragment().dismiss();
                    }
                });
            }
            // The loader is the one stored by setImageLoader. If it is null, the image is left as
            // the layout defines it.
            ImageBinder imageLoader = this.params.listCallback;
            if (imageLoader != null) {
                imageLoader.bind(imageView);
            }

            // In V1, an image-only dialog (no title, no message, no buttons) gets 30 dp rounded
            // corners and a close button. The button is wired only if the V1 layout contains one.
            if (AppSessionManager.getInstance().isV1Style() && TextUtils.isEmpty(this.params.title) &&
                    TextUtils.isEmpty(this.params.message) && !hasAnyButton()) {
                // 关闭按钮
                int cornerRadius = AndUtils.dpToPx(this.params.context, 30.0f);
                ((RoundedImageView)imageView).setRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                View closeButton = headerView.findViewById(R.id.dialog_header_icon_close);
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getFragment().dismiss();
                        }
                    });
                }
            }
            return headerView;
        }

        public final ImageBinder getImageLoader() {
            return params.listCallback;
        }

        //----------------------------------------------------------
        //-------------------- Implementation for DtImageDialogV2Builder
        //----------------------------------------------------------


        // -------------------- 禁用 --------------------
        @Deprecated
        public ImageDialogV2Builder setTag(String tag) {
            // The tag is ignored; getTag always returns IMAGE_DIALOG_V2_TAG.
            return this;
        }

        @Deprecated
        @Override
        public ImageDialogV2Builder setTitle(String title) {
            // These disabled overrides ignore their argument and return this, so calls made
            // through this builder never write the title, message or custom view into params.
            return this;
        }

        @Deprecated
        @Override
        public ImageDialogV2Builder setTitleRes(@StringRes int titleRes) {
            return this;
        }

        @Deprecated
        @Override
        public ImageDialogV2Builder setMessage(String message) {
            return this;
        }

        @Deprecated
        @Override
        public ImageDialogV2Builder setMessageRes(@StringRes int messageRes) {
            return this;
        }

        @Deprecated
        @Override
        public ImageDialogV2Builder setCustomView(@Nullable View customView) {
            return this;
        }

        // -------------------- 可用 --------------------

        /**
         * 设置图片加载器
         *
         * @param imageLoader 图片加载器
         * @return this
         */
        public ImageDialogV2Builder setImageLoader(ImageBinder imageLoader) {
            // Stored in the shared params, where createHeaderView later reads it to bind the
            // image.
            this.params.listCallback = imageLoader;
            return this;
        }
    }
}
