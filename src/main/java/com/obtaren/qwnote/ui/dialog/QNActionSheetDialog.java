/*
 * Builds a list-style action sheet inside a QNBottomSheetDialog. Callers set items and an optional
 * title through chained setters, then call show(), which inflates the sheet layout, adds one row
 * per item plus a cancel button, and hands the view to the bottom sheet. Tapping a row or cancel
 * dismisses the dialog, and a row then runs its item's onClick.
 */
package com.obtaren.qwnote.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtaren.qwnote.ui.R;
import com.obtaren.qwnote.ui.icon.QNIconView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;
import androidx.annotation.StringRes;

public final class QNActionSheetDialog {
    @Nullable
    private Integer titleResId;
    @NonNull
    private final Context context;
    @NonNull
    private final QNBottomSheetDialog dialog;
    /**
     * Starts empty, and show() builds nothing while it stays empty.
     */
    @NonNull
    private List<QNActionSheetItem> itemList;

    public QNActionSheetDialog(@NonNull Context context) {
        this.context = context;
        dialog = new QNBottomSheetDialog(context).setFloatingSurface(true)
                .setSurfaceColor(context.getColor(R.color.qwennote_common_fg_z1_color));
        itemList = EmptyList.INSTANCE;
    }

    public static void onItemClick(QNActionSheetDialog sheet, QNActionSheetItem item, View view) {
        // The dismiss call comes before the action, so an action that opens another dialog runs
        // after this one was told to close.
        sheet.dialog.dismiss();
        item.getOnClick().invoke();
    }

    public static void onCancelClick(QNActionSheetDialog sheet, View view) {
        sheet.dialog.dismiss();
    }

    private final View createItemView(LinearLayout container, QNActionSheetItem item) {
        // Inflated against the container for its layout params but not attached; show() adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.qwennote_action_sheet_item, container, false);
        ((QNIconView) view.findViewById(R.id.qwennote_action_sheet_item_icon)).setIconResource(item.getIconResId());
        ((TextView) view.findViewById(R.id.qwennote_action_sheet_item_label)).setText(item.getLabelResId());
        view.setOnClickListener(clicked -> onItemClick(this, item, clicked));
        return view;
    }

    public final void dismiss() {
        dialog.dismiss();
    }

    public final boolean isShowing() {
        return dialog.isShowing();
    }

    @NonNull
    public final QNActionSheetDialog setItemList(@NonNull List<QNActionSheetItem> items) {
        // Stores a copy, so later changes to the caller's list do not change the sheet.
        itemList = CollectionsKt.toList(items);
        return this;
    }

    @NonNull
    public final QNActionSheetDialog setTitle(@StringRes int titleResId) {
        // Only stored here; the title is applied on the next show().
        this.titleResId = titleResId;
        return this;
    }

    @NonNull
    public final QNActionSheetDialog show() {
        if (!itemList.isEmpty()) {
            // Each show() inflates a fresh layout, so rows are not added twice across calls.
            View view = LayoutInflater.from(context).inflate(R.layout.qwennote_action_sheet, null, false);
            TextView titleView = (TextView) view.findViewById(R.id.qwennote_action_sheet_title);
            Integer title = this.titleResId;
            if (title != null) {
                titleView.setText(title.intValue());
                // The title view is made visible only when a title was set; otherwise it keeps the
                // visibility given by the layout.
                titleView.setVisibility(View.VISIBLE);
            }
            LinearLayout container = (LinearLayout) view.findViewById(R.id.qwennote_action_sheet_item_container);
            for (QNActionSheetItem item : itemList) {
                container.addView(createItemView(container, item));
            }
            ((TextView) view.findViewById(R.id.qwennote_action_sheet_cancel))
                    .setOnClickListener(clicked -> onCancelClick(this, clicked));
            dialog.setBody(view).show();
            return this;
        }
        // With no items nothing is shown; Preconditions2.fail gets the message and the method
        // returns null instead of this.
        Preconditions2.fail("QNActionSheetDialog requires at least one item before show().");
        return null;
    }
}
