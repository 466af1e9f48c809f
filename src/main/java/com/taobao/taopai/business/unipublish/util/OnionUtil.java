package com.taobao.taopai.business.unipublish.util;

import android.text.TextUtils;

import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the goods selection.
 */
public class OnionUtil {

    /** The goods' item ids joined by commas, in order; goods without an id are skipped. */
    public static String joinItemIds(List<OnionSelectGood> goods) {
        List<String> ids = new ArrayList<>();
        if (goods != null) {
            for (OnionSelectGood good : goods) {
                if (good != null && !TextUtils.isEmpty(good.getItemId())) {
                    ids.add(good.getItemId());
                }
            }
        }
        return TextUtils.join(",", ids);
    }
}
