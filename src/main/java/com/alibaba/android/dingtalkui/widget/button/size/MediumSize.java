/*
 * Size spec for medium buttons with a fixed dp34 height and a dp16 icon. Text size, icon spacing
 * and horizontal padding switch on AppSessionManager's new-UI flag, which is checked on each call.
 * With the flag on, a button gets dp15 text, dp6 spacing and dp30 padding. With it off, it gets
 * dp14 text, no spacing and dp6 padding.
 */
package com.alibaba.android.dingtalkui.widget.button.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.selrovel.photokit.picker.PickerFragment3$PickerMediumSize;

import unnamed.AppSessionManager;
import unnamed.ButtonSizeSpec;

public class MediumSize implements ButtonSizeSpec {
    @Override
    public boolean isBoldText() {
        // Bold only for instances of PickerFragment3$PickerMediumSize; a plain MediumSize returns
        // false.
        return this instanceof PickerFragment3$PickerMediumSize;
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp34);
    }

    @Override
    public int getTextSize() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp15);
        }
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp14);
    }

    @Override
    public int getIconSize() {
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp16);
    }

    @Override
    public int getIconSpacing() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp6);
        }
        return 0;
    }

    @Override
    public int getHorizontalPadding() {
        if (AppSessionManager.getInstance().isNewUiEnabled()) {
            return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp30);
        }
        return ContextUtils.getDimensionOffsetLegacy(R.dimen.dp6);
    }
}
