/*
 * Wraps a native scene-recognition instance created under a parent engine handle; native code
 * reports each result as a package name through the listener, and release frees the instance only
 * once.
 */
package com.taobao.android.librace;

import androidx.annotation.Keep;

public class AlgRecognizeScene extends BaseHandle {

    public interface CallBackListener{
        @Keep
        void onCallBack(String packageName);
    }

    public CallBackListener listener;

    public AlgRecognizeScene(long parent,CallBackListener listener){
        parentHandle = parent;
        this.listener = listener;
        handle = nInit(parent,this.listener);
    }

    @Override
    public void release(){
        if(isValid()){
            nRelease(handle);
        }
        // Reset even when invalid, so later isValid calls return false and a second release or
        // finalize skips nRelease.
        handle = -1;
    }

    public void setParams(int key,float val,int size){
        nSetParams(handle,key,val,size);
    }

    private native void nSetParams(long handle,int key,float val,int size);
    private native long nInit(long handle, Object listener);
    private native void nRelease(long handle);
}
