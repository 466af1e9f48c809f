/*
 * Stand-in for the Aliyun OSS Android SDK (not served by a public registry as a usable artifact here):
 * only the members the app calls; OSSClient does a real signed PUT of one object over OkHttp.
 */
package com.alibaba.sdk.android.oss;

/** A failure on this side (network, file, credentials). */
public class ClientException extends Exception {
    public ClientException(String message) { super(message); }
    public ClientException(String message, Throwable cause) { super(message, cause); }
}
