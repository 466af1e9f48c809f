/*
 * A request callback that forwards results and errors unchanged to an ApiEventListener, dropping
 * the throwable. The post methods feed the same paths directly on the calling thread, so a result
 * or error can be delivered without a network response.
 */
package com.alibaba.android.dingtalkbase.rpc;

@Deprecated
public abstract class RPCRequestHandler<T> extends RequestCallback<T> {
    ApiEventListener<T> mListener;

    public RPCRequestHandler(ApiEventListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onException(String errCode, String errMsg, Throwable throwable) {
        if (mListener != null) {
            mListener.onException(errCode, errMsg);
        }
    }

    @Override
    public void onLoadSuccess(T result) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    public void postData(T result) {
        onLoadSuccess(result);
    }

    public void postException(String errCode, String errMsg) {
        onException(errCode, errMsg, null);
    }

    /**
     * The argument order is swapped on the way through: the listener receives the data first, then
     * the progress value.
     */
    public void postProgress(int progress, T data) {
        if (mListener != null) {
            mListener.onProgress(data, progress);
        }
    }
}
