/*
 * Checks that an AnalyticsProxy whose listener is cleared to null takes an alarm without throwing,
 * and afterwards reports usage as not allowed.
 */
package com.alibaba.wukong.analytics;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM SDK's gateway to the analytics service. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsProxyTest {

    @Test
    public void withNoAnalyticsServiceAnAlarmIsDroppedAndUsageIsNotAllowed() {
        AnalyticsProxy proxy = new AnalyticsProxy();
        // A null listener stands for the missing analytics service; sendAlarm must still return
        // normally.
        proxy.setListener(null);
        WKAlarm alarm = new WKAlarm();
        alarm.module = "sync";
        alarm.code = 510;

        proxy.sendAlarm(alarm);

        assertFalse(proxy.isUsageAllowed());
    }
}
