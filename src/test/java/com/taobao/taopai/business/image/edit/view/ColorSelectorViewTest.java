/*
 * Builds the color selector from the application context alone and checks selection through its
 * child swatches. Setting the listener reports the currently checked swatch at once, so the first
 * report is the first swatch's color. A click on the third swatch then moves the check there and
 * adds its color as the latest report.
 */
package com.taobao.taopai.business.image.edit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorSelectorViewTest {

    @Test
    public void tappingASwatchChecksItAloneAndReportsItsColor() {
        ColorSelectorView selector = new ColorSelectorView(RuntimeEnvironment.getApplication());
        List<Integer> reported = new ArrayList<>();
        selector.setOnColorCheckedListener(reported::add);

        ColorView first = (ColorView) selector.getChildAt(0);
        ColorView third = (ColorView) selector.getChildAt(2);
        // This report exists before any click, so it comes from setting the listener.
        assertEquals(first.getColor(), (int) reported.get(0));
        assertTrue(first.isChecked());

        third.performClick();

        assertTrue(third.isChecked());
        assertFalse(first.isChecked());
        assertEquals(third.getColor(), (int) reported.get(reported.size() - 1));
    }
}
