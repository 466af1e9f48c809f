/*
 * Decides whether an A/B experiment variation holds a given value. It asks UTABTest to activate a
 * module and point, then reads one named variation from the returned set. Both the fixed-key
 * wrapper and the general check end in a string comparison. Whenever the set or the variation is
 * missing, the result is whether checkVal equals the caller's default.
 */
package com.taobao.taopai.business.unipublish.util;

import android.text.TextUtils;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.alibaba.ut.abtest.VariationSet;

@Deprecated
public class OnionAbTest {

    public static final String ABTEST_MODULE = "ugc_publish";
    public static final String GOODS_SELECT_MODULE = "goods_select";

    public static final String SHOW_STRATEGY_POINT = "show_strategy";

    public static boolean isUgcStrategyMatch(String checkVal, String defaultVal) {
        return checkVariation(
                ABTEST_MODULE,
                GOODS_SELECT_MODULE,
                SHOW_STRATEGY_POINT,
                checkVal,
                defaultVal
        );
    }

    public static boolean checkVariation(
            String module, String point,
            String variation, String checkVal, String defaultVal
    ) {
        final VariationSet variationSet = UTABTest.activate(module, point);
        if (variationSet == null) {
            return TextUtils.equals(checkVal, defaultVal);
        }
        final Variation variationValue = variationSet.getVariation(variation);
        if (variationValue == null) {
            return TextUtils.equals(checkVal, defaultVal);
        }
        // defaultVal is also passed to getValueAsString as its fallback, so every path compares
        // checkVal with the same default when no value is present.
        final String realVal = variationValue.getValueAsString(defaultVal);
        return TextUtils.equals(checkVal, realVal);
    }

}
