/*
 * Stand-in for the security-guard SDK's IFCActionCallback (the maker's device-security and anti-bot service,
 * not served). Told how the anti-bot flow for a blocked request went.
 */
package com.alibaba.wireless.security.open.middletier.fc;

import java.util.HashMap;

public interface IFCActionCallback {
    void onPreAction(long sessionId, boolean hasUi);

    void onAction(long sessionId, FCAction.FCMainAction mainAction, long subActions, HashMap contextMap);
}
