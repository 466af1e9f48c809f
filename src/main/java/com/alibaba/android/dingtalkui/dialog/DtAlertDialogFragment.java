/*
 * Builds a message dialog on an AlertDialog builder: createHeaderView makes a custom header with
 * title, message, an optional icon and a top spacer, and applyToBuilder sets the buttons. The app
 * session's style flag picks between two header layouts and their matching background colours. A
 * rich message takes priority over the plain one and has its links made clickable.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import unnamed.AppSessionManager;
import android.annotation.NonNull;

/**
 * An message dialog.
 *
 */
public class DtAlertDialogFragment extends DtCommonDialogFragment {

    public static final String TAG = "AlertDialog";

    /**
     * Class to build a message dialog.
     *
     */
    public static class AlertBuilder extends CommonDialogBuilder<AlertBuilder> {

        public AlertBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManger) {
            super(context, fragmentManger);
        }

        @NonNull
        @Override
        public void applyToBuilder(Context context, AlertDialog.Builder builder) {
            // A non-empty primaryText takes the positive button with primaryListener; otherwise
            // positiveText and positiveListener are used. For example, with primaryText "OK" and
            // positiveText "Yes", the button reads "OK" and positiveListener is never attached.
            String primaryText = params.primaryText;

            String positiveText = params.positiveText;

            if (!TextUtils.isEmpty(primaryText)) {
                builder.setPositiveButton(primaryText, params.primaryListener);
            } else {
                builder.setPositiveButton(positiveText, params.positiveListener);
            }

            builder.setNegativeButton(params.negativeText, params.negativeListener);
        }

        @Override
        public View createHeaderView(Context context) {
            View headerView;
            // Each style flag value selects its own layout here and its own background colour just
            // below.
            if (AppSessionManager.getInstance().isV1Style()) {
                headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header_v1, null);
            } else {
                headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
            }

            if (AppSessionManager.getInstance().isV1Style()) {
                headerView.setBackgroundColor(context.getColor(R.color._ui_private_dialog_background_v1_color));
            } else {
                headerView.setBackgroundColor(context.getColor(R.color._ui_private_dialog_background_color));
            }
            // set title
            TextView messageTitle = headerView.findViewById(R.id.dialog_header_title);
            DtUIUtils.setStringOrHide(messageTitle, params.title);
            // set message
            TextView messageView = headerView.findViewById(R.id.dialog_header_message);
            // Rich text wins over the plain message. LinkMovementMethod lets clickable spans in it
            // react to taps, and the transparent highlight colour keeps a tapped span from being
            // shaded.
            if (!TextUtils.isEmpty(params.richMessage)) {
                DtUIUtils.setCharSequenceOrHide(messageView, params.richMessage);
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageView.setHighlightColor(Color.TRANSPARENT);
            } else {
                DtUIUtils.setStringOrHide(messageView, params.message);
            }

            // The message colour depends only on whether a title is set, not on which message
            // field was used.
            if (TextUtils.isEmpty(params.title)) {
                messageView.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
            } else {
                messageView.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
            }

            // set icon
            DtIconFontTextView icon = (DtIconFontTextView) headerView.findViewById(R.id.dialog_header_icon);
            // The icon is shown only when getSubtitle() is non-empty. Its colour is applied only when
            // getIcon() is non-null.
            if (!TextUtils.isEmpty(getSubtitle())) {
                icon.setText(getSubtitle());
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            if (getIcon() != null) {
                icon.setTextColor(getIcon());
            }
            View spacer = headerView.findViewById(R.id.dialog_header_spacer);
            ViewGroup.LayoutParams lp = spacer.getLayoutParams();
            // The dimension is truncated to whole pixels and written into the spacer's existing
            // layout params, replacing the height the layout gave it.
            int space = (int) context.getResources().getDimension(R.dimen.ui_private_dialog_header_margin_top);
            lp.height = space;

            return headerView;

        }

        @Override
        public String getTag() {
            return TAG;
        }

        // the extra int is ignored
        public AlertBuilder(Context context, FragmentManager fragmentManger, int extra) {
            super(context, fragmentManger);
        }
    }
}
