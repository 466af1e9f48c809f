/*
 * Stand-in for the AMap location SDK's support layer, SecurityUtils (the maker's location engine, not
 * served). Encodes stored identifiers through the ISecurity the host set (plain when none).
 */
package com.amap.location.support.util;

import com.amap.location.support.AmapContext;
import com.amap.location.support.security.ISecurity;

public class SecurityUtils {
    public static String encode(String text) {
        ISecurity security = AmapContext.getSecurity();
        return security == null || text == null ? text : security.encode(text);
    }

    public static String decode(String text) {
        ISecurity security = AmapContext.getSecurity();
        return security == null || text == null ? text : security.decode(text);
    }
}
