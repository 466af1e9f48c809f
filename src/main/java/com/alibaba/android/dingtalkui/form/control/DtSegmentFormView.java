/*
 * Form row wrapping a segmented selector. findViews binds the segment view after the shared label
 * and indicator. The public methods forward item lists, the selected index and the selection
 * listener to that view. setItems checks the list before passing it on, and setEnabled extends the
 * base cascade to the segment view.
 */
package com.alibaba.android.dingtalkui.form.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;
import com.alibaba.android.dingtalkui.widget.segment.DtSegmentView;

import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 分段控制器表单，内部使用DtSegmentView
 */
public class DtSegmentFormView extends AbstractControlFormView {
    public static final String LOG_TAG = "SegmentFormView";
    /**
     * Both bounds are inclusive, so setItems accepts lists of one to three entries.
     */
    public static final int MIN_ITEMS = 1;
    public static final int MAX_ITEMS = 3;

    public DtSegmentView segmentView;

    public DtSegmentFormView(@NonNull Context context) {
        super(context);
    }

    public DtSegmentFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DtSegmentFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void findViews() {
        super.findViews();
        // Bound here because the base init calls the overridden setEnabled, which uses
        // segmentView, right after findViews.
        segmentView = findViewById(R.id.sv_seg);
    }

    /**
     * @return 表单label view
     */
    @Override
    public AbstractTextView getLabelViewInParent() {
        return findViewById(R.id.label_level1);
    }

    /**
     * @return 必填标识view
     */
    @Override
    public AbstractImageView getMustFillIndicatorViewInParent() {
        return findViewById(R.id.rav_must_fill);
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_form_control_segment_layout;
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        segmentView.setEnabled(enabled);
    }

    public void setItems(List<String> itemList) {
        // Invalid input is logged and dropped rather than thrown. The items already shown stay in
        // place.
        if (itemList == null) {
            Log.e(LOG_TAG, "setItems: items should not be null!");
            return;
        }
        final int size = itemList.size();
        // Example: an empty list fails 0 < 1 and a four-item list fails 4 > 3. Both return without
        // touching segmentView, while a three-item list passes.
        if (size < MIN_ITEMS || size > MAX_ITEMS) {
            Log.e(LOG_TAG, "setItems: ItemList's size must be less than [" + MAX_ITEMS + "] and more than [" + MIN_ITEMS + "]!");
            return;
        }

        segmentView.setItems(itemList);
    }


    public int getSelectedIndex() {
        return segmentView.getChecked();
    }


    public void setOnSelectListener(DtSegmentView.OnSelectListener listener) {
        segmentView.setOnSelectListener(listener);
    }

}
