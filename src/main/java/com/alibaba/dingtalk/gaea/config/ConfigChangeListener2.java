package com.alibaba.dingtalk.gaea.config;

import com.alibaba.doraemon.Doraemon;

import unnamed.ExceptionHelper3;
import unnamed.PresentationCallback;
import unnamed.yo8;

public abstract class ConfigChangeListener2 implements PresentationCallback {
    @Override
    public void onResult(@yo8 String module, @yo8 String key, @yo8 String value) {
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            ExceptionHelper3.fail("this method is Deprecated");
        }
    }

    public abstract void onConfigChanged(@yo8 String module, @yo8 String key);
}
