package com.alibaba.wukong.push;

import java.util.List;

import unnamed.PushListener;

/**
 * Push listener
 */
public abstract class WKPushListener implements PushListener {

    /**
     * {@link CustomData} 自定义透传消息监听回调
     *
     * @param messages 自定义透传消息
     */
    public void onMessages(List<CustomData> messages) {
    }
}
