/*
 * Value-based effect tied to AbsoluteSizeSpan; Effect.collectSpans reads this type argument to
 * find the span class.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import com.alibaba.android.dingtalkbase.widgets.richedit.span.AbsoluteSizeSpan;

import unnamed.ValueSpanEffect;

public class AbsoluteSizeEffect extends ValueSpanEffect<AbsoluteSizeSpan> {

}
