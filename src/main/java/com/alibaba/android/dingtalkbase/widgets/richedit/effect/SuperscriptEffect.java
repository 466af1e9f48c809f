/*
 * Superscript toggle: ToggleSpanEffect bound to SuperscriptSpan, adding no behaviour.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import com.alibaba.android.dingtalkbase.widgets.richedit.span.SuperscriptSpan;

import unnamed.ToggleSpanEffect;

public class SuperscriptEffect extends ToggleSpanEffect<SuperscriptSpan> {
}
