package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

/**
 * How spans are collected for a selection: by their span flags, only spans covering exactly the selection, or only spans strictly inside it.
 */
public enum SpanCollectMode {
    SPAN_FLAGS, EXACT, EXCLUSIVE
}
