package com.alibaba.dalrinia.core;

/**
 * What a chat content subscription offers besides closing: ending the subscription on the native
 * side (ChatContentSubscription implements it).
 */
public interface ChatContentSubscriptionInterface {
    void shutdown();
}
