/*
 * Strikethrough toggle: ToggleSpanEffect bound to StrikethroughSpan, adding no behaviour.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import com.alibaba.android.dingtalkbase.widgets.richedit.span.StrikethroughSpan;

import unnamed.ToggleSpanEffect;

public class StrikethroughEffect extends ToggleSpanEffect<StrikethroughSpan> {
}
