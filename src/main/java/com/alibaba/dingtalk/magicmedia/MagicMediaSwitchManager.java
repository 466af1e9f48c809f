/*
 * Keeps one lazily created process-wide manager holding a switch provider set through setProvider;
 * hasProvider reports whether one is set, and isEnabled as written returns false without reading
 * it.
 */
package com.alibaba.dingtalk.magicmedia;

/**
 * Magic Media 总开关管理类
 * */
public class MagicMediaSwitchManager {

    public BaseMagicMediaSwitchProvider provider;

    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully built instance.
     */
    public static volatile MagicMediaSwitchManager instance;

    public static MagicMediaSwitchManager getInstance() {
        if (instance == null) {
            synchronized (MagicMediaSwitchManager.class) {
                if (instance == null) {
                    instance = new MagicMediaSwitchManager();
                }
            }
        }

        return instance;
    }

    public void setProvider(BaseMagicMediaSwitchProvider provider) {
        this.provider = provider;
    }


    public boolean hasProvider() {
        return provider != null;
    }

    /**
     * @return 获取 Magic Media 模块的开启状态
     * */
    public boolean isEnabled() {
        return false;
    }

}
