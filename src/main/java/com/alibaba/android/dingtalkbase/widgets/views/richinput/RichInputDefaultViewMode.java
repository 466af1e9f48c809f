package com.alibaba.android.dingtalkbase.widgets.views.richinput;

/**
 * What RichInputDefaultView shows: the text area with its buttons (Normal), or the hold-to-talk
 * bar with the keyboard button (Voice).
 */
public enum RichInputDefaultViewMode {
    Normal,
    Voice
}
