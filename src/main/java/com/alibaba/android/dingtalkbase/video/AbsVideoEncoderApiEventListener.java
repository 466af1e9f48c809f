/*
 * Abstract ApiEventListener base that carries an EncodeControl reference, exposed both as a public
 * field and through a getter and setter, for subclasses to use.
 */
package com.alibaba.android.dingtalkbase.video;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.EncodeControl;

public abstract class AbsVideoEncoderApiEventListener<T> implements ApiEventListener<T> {
    public EncodeControl encoder;

    public EncodeControl getEncoder() {
        return this.encoder;
    }

    public void setEncoder(EncodeControl encoder) {
        this.encoder = encoder;
    }
}
