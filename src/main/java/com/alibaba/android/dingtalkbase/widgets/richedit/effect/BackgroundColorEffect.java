/*
 * Value-based effect tied to BackgroundColorSpan; Effect.collectSpans reads this type argument to
 * find the span class.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import com.alibaba.android.dingtalkbase.widgets.richedit.span.BackgroundColorSpan;

import unnamed.ValueSpanEffect;

public class BackgroundColorEffect extends ValueSpanEffect<BackgroundColorSpan> {

}
