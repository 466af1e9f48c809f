package com.alibaba.android.dingtalkbase.widgets.richedit.action;

/**
 * What the rich editor's custom paste handler reports about the clipboard. No reader takes a
 * member of it yet: the handler only hands it over.
 */
public class ClipboardInfo {
}
