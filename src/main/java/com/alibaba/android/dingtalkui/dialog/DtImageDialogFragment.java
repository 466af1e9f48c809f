/*
 * Image dialog built through a fluent ImageBuilder that extends CommonDialogBuilder and supplies
 * the pieces that vary by style. It supplies the fragment tag, a header view and the dialog
 * buttons. The header shows title and message, picks the message colour by whether a title exists,
 * and reveals an image view. An ImageBinder stored in params.listCallback fills that image view.
 * That binder is read only inside createHeaderView, so setImageCallback must be called before the
 * header is created to take effect.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import unnamed.ImageBinder;
import android.annotation.NonNull;

public class DtImageDialogFragment extends DtCommonDialogFragment {

    /**
     * Returned by ImageBuilder.getTag, so it names this dialog style.
     */
    public static final String TAG = "ImageDialog";

    public static class ImageBuilder extends CommonDialogBuilder<ImageBuilder> {

        public ImageBuilder(@NonNull Context context, @NonNull FragmentManager manager) {
            super(context, manager);
        }

        @Override
        public String getTag() {
            return DtImageDialogFragment.TAG;
        }

        @Override
        public View createHeaderView(Context context) {
            View headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
            DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), params.title);
            TextView messageView = headerView.findViewById(R.id.dialog_header_message);
            DtUIUtils.setStringOrHide(messageView, params.message);

            // Without a title, the message is the lone text and gets the level1 colour. Otherwise
            // it gets level2.
            if (TextUtils.isEmpty(params.title)) {
                messageView.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
            } else {
                messageView.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
            }

            ImageView headerImageView = headerView.findViewById(R.id.dialog_header_image);
            // The image view is made visible even when no binder is set.
            headerImageView.setVisibility(View.VISIBLE);
            ImageBinder callback = params.listCallback;
            if (callback != null) {
                callback.bind(headerImageView);
            }
            View headerSpacer = headerView.findViewById(R.id.dialog_header_spacer);
            // The smaller dp16 spacer leaves less gap under the image header.
            headerSpacer.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp16);
            return headerView;
        }

        @Override
        public void applyToBuilder(Context context, AlertDialog.Builder builder) {
            // setPositiveButton returns the same builder, so the negative button is added to the
            // caller's builder. A null text hides that button.
            AlertDialog.Builder chainedBuilder = builder.setPositiveButton(params.positiveText, params.positiveListener);
            chainedBuilder.setNegativeButton(params.negativeText, params.negativeListener);
        }

        public ImageBuilder setImageCallback(ImageBinder callback) {
            // Replaces any earlier binder and returns this, so calls can be chained.
            params.listCallback = callback;
            return this;
        }

        public final ImageBinder getImageCallback() {
            return params.listCallback;
        }
    }
}
