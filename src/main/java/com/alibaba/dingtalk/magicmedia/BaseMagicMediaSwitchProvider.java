package com.alibaba.dingtalk.magicmedia;

/**
 * Magic Media 总开关数据提供类
 * */
public abstract class BaseMagicMediaSwitchProvider {

    /**
     * 获取 Magic Media 总开关的开启状态
     * */
    public boolean isSwitchEnabled() {
        // Defaults to on and, below, to not forced; subclasses override both to supply real state.
        return true;
    }


    /**
     * 获取 Magic Media 总开关的控制状态
     */
    public boolean isSwitchForced() {
        return false;
    }
}
