package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import com.alibaba.android.dingtalkbase.widgets.richedit.span.ForegroundColorSpan;

import unnamed.ValueSpanEffect;

/**
 * A ValueSpanEffect that sets the foreground text color.
 */
public class ForegroundColorEffect extends ValueSpanEffect<ForegroundColorSpan> { }
