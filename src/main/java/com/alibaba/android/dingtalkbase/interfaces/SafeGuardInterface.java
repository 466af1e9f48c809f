/*
 * Base for a guard component with do-nothing defaults: it is never guarded, events are ignored,
 * and each call returns a new empty info map, so subclasses override only what they need.
 */
package com.alibaba.android.dingtalkbase.interfaces;

import java.util.HashMap;

public abstract class SafeGuardInterface {

    public final static String RISK_CODE_PRIMARY = "10010";
    public final static String RISK_CODE_SECONDARY = "10011";

    public Object guardObject = null;
    public String guardMessage = "";

    public boolean isGuarded() {
        return false;
    }

    public void handleGuardEvent(String message) {
    }

    public HashMap<String, String> getGuardInfo() {
        return new HashMap<>();
    }
}
