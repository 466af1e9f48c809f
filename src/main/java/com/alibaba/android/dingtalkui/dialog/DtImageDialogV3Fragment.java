/*
 * Builds an image dialog that can also show a title, a message and up to two tick-box rows, in the
 * V1 or current look as AppSessionManager reports. createHeaderView inflates the style's layout
 * and shows each text, or hides its row when the text is empty. Each tick box stays in step with a
 * boolean in the shared params: tapping its row flips the stored value and then copies it to the
 * widget, so isChecked and isSecondChecked reflect the user's choice after the dialog is shown.
 * The image goes either to an AspectRatioImageView, when setAspectRatio was given a positive
 * value, or to a plain ImageView. In both cases the ImageBinder in params.listCallback fills it.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox;
import com.alibaba.android.dingtalkui.widget.common.AspectRatioImageView;

import unnamed.AppSessionManager;
import unnamed.ImageBinder;
import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * 带图片的对话框 v3  新版图片对话框，支持标题、内容、勾选内容
 */
public class DtImageDialogV3Fragment extends DtCommonDialogFragment {
    /**
     * Tag returned by getTag; setTag cannot override it.
     */
    public static final String IMAGE_DIALOG_V3_TAG = "ImageDialogV3";

    public static class ImageDialogV3Builder extends CommonDialogBuilder<ImageDialogV3Builder> {

        /**
         * 图片宽高比
         */
        public float aspectRatio = 0;

        /**
         * aspectRatio starts at 0, so the plain ImageView is used until setAspectRatio is called
         * with a positive value.
         */
        public ImageDialogV3Builder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        public String getTag() {
            return IMAGE_DIALOG_V3_TAG;
        }

        @Override
        public void applyToBuilder(Context context, AlertDialog.Builder builder) {
            // Unlike V2, this builder never calls setCancelable here.
            builder.setPositiveButton(params.positiveText, params.positiveListener).setNegativeButton(params.negativeText, params.negativeListener);
        }

        @Override
        public View createHeaderView(Context context) {
            View headerView;
            // Layouts differ by style. The V1 layout holds a DtIconfontCheckbox under btn_check,
            // the other a plain CheckBox, which is why the casts below are chosen by style.
            if (AppSessionManager.getInstance().isV1Style()) {
                headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_image_header_with_title_v1, null);
            } else {
                headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_image_header_with_title, null);
            }
            if (AppSessionManager.getInstance().isV1Style()) {
                headerView.setBackgroundColor(context.getColor(R.color._ui_private_dialog_background_v1_color));
            } else {
                headerView.setBackgroundColor(context.getColor(R.color._ui_private_dialog_background_color));
            }
            TextView titleView = headerView.findViewById(R.id.dialog_header_title);
            DtUIUtils.setStringOrHide(titleView, params.title);
            TextView messageView = headerView.findViewById(R.id.dialog_header_message);
            DtUIUtils.setStringOrHide(messageView, params.message);

