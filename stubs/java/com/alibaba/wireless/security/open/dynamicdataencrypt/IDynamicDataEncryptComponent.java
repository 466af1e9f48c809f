/*
 * Stand-in for the security-guard SDK's IDynamicDataEncryptComponent (the maker's device-security and anti-bot service,
 * not served). Encrypts and decrypts data bound to this install.
 */
package com.alibaba.wireless.security.open.dynamicdataencrypt;

import com.alibaba.wireless.security.open.SecException;

public interface IDynamicDataEncryptComponent {
    String dynamicEncryptDDp(String data) throws SecException;

    String dynamicDecryptDDp(String data) throws SecException;
}
