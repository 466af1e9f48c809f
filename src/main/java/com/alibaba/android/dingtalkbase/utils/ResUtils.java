/*
 * Picks resource IDs: a fixed line colour and a full-image icon chosen by the UI language.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

public final class ResUtils {
    public static int getLineColor() {
        return R.color.ui_common_line_light_color;
    }

    /**
     * Chinese is checked first, and any Chinese that is not simplified gets the tw asset; Japanese
     * comes next, and every other language falls back to the English icon.
     */
    public static int getFullImageIcon() {
        if (AndTools.isChinese()) {
            if (AndTools.isSimplifiedChinese()) {
                return R.drawable.im_icon_full_image_ch;
            }
            return R.drawable.im_icon_full_image_tw;
        } else if (AndTools.isJapanese()) {
            return R.drawable.im_icon_full_image_jp;
        } else {
            return R.drawable.im_icon_full_image_en;
        }
    }
}
