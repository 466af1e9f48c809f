package com.alibaba.android.dingtalkbase.skin.nvwa;

import java.util.List;

/** One skin group of the NvWa config: the group's data and its skins' entries. */
public class NvWaSkinEntry {
    public NvWaSkinGroup data;
    public List<NvWaSkinItemEntry> entries;
}
