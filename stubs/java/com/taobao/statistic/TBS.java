/*
 * Stand-in for the user-tracking SDK's TBS facade (com.taobao.statistic, the maker's analytics
 * SDK, not served by any registry). Only the control-click event the image flow reports is here;
 * it is handed on to the UT analytics stand-in's default tracker as a control hit.
 */
package com.taobao.statistic;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class TBS {

    public static class Adv {

        /**
         * A click on control controlName of page pageName; each kv is "key=value" (a kv without
         * '=' is a key with an empty value).
         */
        public static void ctrlClicked(String pageName, CT type, String controlName, String... kvs) {
            UTHitBuilders.UTControlHitBuilder builder =
                new UTHitBuilders.UTControlHitBuilder(pageName, type.name() + "-" + controlName);
            if (null != kvs) {
                for (String kv : kvs) {
                    if (null == kv) {
                        continue;
                    }
                    int eq = kv.indexOf('=');
                    if (eq < 0) {
                        builder.setProperty(kv, "");
                    } else {
                        builder.setProperty(kv.substring(0, eq), kv.substring(eq + 1));
                    }
                }
            }
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }
}
