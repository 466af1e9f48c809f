package com.dingtalk.aladdin.jni;

/**
 * What a route (UriOpen) is used for: unspecified, the main connection, or the backup request.
 */
public enum Scene {
    KUNSPECIFICADDRESS,
    KMAINADDRESS,
    KBACKUPREQUESTADDRESS
}
