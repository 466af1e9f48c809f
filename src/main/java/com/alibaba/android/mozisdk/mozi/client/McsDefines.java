/*
 * Holds the default scope name, "common", as a shared constant.
 */
package com.alibaba.android.mozisdk.mozi.client;

public class McsDefines {

  public static final String DEFAULT_SCOPE = "common";

}
