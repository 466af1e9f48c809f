/*
 * Holds the two border color strings of a quote, light and dark. QuoteLineUtils passes them to
 * RichTextUtils.parseColorOrDefault when it colors the quote bar.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.quote;

import com.alibaba.fastjson.JSONObject;

public class QuoteStyle {
    /**
     * 边框暗色
     */
    public String borderDarkColor;
    /**
     * 边框高亮色
     */
    public String borderLightColor;

    public String getBorderDarkColor() {
        return borderDarkColor;
    }

    public void setBorderDarkColor(String borderDarkColor) {
        this.borderDarkColor = borderDarkColor;
    }

    public String getBorderLightColor() {
        return borderLightColor;
    }

    public void setBorderLightColor(String borderLightColor) {
        this.borderLightColor = borderLightColor;
    }

    public static QuoteStyle fromJson(JSONObject styleJson) {
        QuoteStyle quoteStyle = new QuoteStyle();
        // A null object gives a style with both colors null, and any missing key leaves its color
        // null too.
        if (styleJson == null) {
            return quoteStyle;
        }
        quoteStyle.setBorderLightColor(styleJson.getString("borderLightColor"));
        quoteStyle.setBorderDarkColor(styleJson.getString("borderDarkColor"));
        return quoteStyle;
    }
}
