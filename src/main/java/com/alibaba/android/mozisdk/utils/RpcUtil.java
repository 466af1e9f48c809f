/*
 * Treats a null result code as success, as well as 200; any other code, such as 500 or 0, counts
 * as failure.
 */
package com.alibaba.android.mozisdk.utils;

public class RpcUtil {

  public static boolean isSuccessCode(Integer rCode) {
    return rCode == null || rCode == 200;
  }
}
