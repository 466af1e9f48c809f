package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar;

/**
 * What the rich-edit toolbar's trailing button shows.
 */
public enum RichEditToolbarMode {
    AUTO, NONE, SEND, ADD_APP
}
