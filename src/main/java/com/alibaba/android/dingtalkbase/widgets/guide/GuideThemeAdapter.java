/*
 * Adds a border width of 0 and no border color to the default radius and padding.
 */
package com.alibaba.android.dingtalkbase.widgets.guide;

public class GuideThemeAdapter extends DefaultGuideTheme {
    public int getBorderWidth() {
        return 0;
    }

    public Integer getBorderColor() {
        return null;
    }
}
