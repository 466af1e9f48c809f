/*
 * Sends usability events for the markdown to line info step under module "IM" and event
 * "markdown_to_lineinfo". Each of the four methods checks a gray switch first and does nothing
 * when it is off; otherwise it reports a start, success or failure tagged with the caller's
 * uniqueId.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.utils;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.doraemon.usability.ZeroUsability;

import java.util.HashMap;

import unnamed.MapHelper;
import unnamed.PairMaps;

public class RichTextMonitorUtil {
  public static final String MODULE = "IM";
  public static final String EVENT_NAME = "markdown_to_lineinfo";

  public static void reportFallback(String uniqueId, String msgVersion, String reason) {
    if (!BaseGrayUtil.isMarkdownLineInfoStatisticEnabled()) {
      return;
    }
    // A fallback is reported as a failure of kind "fallback" with the caller's reason, and
    // msgVersion is sent under the key minSupportVersion.
    ZeroUsability.reportFail(MODULE, EVENT_NAME, "fallback", reason, PairMaps.newMapOfPairs("uniqueId",
        uniqueId, "minSupportVersion", msgVersion));
  }

  public static void reportError(String uniqueId, Throwable th) {
    if (!BaseGrayUtil.isMarkdownLineInfoStatisticEnabled()) {
      return;
    }
    // Only the throwable's simple class name is sent as the reason, not its message or stack.
    ZeroUsability.reportFail(MODULE, EVENT_NAME, "error", th.getClass().getSimpleName(),
        MapHelper.singletonMap("uniqueId", uniqueId));
  }

  public static void reportStart(String uniqueId) {
    if (!BaseGrayUtil.isMarkdownLineInfoStatisticEnabled()) {
      return;
    }
    HashMap<String, String> extension = new HashMap
        <>();
    extension.put("uniqueId", uniqueId);
    ZeroUsability.reportStart(MODULE, EVENT_NAME, extension);
  }

  public static void reportSuccess(String uniqueId) {
    if (!BaseGrayUtil.isMarkdownLineInfoStatisticEnabled()) {
      return;
    }
    HashMap<String, String> extension = new HashMap<>();
    extension.put("uniqueId", uniqueId);
    ZeroUsability.reportSuccess(MODULE, EVENT_NAME, extension);
  }
}
