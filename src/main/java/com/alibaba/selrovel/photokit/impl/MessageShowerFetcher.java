/*
 * Doraemon artifact fetcher that holds a single MessageShowerImpl. It is built from the
 * constructor's context and rebuilt by init from the base context, so getArtifact returns
 * whichever instance was created last.
 */
package com.alibaba.selrovel.photokit.impl;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;
import com.alibaba.laiwang.photokit.impl.MessageShowerImpl;

public class MessageShowerFetcher implements ArtifactFetcher {
    private MessageShowerImpl mMessageShower;

    public MessageShowerFetcher(Context context) {
        mMessageShower = new MessageShowerImpl(context);
    }

    @Override
    public Object getArtifact() {
        return mMessageShower;
    }

    @Override
    public void init(Context baseContext) {
        mMessageShower = new MessageShowerImpl(baseContext);
    }

}
