/*
 * Stand-in for the security-guard SDK's static data encryption component (the maker's
 * device-security service, not served): the calls its users make. The stand-in manager hands out
 * no component, so nothing implements it.
 */
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    byte[] staticBinarySafeEncrypt(int mode, String keyId, byte[] data);

    byte[] staticBinarySafeDecrypt(int mode, String keyId, byte[] data);
}
