/*
 * Compares MinutesDurationFormatter.formatSeconds with the app's duration strings for a few second
 * counts, and expects null for a negative count.
 */
package com.obtaren.qwnote.saas.home.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.obtaren.qwnote.saas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MinutesDurationFormatterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void durationsPickTheLargestUnitsThatFit() {
        MinutesDurationFormatter formatter = MinutesDurationFormatter.INSTANCE;
        // 3725 s is 1 h, 2 min and 5 s; the string with hours and minutes leaves the seconds out.
        assertEquals(context.getString(R.string.qwennote_home_duration_hours_minutes, 1L, 2L),
                formatter.formatSeconds(context, 3725.0));
        // 3600 s is exactly 1 h, so the hours-only string is used.
        assertEquals(context.getString(R.string.qwennote_home_duration_hours, 1L),
                formatter.formatSeconds(context, 3600.0));
        // 0.2 s gives the 1-second string, not zero.
        assertEquals(context.getString(R.string.qwennote_home_duration_seconds, 1L),
                formatter.formatSeconds(context, 0.2));
        assertNull(formatter.formatSeconds(context, -1.0));
    }
}
