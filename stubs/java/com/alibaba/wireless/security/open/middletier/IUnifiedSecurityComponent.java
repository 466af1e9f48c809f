/*
 * Stand-in for the security-guard SDK's IUnifiedSecurityComponent (the maker's device-security and anti-bot service,
 * not served). Signs requests with device security factors.
 */
package com.alibaba.wireless.security.open.middletier;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;
import java.util.Map;

public interface IUnifiedSecurityComponent {
    void init(Map<String, Object> params) throws SecException;

    HashMap<String, String> getSecurityFactors(Map<String, Object> params) throws SecException;
}
