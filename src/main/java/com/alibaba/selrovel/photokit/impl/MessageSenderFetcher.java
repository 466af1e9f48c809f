/*
 * Supplies a MessageSenderImpl as a Doraemon artifact. init throws away the instance built in the
 * constructor and makes a new one from the base context, and later getArtifact calls return that
 * new one.
 */
package com.alibaba.selrovel.photokit.impl;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class MessageSenderFetcher implements ArtifactFetcher {

    private MessageSenderImpl mMessageSender;

    public MessageSenderFetcher(Context context) {
        mMessageSender = new MessageSenderImpl(context);
    }

    @Override
    public Object getArtifact() {
        return mMessageSender;
    }

    @Override
    public void init(Context baseContext) {
        mMessageSender = new MessageSenderImpl(baseContext);
    }

}
