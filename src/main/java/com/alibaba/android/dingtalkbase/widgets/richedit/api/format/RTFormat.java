/*
 * Tags which representation an RTText holds; each convertTo matches the three shared instances by
 * instanceof on their nested classes.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.api.format;

public abstract class RTFormat {
    public static final Spanned spanned = new Spanned();
    public static final PlainText plainText = new PlainText();
    public static final DT dingTalk = new DT();

    public static class Spanned extends RTFormat {
    }

    public static class PlainText extends RTFormat {
    }

    public static class DT extends RTFormat {
    }
}
