/*
 * Base class for pluggable module interfaces. A single flag, true unless set otherwise, records
 * whether an implementation is registered and is read through both hasImpl and isEmpty; init and
 * onApplicationCreate are empty hooks for subclasses.
 */
package com.alibaba.android.dingtalkbase.interfaces;

import android.app.Application;

import unnamed.EmptyCheckable;

public class BaseInterface implements EmptyCheckable{

    private boolean mHasImpl = true;

    public BaseInterface(boolean hasImpl) {
        mHasImpl = hasImpl;
    }

    public BaseInterface() {

    }

    // 是否注册了实现
    public boolean hasImpl() {
        return !isEmpty();
    }

    public void setHasImpl(boolean hasImpl) {
        mHasImpl = hasImpl;
    }

    @Override
    public boolean isEmpty() {
        return !mHasImpl;
    }
    /**
     * to initialize this Interface
     */
    public void init(Application application) {
    }

    /**
     * Framework Life-Cycle Hook
     */
    public void onApplicationCreate() {
    }

}
