package com.alibaba.android.dingtalkbase.skin.nvwa;

import java.util.List;

/**
 * The skin config's "root" object as NvWa delivers it (SkinNvWaResourceManager.parseConfig reads it
 * with FastJson): one entry per skin group.
 */
public class NvWaData {
    public List<NvWaSkinEntry> entries;
}
