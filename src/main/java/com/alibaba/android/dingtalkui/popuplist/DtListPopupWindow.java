/*
 * A modal ListPopupWindow that sets its content width to the wider of its widest item and a
 * minimum width, and styles its list for the new or the old look chosen by AppSessionManager.
 * setAdapter does the sizing by measuring every adapter item with unspecified specs. The minimum
 * comes from dimension resources or, when that option is on, from setMinContentWidth. In
 * safe-context mode an Activity context is swapped for its base context, both here and, by
 * reflection, in ListPopupWindow's own mContext field. show applies the list styling after the
 * base class has built the list.
 */
package com.alibaba.android.dingtalkui.popuplist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.alibaba.android.dingtalkui.R;

import java.lang.reflect.Field;

import unnamed.AppSessionManager;
import unnamed.DropMenuAdapter;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class DtListPopupWindow extends ListPopupWindow {

    private final static String TAG = "DDPopupWindow";

    public DtListPopupWindow(@NonNull Context context) {
        this(context, null);
    }

    public DtListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, null, androidx.appcompat.R.attr.listPopupWindowStyle, R.style.DtTheme_Widget_ListPopupWindow);
        if (AppSessionManager.getInstance().isNewStyle()) {
            setBackgroundDrawable(context.getDrawable(R.drawable._ui_private_bg_list_popup_window_v2));
        }

        if (AppSessionManager.getInstance().isSafeContextEnabled()) {
            // This runs after the super constructor, which has already received the original
            // context; only later uses see the base context.
            this.context = fixBaseContext(context);
        } else {
            this.context = context;
        }
        setModal(true);
    }

    public Context context;
    /**
     * Null means no custom minimum. A value is used only when custom minimum width is enabled, and
     * only at the next setAdapter call.
     */
    public Integer minContentWidth = null;

    public final int measureContentWidth(ListAdapter adapter) {
        FrameLayout measureParent = null;
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;

        // Unspecified specs let each item report its natural width.
        final int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (adapter != null) {
            final int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                final int positionType = adapter.getItemViewType(i);
                // A convert view is reused only across consecutive items of the same type; a
                // change of type drops it, so the adapter builds a fresh one.
                if (positionType != itemType) {
                    itemType = positionType;
                    itemView = null;
                }
                // The throwaway parent is created only when there is at least one item.
                if (measureParent == null) {
                    measureParent = new FrameLayout(context);
                }
                itemView = adapter.getView(i, itemView, measureParent);
                itemView.measure(widthMeasureSpec, heightMeasureSpec);
                final int itemWidth = itemView.getMeasuredWidth();
                // Example: item widths 120, 180 and 150 give 180, while a null or empty adapter
                // gives 0.
                if (itemWidth > maxWidth) {
                    maxWidth = itemWidth;
                }
            }
        }
        return maxWidth;


    }

    public void setMinContentWidth(int width) {
        minContentWidth = width;
    }

    public final Context fixBaseContext(Context context) {
        // Only an Activity context is replaced; any other context is returned unchanged.
        if (context instanceof Activity) {
            context = ((Activity) context).getBaseContext();
            //set popupWindow context field
            try {
                Field mContext = ListPopupWindow.class.getDeclaredField("mContext");
                mContext.setAccessible(true);
                mContext.set(this, context);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                Log.e(TAG, "setSafeContext failed check reflect hidden api failed maybe", e);
                e.printStackTrace();
            }
        }
        return context;
    }

    @Override
    public void setAdapter(@Nullable ListAdapter adapter) {
        // The adapter is handed to the base class first. The width below is measured from the same
        // adapter, so a null adapter measures 0 and falls back to the minimum.
        super.setAdapter(adapter);
        /*******************  设置最小宽 **********************/
        int minWidthPx = (int) context.getResources().getDimension(
                R.dimen.DtListPopupWindowMinWidth);
        if (AppSessionManager.getInstance().isNewStyle()) {
            minWidthPx = (int) context.getResources().getDimension(
                    R.dimen.DtListPopupWindowMinWidthV1);
        }

        // A custom minimum replaces both resource minimums, whether it is larger or smaller.
        if (AppSessionManager.getInstance().isCustomMinWidthEnabled()) {
            if (minContentWidth != null) {
                minWidthPx = minContentWidth;
            }
        }


        /*******************  设置最小宽 **********************/
        int measureContentWidth = measureContentWidth(adapter);
        // The larger value wins: a 200px minimum with items measuring 180px gives 200, while items
        // measuring 240px give 240.
        if (minWidthPx > measureContentWidth) {
            setContentWidth(minWidthPx);
        } else {
            setContentWidth(measureContentWidth);
        }
    }

    @Override
    public void show() {
        // The list view exists only after the base show, so styling comes afterwards, and the null
        // check covers a list that was not created.
        super.show();
        if (getListView() != null) {
            getListView().setVerticalScrollBarEnabled(false);
            getListView().setFastScrollEnabled(false);

            // The new style clears the selector only for DropMenuAdapter lists; the old style sets
            // a divider drawable for any adapter.
            if (AppSessionManager.getInstance().isNewStyle()) {
                if (getListView().getAdapter() instanceof DropMenuAdapter) {
                    getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
                }
            } else {
                getListView().setDivider(context.getDrawable(R.drawable.ui_private_list_popwindow_divider));

            }

        }

    }
}
