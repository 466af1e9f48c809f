/*
 * Subscript toggle: ToggleSpanEffect bound to SubscriptSpan, adding no behaviour.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import com.alibaba.android.dingtalkbase.widgets.richedit.span.SubscriptSpan;

import unnamed.ToggleSpanEffect;

public class SubscriptEffect extends ToggleSpanEffect<SubscriptSpan> {
}
