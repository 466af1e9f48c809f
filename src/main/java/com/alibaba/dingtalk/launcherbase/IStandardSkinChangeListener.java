package com.alibaba.dingtalk.launcherbase;

import com.alibaba.android.dingtalkbase.skin.CustomSkinObject;

/**
 * Told when the app's standard skin changes.
 */
public interface IStandardSkinChangeListener {

    void onStandardSkinChanged(CustomSkinObject skinObject);
}
