/*
 * Forwards debug, error, info and warning messages to QNTrace under the fixed module name
 * "QNWebView". The tag and message are passed through unchanged.
 */
package com.obtaren.qwnote.webview.utils;

import com.obtaren.qwnote.base.api.QNTrace;

public final class QNWebViewTrace {

  private static final String MODULE = "QNWebView";

  public static final QNWebViewTrace INSTANCE = new QNWebViewTrace();

  private QNWebViewTrace() {}

  public static final void d(String tag, String message) {
    QNTrace.d(MODULE, tag, message);
  }

  public static final void e(String tag, String message) {
    QNTrace.e(MODULE, tag, message);
  }

  public static final void i(String tag, String message) {
    QNTrace.i(MODULE, tag, message);
  }

  public static final void w(String tag, String message) {
    QNTrace.w(MODULE, tag, message);
  }
}
