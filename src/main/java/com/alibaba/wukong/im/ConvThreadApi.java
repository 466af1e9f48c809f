package com.alibaba.wukong.im;

import java.util.List;

import unnamed.ConvThreadsResponse;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback15;

public interface ConvThreadApi {
    /**
     * 订阅或取消订阅thread
     *
     * @param cid 会话id
     * @param threadId 要进行订阅或取消订阅操作的threadId
     * @param subType 订阅类型
     * @param callback 回调函数
     */
    void subscribe(String cid, String threadId, ConvThreadObject.SubscribeType subType, @Nullable ResultCallback15<Long> callback);

    /**
     * 获取Thread的消息会话, 用于展示 Thread 中的消息列表
     *
     * @param threadUuid 订阅的话题id
     * @param callback 回调函数，返回Thread的会话内容
     */
    void getThreadConversation(String threadUuid,
            @NonNull ResultCallback15<ThreadConversationModel> callback);

    /**
     * 话题会话隐藏
     *
     * @param threadUuids 需要隐藏的threads
     * @param enable 是否隐藏
     * @param callback ResultCallback15
     */
    void setThreadsHidden(final List<String> threadUuids, final boolean enable,
            @Nullable final ResultCallback15<Void> callback);

    /**
     * 清空话题中的全部消息
     *
     * @param threadUuid 需要清空的threadId
     * @param callback ResultCallback15
     */
    void clearThread(String threadUuid, @Nullable ResultCallback15<Void> callback);

    /**
     * 订阅话题
     *
     * @param threadUuids 订阅的话题列表
     * @param subMode 订阅类型/模式
     * @param enable 订阅类型
     * @param callback 回调函数
     */
    void subscribeThreads(List<String> threadUuids, String subMode,
            ConvThreadObject.SubscribeType enable, ResultCallback15<Void> callback);

    /**
     * 注册话题事件监听器
     */
    void addThreadListener(ConvThreadListener listener);

    /**
     * Both ids are required. The thread is returned as a ConvThreadObject, and the callback may be
     * null.
     */
    void getThread(String conversationId, String threadUuid,
            @Nullable ResultCallback15<ConvThreadObject> callback);

    /**
     * Same signature as getThread, so the method name alone decides which call is made.
     */
    void getThreadFromServer(String conversationId, String threadUuid,
            @Nullable ResultCallback15<ConvThreadObject> callback);

    /**
     * The count is delivered as a boxed Integer through a callback that may be null.
     */
    void getThreadCount(String conversationId, @Nullable ResultCallback15<Integer> callback);


    /**
     * Acts on a single thread. subscribeThreads and unsubscribeThreads take a list of thread uuids
     * instead.
     */
    void updateSubscribeType(String conversationId, String threadUuid,
            ConvThreadObject.SubscribeType subscribeType,
            @Nullable ResultCallback15<Void> callback);
    
    /**
     * cursor and limit select one page of the thread's messages. The callback may be null.
     */
    void fetchThreadMessages(final String threadUuid, final long cursor, final int limit, @Nullable final ResultCallback15<ConvThreadsResponse> callback);

    void getThreadInfo(String conversationId, String threadUuid, @Nullable ResultCallback15<ConvThreadObject> callback);


    /**
     * 移除话题事件监听器
     */
    void removeThreadListener(ConvThreadListener listener);

    /**
     * 取消订阅话题
     *
     * @param threadUuids 订阅的话题列表
     * @param subMode 订阅类型/模式
     * @param enable 订阅类型
     * @param callback 回调函数
     */
    void unsubscribeThreads(List<String> threadUuids, String subMode,
            ConvThreadObject.SubscribeType enable, ResultCallback15<Void> callback);

    /**
     * 上报话题的时间戳
     */
    void setThreadReadTime(String conversationId, String threadUuid, long timestamp, @Nullable ResultCallback15<Void> callback);

}
