/*
 * Enumerates feature modules, each bound to a fixed lowercase key string returned by getValue.
 */
package com.alibaba.android.dingtalk.config.base.constant;

import android.annotation.NonNull;

public enum Module {
    IM("im"),
    HYBRID("hybrid"),
    DING("ding"),
    CUSTOMIZE("customize"),
    SCAN("scan"),
    CONTACT("contact"),
    CSPACE("cspace"),
    GENERAL("general"),
    SEARCH("search"),
    LIVE("live"),
    I18N("i18n"),
    /**
     * Several keys differ from the constant names, for example TELE_CONF gives "conf" and
     * CALENDAR_CONFIG gives "lippi-calendar", so code needing the key must use getValue rather
     * than name().
     */
    TELE_CONF("conf"),
    SWORK("swork"),
    DOC("doc"),
    SDEVICE("sdevice"),
    HOLMES("holmes"),
    CMAIL("mail"),
    CIRCLE("circle"),
    FLASHMINUTES("flashminutes"),
    CALENDAR_CONFIG("lippi-calendar"),
    GAEA("gaea"),
    PERSONAL("personal"),
    GUIDE("guide");
    
    @NonNull
    private final String value;

    private Module(String str) {
        this.value = str;
    }

    @NonNull
    public final String getValue() {
        return this.value;
    }
}
