package com.obtaren.qwnote.dinger;

/**
 * HOLD is undone by UNHOLD, and PAUSE by RESUME.
 */
public enum DingerDeviceTaskAction {
    /**
     * 开始
     */
    START,
    /**
     * 停止
     */
    STOP,
    /**
     * 暂停
     */
    PAUSE,
    /**
     * 恢复
     */
    RESUME,
    /**
     * 拦截
     */
    HOLD,
    /**
     * 解除拦截
     */
    UNHOLD
}
