package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import com.alibaba.android.dingtalkbase.widgets.richedit.span.ItalicSpan;

import unnamed.ToggleSpanEffect;

/**
 * A ToggleSpanEffect that handles italic.
 */
public class ItalicEffect extends ToggleSpanEffect<ItalicSpan> { }
