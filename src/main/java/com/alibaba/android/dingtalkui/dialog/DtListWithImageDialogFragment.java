/*
 * Builds a list dialog whose header shows an aspect-ratio image above an optional title and
 * message, with the items listed below through an adapter. ListWithImageBuilder picks the header
 * layout and background by the app-wide V1 style flag. It hands the image view to a
 * caller-supplied binder and applies title, message and gravity from the shared params. Items and
 * their click listener are stored in params and attached to the AlertDialog builder only when the
 * list is non-empty.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;
import com.alibaba.android.dingtalkui.widget.common.AspectRatioImageView;

import java.util.List;

import unnamed.AppSessionManager;
import unnamed.ImageBinder;
import unnamed.ItemListAdapter;
import android.annotation.NonNull;

public class DtListWithImageDialogFragment extends DtCommonDialogFragment {

    public static final String TAG = "ListDialog";

    public static final float DEFAULT_RATIO_LOW = 0.68F;
    public static final float DEFAULT_RATIO_HIGH = 0.78F;

    public static class ListWithImageBuilder extends CommonDialogBuilder<ListWithImageBuilder> {


        /**
         * Ratio passed to the header image's setAspectRatio. It stays 0 until setAspectRatio is
         * called and lives on the builder, not in params.
         */
        public float aspectRatio = 0;


        public ListWithImageBuilder(@NonNull Context ctx, @NonNull FragmentManager fm) {
            super(ctx, fm);
        }

        @Override
        public String getTag() {
            return TAG;
        }


        @Override
        @NonNull
        public void applyToBuilder(Context context, AlertDialog.Builder builder) {

            // With a null or empty item list no adapter is set, so the dialog has no list body.
            // Item clicks go to params.neutralListener, not to the neutral button's listener.
            if (getItems() != null && getItems().size() > 0) {
                builder.setAdapter(new ItemListAdapter(context, getItems()), getItemClickListener());
            }
        }


        @Override
        public View createHeaderView(Context context) {

            View view;
            // The V1 flag picks both the layout and the background color, and it is queried
            // separately for each.
            if (AppSessionManager.getInstance().isV1Style()) {
                view = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_image_list_header_v1, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_image_list_header, null);
            }
            if (AppSessionManager.getInstance().isV1Style()) {
                view.setBackgroundColor(context.getColor(R.color._ui_private_dialog_background_v1_color));
            } else {
                view.setBackgroundColor(context.getColor(R.color._ui_private_dialog_background_color));
            }


            AspectRatioImageView imageView = (AspectRatioImageView) view.findViewById(R.id.dialog_header_ratio_image);
            // The image is made visible whatever the layout says, given the builder's ratio and,
            // if a list callback is set, passed to its bind method.
            imageView.setVisibility(View.VISIBLE);
            imageView.setAspectRatio(getAspectRatio());
            if (getListCallback() != null) {
                getListCallback().bind(imageView);
            }
            TextView tvTitle = (TextView) view.findViewById(R.id.dialog_header_title);
            DtUIUtils.setStringOrHide(tvTitle, getTitle());
            // A gravity of 0 keeps the layout's own gravity; the same check applies to the message
            // below.
            if (getGravity() != 0) {
                tvTitle.setGravity(getGravity());
            }


            TextView tvMessage = (TextView) view.findViewById(R.id.dialog_header_message);
            // A non-empty spanned message wins over the plain message. LinkMovementMethod makes
            // link spans react to taps, and highlight color 0 (fully transparent) hides the tap
            // highlight.
            if (!TextUtils.isEmpty(getSpannedMessage())) {
                DtUIUtils.setCharSequenceOrHide(tvMessage, getSpannedMessage());
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                tvMessage.setHighlightColor(0);
            } else {
                DtUIUtils.setStringOrHide(tvMessage, getMessage());
            }
            if (getGravity() != 0) {
                tvMessage.setGravity(getGravity());
            }
            // With no title the message takes the level1 color, otherwise level2. For example, a
            // title-less dialog shows its message in the level1 color.
            if (TextUtils.isEmpty(getTitle())) {
                tvMessage.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
            } else {
                tvMessage.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
            }

            View spaceView = view.findViewById(R.id.dialog_header_spacer);
            // getDimension returns pixels as a float, and the int cast drops the fraction. The
            // height is written straight into the spacer's existing layout params before the view
            // is returned.
            spaceView.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.ui_private_dialog_header_margin_top);
            return view;
        }

        public float getAspectRatio() {
            return aspectRatio;
        }

        public final List<DtDialogItemBuilder> getItems() {
            return params.items;
        }

        public final ImageBinder getListCallback() {
            return params.listCallback;
        }

        public final DialogInterface.OnClickListener getItemClickListener() {
            return params.neutralListener;
        }


        public ListWithImageBuilder setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        /**
         * The existing params.items list is cleared and refilled with the given items, so later
         * changes to the caller's list are not seen. The listener goes into
         * params.neutralListener, which getItemClickListener reads.
         */
        public ListWithImageBuilder setItems(List<DtDialogItemBuilder> items, DialogInterface.OnClickListener clickListener) {
            params.items.clear();
            this.params.items.addAll(items);
            params.neutralListener = clickListener;
            return this;
        }


        /**
         * The binder receives the header image view each time createHeaderView runs.
         */
        public ListWithImageBuilder setListCallback(ImageBinder listCallback) {
            params.listCallback = listCallback;
            return this;
        }
    }
}
