package com.alibaba.android.dingtalkbase.skin.nvwa;

/** One skin of a group in the NvWa config: the config entry's id and the skin's data. */
public class NvWaSkinItemEntry {
    public long entryId;
    public NvWaSkinItem data;
}
