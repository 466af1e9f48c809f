package com.alibaba.wukong.push;

import java.util.List;

import unnamed.PushListener;

/**
 * Sync Push listener
 */
public abstract class WKSyncPushListener implements PushListener {
    /**
     * {@link CustomSyncData} 自定义可靠消息监听回调
     *
     * @param messages 自定义同步消息
     */
    public void onSyncMessages(List<CustomSyncData> messages) {
    }
}
