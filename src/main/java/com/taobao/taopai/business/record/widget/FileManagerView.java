/*
 * Inflates a row holding an icon, a label and a badge, and switches between two looks depending on
 * a count passed to updateState. Every constructor calls initView, which binds the three child
 * views and styles the badge. updateState then shows either the badge with the count and a
 * highlighted label, or the icon with a white label when the count is zero.
 */
package com.taobao.taopai.business.record.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.view.BadgeView;

import android.annotation.Nullable;

public class FileManagerView extends LinearLayout {

    public FileManagerView(Context context) {
        super(context);
        initView(context);
    }

    public FileManagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FileManagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ImageView iconView;
    public TextView labelView;
    public BadgeView badgeView;

    /**
     * Must run before updateState can have any effect, because updateState does nothing unless all
     * three lookups here found their views.
     */
    public void initView(Context context) {
        inflate(context, R.layout.taopai_picker_file_manger, this);
        iconView = (ImageView) findViewById(R.id.img_picker_file_manage);
        labelView = (TextView) findViewById(R.id.tv_picker_file_manage);
        badgeView = (BadgeView) findViewById(R.id.bv_piker_file_num);
        // The badge gets the same highlight color that updateState gives the label for a nonzero
        // count, so badge and label match.
        badgeView.setBadgeStyle(9, Color.parseColor("#FFB700"));
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }

    public void updateState(int num) {
        if (labelView != null && badgeView != null && iconView != null) {
            // Any nonzero count, negative included, takes this branch. For example, 3 shows a
            // badge reading 3 and hides the icon, while 0 hides the badge and shows the icon.
            if (num != 0) {
                labelView.setText(getResources().getText(R.string.taopai_picker_unfinished));
                labelView.setTextColor(Color.parseColor("#FFB700"));
                badgeView.setBadgeCount(num);
                badgeView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
            } else {
                labelView.setText(getResources().getText(R.string.taopai_picker_file_manage));
                labelView.setTextColor(Color.parseColor("#FFFFFF"));
                badgeView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
            }

        }

    }
}
