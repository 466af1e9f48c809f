/*
 * Underline toggle: ToggleSpanEffect bound to UnderlineSpan, adding no behaviour.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import com.alibaba.android.dingtalkbase.widgets.richedit.span.UnderlineSpan;

import unnamed.ToggleSpanEffect;

public class UnderlineEffect extends ToggleSpanEffect<UnderlineSpan> {
}
