/*
 * A request callback that maps the raw result T to V with convertDo and passes it to an
 * ApiEventListener. Errors pass through with the throwable dropped. The post methods deliver an
 * already converted value, a progress update or an error directly on the calling thread.
 */
package com.alibaba.android.dingtalkbase.rpc;

//成功回调返回具体的业务数据
public abstract class RPCRequsetHandlerExt<T, V> extends RequestCallback<T> {
    ApiEventListener<V> mListener;

    public RPCRequsetHandlerExt(ApiEventListener<V> listener) {
        mListener = listener;
    }

    public abstract V convertDo(T result);

    @Override
    public void onException(String errCode, String errMsg, Throwable throwable) {
        if (mListener != null) {
            mListener.onException(errCode, errMsg);
        }
    }

    @Override
    public void onLoadSuccess(T result) {
        if (mListener != null) {
            mListener.onSuccess(convertDo(result));
        }
    }

    /**
     * Skips convertDo, so the value must already be of the listener's type.
     */
    public void postData(V result) {
        mListener.onSuccess(result);
    }

    public void postException(String errCode, String errMsg) {
        onException(errCode, errMsg, null);
    }

    public void postProgress(int progress, V data) {
        mListener.onProgress(data, progress);
    }
}
