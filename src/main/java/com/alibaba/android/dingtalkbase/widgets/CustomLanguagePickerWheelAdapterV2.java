/*
 * Adapts a list of TranslateLanguageItemViewModel entries to the same two-line wheel rows, filling
 * only the description line with each entry's languageName. When the AI-translate flag is on, the
 * description switches to textDesSize and may wrap across lines.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.models.TranslateLanguageItemViewModel;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelAdapter;
import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelConsts;

public class CustomLanguagePickerWheelAdapterV2 extends WheelAdapter<TranslateLanguageItemViewModel> {

    public int itemHeight3 = WheelConsts.DEFAULT_ITEM_HEIGHT;
    public Context context5;
    /**
     * Static, so changing it affects every instance of this adapter.
     */
    public static int textDesSize = 14;

    public CustomLanguagePickerWheelAdapterV2(Context context) {
        super(context);
        this.context5 = context;
    }

    @Override
    public View getItemView(int position, View convertView) {
        if (convertView == null) {
            convertView = new CustomLanguagePickerWheelItem(context5);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, itemHeight3));
        }
        CustomLanguagePickerWheelItem generalWheelItem = (CustomLanguagePickerWheelItem) convertView;
        TranslateLanguageItemViewModel item = getItem(position);
        if (item == null) {
            return null;
        }
        // The title line is never set here, so newly created rows show it empty.
        generalWheelItem.setTextDes(item.languageName);
        // Size and wrapping are applied only when the flag is on; a recycled row keeps whatever
        // was set before.
        if (BaseGrayUtil.isAiTranslateEnabled()) {
            generalWheelItem.setTextDesSize(textDesSize);
            generalWheelItem.setTextDesSingleLine(false);
        }
        return convertView;
    }

    @Override
    public void setSelectedPosition(int selectedPosition) {
        // Stores the position without calling the superclass implementation.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public WheelAdapter setItemHeight(int itemHeight) {
        if (this.itemHeight3 != itemHeight) {
            this.itemHeight3 = itemHeight;
        }
        super.setItemHeight(itemHeight);
        return this;
    }
}
