package com.alibaba.android.dingtalkbase.pad;

import java.util.List;

/**
 * A stored pad device list (the pad confirmation black list): the brands and models it names, as
 * PadManager reads it back from its JSON preference.
 */
public class PadConfigList {

    public List<String> brandList;

    public List<String> modelList;
}
