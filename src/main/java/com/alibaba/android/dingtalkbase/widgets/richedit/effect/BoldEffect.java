/*
 * On/off effect tied to BoldSpan; Effect.collectSpans reads this type argument to find the span
 * class.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import com.alibaba.android.dingtalkbase.widgets.richedit.span.BoldSpan;

import unnamed.ToggleSpanEffect;

public class BoldEffect extends ToggleSpanEffect<BoldSpan> {

}
