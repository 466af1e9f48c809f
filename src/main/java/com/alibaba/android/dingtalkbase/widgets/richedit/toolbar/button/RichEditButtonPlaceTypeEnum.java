package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

/**
 * Where a rich-edit toolbar button is shown.
 */
public enum RichEditButtonPlaceTypeEnum {
    NormalOnly, FullscreenOnly
}
