package com.alibaba.android.dingtalkbase.skin.nvwa;

import java.util.Map;

/** A localized text of the NvWa config: language -> text (SkinGroup.i18Title, SkinItem.i18Name). */
public class NvWaI18nText {
    public Map<String, String> i18n;
}
