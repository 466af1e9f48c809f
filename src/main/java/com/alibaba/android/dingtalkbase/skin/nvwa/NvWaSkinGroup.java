package com.alibaba.android.dingtalkbase.skin.nvwa;

/** A skin group's data in the NvWa config: its id and its localized title. */
public class NvWaSkinGroup {
    public String groupId;
    public NvWaI18nText i18nTitle;
}
