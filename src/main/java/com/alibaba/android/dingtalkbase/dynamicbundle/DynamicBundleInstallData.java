package com.alibaba.android.dingtalkbase.dynamicbundle;

import java.util.List;

/**
 * The payload of a DynamicBundleInstallTask: the names of the dynamic bundles (split modules) to
 * install.
 */
public class DynamicBundleInstallData {
    public List<String> bundleNameList;

    public DynamicBundleInstallData(List<String> bundleNameList) {
        this.bundleNameList = bundleNameList;
    }
}
