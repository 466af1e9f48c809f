/*
 * Base for message listeners: subclasses must implement onMessagesReceived, which takes a non-null
 * collection of received messages.
 */
package com.alibaba.wukong.im;

import java.util.Collection;

import android.annotation.NonNull;

public abstract class AbsMessageListener implements MessageListener {
    public abstract void onMessagesReceived(@NonNull Collection<? extends Message> collection);
}
