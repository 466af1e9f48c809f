/*
 * Checks how a badge in number mode normalizes its text: a count above ninety-nine is capped to
 * "99+", and a small count passes through unchanged.
 */
package com.alibaba.android.dingtalkui.bubble;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DtRedViewTest {

    @Test
    public void aNumberBadgeAboveNinetyNineShowsNinetyNinePlus() {
        DtRedView badge = new DtRedView(RuntimeEnvironment.getApplication());
        badge.setTextType(DtRedView.TYPE_NUMBER);

        badge.setText("120");
        assertEquals("99+", badge.normalizeText());

        // The same badge is reused, so this also shows that the cap from the earlier large value
        // does not stick.
        badge.setText("7");
        assertEquals("7", badge.normalizeText());
    }
}