            // The whole row, not the box, receives taps. The box is made non-clickable so that
            // touches reach the row's listener.
            View checkboxLayout = headerView.findViewById(R.id.layout_checkbox);
            if (AppSessionManager.getInstance().isV1Style()) {
                final DtIconfontCheckbox iconCheckbox = headerView.findViewById(R.id.btn_check);
                iconCheckbox.setClickable(false);
                checkboxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stored flag is flipped first and then copied to the widget, so
                        // params.optionalChecked remains the single source of the checked state.
                        setChecked(!isChecked());
                        iconCheckbox.setChecked(isChecked());
                    }
                });
                // The initial state comes from setChecked, which may have been called before the
                // header was built.
                iconCheckbox.setChecked(this.isChecked());
                // Icon glyph and colours for the checked state, followed by the unchecked state,
                // all resolved from params.context.
                iconCheckbox.setCheckStyle(ContextUtils.getString(params.context, R.string.ding_icons_CheckCircle_L_filled),
                        ContextUtils.getColor5(params.context, R.color.ui_theme_primary1_color),
                        ContextUtils.getColor5(params.context, R.color.ui_theme_primary2_color));
                iconCheckbox.setUncheckStyle(ContextUtils.getString(params.context, R.string.ding_icons_Round_L_filled),
                        ContextUtils.getColor5(params.context, R.color.ui_common_level4_base_color),
                        ContextUtils.getColor5(params.context, R.color.ui_common_line_hard_color));
            } else {
                final CheckBox checkBox = headerView.findViewById(R.id.btn_check);
                checkBox.setClickable(false);
                checkboxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setChecked(!isChecked());
                        checkBox.setChecked(isChecked());
                    }
                });
                checkBox.setChecked(this.isChecked());
            }

            TextView checkboxTextView = headerView.findViewById(R.id.tv_text);
            String checkboxText = params.optionalText;
            DtUIUtils.setStringOrHide(checkboxTextView, checkboxText);
            // The first tick-box row is shown only when setCheckboxText gave non-empty text. A
            // hidden row keeps its listener but cannot be tapped.
            checkboxLayout.setVisibility(TextUtils.isEmpty(checkboxText) ? View.GONE : View.VISIBLE);

            // ------------ 第二个checkbox
            View checkboxSecondLayout = headerView.findViewById(R.id.layout_checkbox_second);
            // A null check is needed because the inflated layout may not contain a second row.
            if (checkboxSecondLayout != null) {
                if (TextUtils.isEmpty(params.optionalLabel)) {
                    // 没有文本，则不显示
                    checkboxSecondLayout.setVisibility(View.GONE);
                } else {
                    // The second row always uses a DtIconfontCheckbox with the same styling as the
                    // V1 first box, whatever the style. Its state lives in params.optionalEnabled.
                    checkboxSecondLayout.setVisibility(View.VISIBLE);
                    final DtIconfontCheckbox iconCheckboxSecond = headerView.findViewById(R.id.btn_check_second);
                    iconCheckboxSecond.setClickable(false);
                    checkboxSecondLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // As with the first box, the stored flag changes before the widget is
                            // updated.
                            setSecondChecked(!isSecondChecked());
                            iconCheckboxSecond.setChecked(isSecondChecked());
                        }
                    });
                    iconCheckboxSecond.setChecked(this.isSecondChecked());
                    iconCheckboxSecond.setCheckStyle(ContextUtils.getString(params.context, R.string.ding_icons_CheckCircle_L_filled),
                            ContextUtils.getColor5(params.context, R.color.ui_theme_primary1_color),
                            ContextUtils.getColor5(params.context, R.color.ui_theme_primary2_color));
                    iconCheckboxSecond.setUncheckStyle(ContextUtils.getString(params.context, R.string.ding_icons_Round_L_filled),
                            ContextUtils.getColor5(params.context, R.color.ui_common_level4_base_color),
                            ContextUtils.getColor5(params.context, R.color.ui_common_line_hard_color));

                    TextView checkboxSecondTextView = headerView.findViewById(R.id.tv_text_second);
                    DtUIUtils.setStringOrHide(checkboxSecondTextView, params.optionalLabel);
                }
            }

            AspectRatioImageView aspectRatioImageView = headerView.findViewById(R.id.dialog_header_ratio_image);
            ImageView imageView = headerView.findViewById(R.id.dialog_header_image);
            // A positive ratio selects the AspectRatioImageView and hides the plain ImageView.
            // Zero or a negative value does the opposite, so only one of the two images is ever
            // visible and bound.
            if (getAspectRatio() > 0) {
                aspectRatioImageView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);

                // The ratio is passed on unchanged; AspectRatioImageView interprets it.
                aspectRatioImageView.setAspectRatio(getAspectRatio());
                ImageBinder imageLoader = this.params.listCallback;
                if (imageLoader != null) {
                    imageLoader.bind(aspectRatioImageView);
                }
            } else {
                aspectRatioImageView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                ImageBinder imageLoader = this.params.listCallback;
                if (imageLoader != null) {
                    imageLoader.bind(imageView);
                }
            }
            return headerView;
        }

        public ImageDialogV3Builder setCheckable(boolean checkable) {
            // The flag is stored in params.autoDismiss; nothing in this builder reads it back.
            this.params.autoDismiss = checkable;
            return this;
        }

        /**
         * 获取勾选文本
         *
         * @return 文本
         */
        public final String getCheckboxText() {
            return params.optionalText;
        }

        /**
         * 设置勾选文本
         *
         * @param text 文本
         * @return this
         */
        public ImageDialogV3Builder setCheckboxText(String text) {
            // The same text drives both the label and whether the first tick-box row is visible.
            this.params.optionalText = text;
            return this;
        }

        /**
         * 获取宽高比，<=0 则 自适应
         *
         * @return 宽高比
         */
        public float getAspectRatio() {
            return aspectRatio;
        }

        /**
         * 设置宽高比，<=0 则 自适应
         *
         * @param aspectRatio 宽高比
         * @return this
         */
        public ImageDialogV3Builder setAspectRatio(float aspectRatio) {
            // Read by createHeaderView, so the value must be set before the header is built to
            // have any effect.
            this.aspectRatio = aspectRatio;
            return this;
        }

        public final ImageBinder getImageLoader() {
            return params.listCallback;
        }

        // -------------------- 禁用 --------------------
        @Deprecated
        public ImageDialogV3Builder setTag(String tag) {
            // The tag is ignored; getTag always returns IMAGE_DIALOG_V3_TAG.
            return this;
        }

        @Deprecated
        @Override
        public ImageDialogV3Builder setCustomView(@Nullable View customView) {
            // The custom view is ignored, because the header is always built by createHeaderView.
            return this;
        }

        // -------------------- 可用 --------------------

        /**
         * 设置图片加载器
         *
         * @param imageLoader 图片加载器
         * @return this
         */
        public ImageDialogV3Builder setImageLoader(ImageBinder imageLoader) {
            // Stored in the shared params and bound to whichever image view is visible.
            this.params.listCallback = imageLoader;
            return this;
        }


        @Override
        public ImageDialogV3Builder setMessageRes(@StringRes int messageRes) {
            // The resource lookup happens in the superclass; this override only narrows the return
            // type so that chained calls keep the V3 builder type.
            super.setMessageRes(messageRes);
            return this;
        }

        @Override
        public ImageDialogV3Builder setMessage(String message) {
            // Unlike V2, title and message are accepted here and written straight into params.
            this.params.message = message;
            return this;
        }

        @Override
        public ImageDialogV3Builder setTitleRes(@StringRes int titleRes) {
            super.setTitleRes(titleRes);
            return this;
        }

        @Override
        public ImageDialogV3Builder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        public ImageDialogV3Builder setSecondCheckboxText(String content) {
            // Empty or null text hides the second tick-box row.
            this.params.optionalLabel = content;
            return this;
        }

        public ImageDialogV3Builder setChecked(boolean checked) {
            this.params.optionalChecked = checked;
            return this;
        }

        public ImageDialogV3Builder setSecondChecked(boolean secondChecked) {
            // The second box's state is kept in params.optionalEnabled, and isSecondChecked reads
            // the same field.
            this.params.optionalEnabled = secondChecked;
            return this;
        }

        public boolean isChecked() {
            return this.params.optionalChecked;
        }

        public boolean isSecondChecked() {
            return this.params.optionalEnabled;
        }
    }
}
