/*
 * Feeds a language wheel picker with two-line rows. Each item's toString text goes into the small
 * title line, and translateLabel maps it to a fixed native-language label for the larger
 * description line. The chosen row height is mirrored in itemHeight2, so newly created rows get
 * the same height the superclass uses.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelAdapter;
import com.alibaba.android.dingtalkbase.widgets.views.wheelview.WheelConsts;

import unnamed.ServiceLocator;

public class CustomLanguagePickerWheelAdapter<T> extends WheelAdapter<T> {
    /**
     * Fixed labels: each language's name in its own script followed by a code in parentheses; the
     * Arabic entry uses the code ae.
     */
    public static final String LABEL_ZH_CN = "简体中文(cn)";
    public static final String LABEL_EN = "English(en)";
    public static final String LABEL_ES = "Español(es)";
    public static final String LABEL_RU = "русский(ru)";
    public static final String LABEL_TH = "ไทย(th)";
    public static final String LABEL_VI = "Tiếng việt(vi)";
    public static final String LABEL_ID = "Orang indonesia(id)";
    public static final String LABEL_JA = "日本語(ja)";
    public static final String LABEL_FR = "Le français(fr)";
    public static final String LABEL_TR = "Türk dili(tr)";
    public static final String LABEL_AR = "لغة عربية(ae)";
    public static final String LABEL_KO = "한국어(ko)";
    public static final String LABEL_IT = "Italiano(it)";
    /**
     * Row height used when a new row view is created; kept in step with setItemHeight.
     */
    public int itemHeight2 = WheelConsts.DEFAULT_ITEM_HEIGHT;
    public Context context4;

    public CustomLanguagePickerWheelAdapter(Context context) {
        super(context);
        this.context4 = context;
    }

    @Override
    public View getItemView(int position, View convertView) {
        // Rows are created only when no view is recycled, so a height change affects only rows
        // created afterwards. A recycled view is assumed to be a CustomLanguagePickerWheelItem.
        if (convertView == null) {
            convertView = new CustomLanguagePickerWheelItem(context4);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, itemHeight2));
        }
        CustomLanguagePickerWheelItem generalWheelItem = (CustomLanguagePickerWheelItem) convertView;
        T item = getItem(position);
        // A null item yields no view, even when one was just created or recycled.
        if (item == null) {
            return null;
        }
        generalWheelItem.setText(item.toString());
        // An unmatched label returns null, which a TextView shows as empty text.
        generalWheelItem.setTextDes(translateLabel(item.toString()));
        return convertView;
    }

    @Override
    public WheelAdapter setItemHeight(int itemHeight) {
        if (this.itemHeight2 != itemHeight) {
            this.itemHeight2 = itemHeight;
        }
        // The superclass is updated as well, and returning this allows chained calls.
        super.setItemHeight(itemHeight);
        return this;
    }

    /**
     * Compares the label with the app's localized language-name strings in the current locale and
     * returns the fixed label of the first match, or null. Example: if label equals the
     * dt_common_translate_ja_JP string, the result is 日本語(ja). Labels must come from these same
     * resources to match, and each call can fetch up to thirteen strings.
     */
    public final String translateLabel(String label) {
        if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_zh_CN).equals(label)) {
            return LABEL_ZH_CN;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_en_US).equals(label)) {
            return LABEL_EN;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_es_ES).equals(label)) {
            return LABEL_ES;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_ru_RU).equals(label)) {
            return LABEL_RU;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_ja_JP).equals(label)) {
            return LABEL_JA;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_vi_VN).equals(label)) {
            return LABEL_VI;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_id_ID).equals(label)) {
            return LABEL_ID;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_th_TH).equals(label)) {
            return LABEL_TH;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_fr_FR).equals(label)) {
            return LABEL_FR;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_tr_TR).equals(label)) {
            return LABEL_TR;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_ar_AE).equals(label)) {
            return LABEL_AR;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_ko_KR).equals(label)) {
            return LABEL_KO;
        } else if (ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_translate_it_IT).equals(label)) {
            return LABEL_IT;
        } else {
            return null;
        }
    }

}
