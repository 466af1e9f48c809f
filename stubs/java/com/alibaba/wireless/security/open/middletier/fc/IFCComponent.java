/*
 * Stand-in for the security-guard SDK's IFCComponent (the maker's device-security and anti-bot service,
 * not served). The anti-bot flow for requests a gateway blocked.
 */
package com.alibaba.wireless.security.open.middletier.fc;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

public interface IFCComponent {
    void setUp(Context context, HashMap<String, Object> params) throws SecException;

    boolean needFCProcessOrNotV2(int responseCode, String url) throws SecException;

    void processFCContentV2(String url, IFCActionCallback callback) throws SecException;

    String getFCPluginVersion() throws SecException;
}
