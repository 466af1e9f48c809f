/*
 * A drop-menu row with a smaller height, 16dp horizontal padding and a 20dp icon, made by
 * adjusting the base row after it is inflated.
 */
package com.alibaba.android.dingtalkui.popuplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkui.R;

import unnamed.AppSessionManager;

public class DtSmallDropMenuItemView extends DtDropMenuItemView {

    public DtSmallDropMenuItemView(Context context) {
        super(context);
    }

    public DtSmallDropMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtSmallDropMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // super.initView inflates the layout and sets iconSize first, and every change below edits
        // that result; all of it runs from the base constructor.
        super.initView();
        View menuItemRoot = findViewById(R.id.menu_item_root);
        if (menuItemRoot != null) {
            //pick small height case
            ViewGroup.LayoutParams layoutParams = menuItemRoot.getLayoutParams();
            // Only the height and the horizontal padding change; the top and bottom padding are
            // kept.
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.DtListPopupWindowCellHeightV2);
            menuItemRoot.setLayoutParams(layoutParams);

            int paddingStart = getResources().getDimensionPixelSize(R.dimen.dp16);
            int paddingEnd = getResources().getDimensionPixelSize(R.dimen.dp16);
            menuItemRoot.setPadding(paddingStart, menuItemRoot.getPaddingTop(), paddingEnd, menuItemRoot.getPaddingBottom());
        }

        // In the old style the text is moved 28dp from the left; the cast expects
        // MarginLayoutParams from the inflated layout.
        if (!AppSessionManager.getInstance().isNewStyle()) {
            // update text left margin
            ViewGroup.MarginLayoutParams itemTextLp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            itemTextLp.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp28);
            textView.setLayoutParams(itemTextLp);
        }
        //dp20
        iconSize = (int) getContext().getResources().getDimension(R.dimen.dp20);
        iconView.setWidth(iconSize);
        iconView.setHeight(iconSize);
    }
}
