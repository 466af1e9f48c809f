package com.alibaba.wukong.im;

import java.util.Collection;

import unnamed.NonNull4;

public abstract class AbsMessageListener implements MessageListener {
    public abstract void onMessagesReceived(@NonNull4 Collection<? extends Message> collection);
}
