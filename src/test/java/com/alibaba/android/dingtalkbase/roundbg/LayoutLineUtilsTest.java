/*
 * Builds a three-line StaticLayout with a given added line spacing and compares LayoutLineUtils'
 * bottoms with Layout.getLineBottom. With 10 added, the first two lines come out exactly 10 lower
 * than the layout's bottom, while the last keeps its own. With no added spacing the results equal
 * the layout's.
 */
package com.alibaba.android.dingtalkbase.roundbg;

import static org.junit.Assert.assertEquals;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutLineUtilsTest {

    /**
     * The 500-pixel width lets only the two newlines break, giving three lines; setLineSpacing
     * adds spacingAdd with multiplier 1, and setIncludePad(false) keeps font padding out of the
     * bottoms.
     */
    private static StaticLayout layout(float spacingAdd) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20f);
        String text = "first\nsecond\nthird";
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, 500)
                .setLineSpacing(spacingAdd, 1f)
                .setIncludePad(false)
                .build();
    }

    @Test
    public void lineBottomLeavesOutAddedSpacingExceptOnTheLastLine() {
        Layout layout = layout(10f);
        int last = layout.getLineCount() - 1;
        assertEquals(3, layout.getLineCount());

        assertEquals(layout.getLineBottom(0) - 10, LayoutLineUtils.getLineBottomNoSpacing(layout, 0));
        // getVisibleLineBottom on the middle line gives the same bottom minus 10.
        assertEquals(layout.getLineBottom(1) - 10, LayoutLineUtils.getVisibleLineBottom(layout, 1));
        // The last line's bottom is expected unchanged.
        assertEquals(layout.getLineBottom(last), LayoutLineUtils.getLineBottomNoSpacing(layout, last));
    }

    @Test
    public void withoutSpacingTheLineBottomIsTheLayoutsOwn() {
        Layout layout = layout(0f);
        assertEquals(layout.getLineBottom(0), LayoutLineUtils.getLineBottomNoSpacing(layout, 0));
    }
}
