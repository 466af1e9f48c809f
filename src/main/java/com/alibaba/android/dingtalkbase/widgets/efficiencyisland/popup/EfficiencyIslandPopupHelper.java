package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.EfficiencyIslandTaskManager;

/**
 * The efficiency island's "more records" popup: every record of the island (the task manager's
 * records) in a list under the island, as wide as the island. Row actions go to the given
 * listener. One popup at a time; a new one replaces the shown one.
 */
public final class EfficiencyIslandPopupHelper {

    public static PopupWindow popupWindow;

    public EfficiencyIslandPopupHelper() {
    }

    public static boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public static void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public static void showPopup(Activity activity, View anchor, EfficiencyIslandRecordAdapter.RecordActionListener listener) {
        if (activity == null || anchor == null) {
            return;
        }
        dismissPopup();
        EfficiencyIslandRecordAdapter adapter = new EfficiencyIslandRecordAdapter();
        adapter.setListener(listener);
        adapter.setRecords(EfficiencyIslandTaskManager.getInstance().getRecords());

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        PopupWindow popup = new PopupWindow(list, anchor.getWidth() > 0 ? anchor.getWidth()
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background makes touches outside the popup dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            if (popupWindow == popup) {
                popupWindow = null;
            }
        });
        popupWindow = popup;
        popup.showAsDropDown(anchor);
    }
}
