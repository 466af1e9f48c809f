/*
 * Base for native-object wrappers: handle and parentHandle start at -1, and a wrapper counts as
 * valid only when both are positive. finalize calls release, so an object that was never released
 * is freed at garbage collection.
 */
package com.taobao.android.librace;

import unnamed.Failures;

public abstract class BaseHandle {

    public long handle = -1;
    public long parentHandle = -1;

    public void checkValid(){
        if(isValid()){
            return;
        }
        Failures.fail("race handler error");
    }

    public long getHandle(){
        return handle;
    }

    public boolean isValid(){
        return (handle > 0 && parentHandle > 0);
    }

    public void release(){
        handle = -1;
    }

    public void setHandle(long handle){
        this.handle = handle;
    }

    @Override
    public void finalize(){
        release();
    }
}
