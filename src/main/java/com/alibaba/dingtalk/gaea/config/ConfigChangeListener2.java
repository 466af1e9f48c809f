/*
 * Base change listener: subclasses receive changes through onConfigChanged, while the inherited
 * three-argument onResult callback does nothing in release mode and otherwise reports through
 * ExceptionHelper3.fail that it is deprecated.
 */
package com.alibaba.dingtalk.gaea.config;

import com.alibaba.doraemon.Doraemon;

import unnamed.ExceptionHelper3;
import unnamed.PresentationCallback;
import android.annotation.Nullable;

public abstract class ConfigChangeListener2 implements PresentationCallback {
    @Override
    public void onResult(@Nullable String module, @Nullable String key, @Nullable String value) {
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            ExceptionHelper3.fail("this method is Deprecated");
        }
    }

    public abstract void onConfigChanged(@Nullable String module, @Nullable String key);
}
