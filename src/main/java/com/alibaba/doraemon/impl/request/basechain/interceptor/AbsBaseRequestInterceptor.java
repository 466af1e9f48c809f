/*
 * Base for interceptors in a request chain. Each interceptor holds a single successor, set through
 * setNext, and next() hands the request and delivery on to it. The class also offers error-level
 * trace logging and picks the worker thread a request will run on.
 */
package com.alibaba.doraemon.impl.request.basechain.interceptor;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.impl.request.InputStreamRequest;
import com.alibaba.doraemon.impl.request.RequestThreadFactory;
import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.basechain.IRequestInterceptor;
import com.alibaba.doraemon.impl.request.http.chain.RequestChainException;

import android.annotation.NonNull;

public abstract class AbsBaseRequestInterceptor implements IRequestInterceptor {

    private static final String TRACE_TAG = "request";
    private IRequestInterceptor next;

    @Override
    public void next(@NonNull InputStreamRequest request, ResponseDelivery delivery) throws VolleyError {
        // Calling next on the last link throws RequestChainException, so the final interceptor
        // must finish the request itself.
        if (next == null) {
            throw new RequestChainException("has no next, check chain");
        }
        next.interceptor(request, delivery);
    }

    public void setNext(IRequestInterceptor next) {
        this.next = next;
    }

    /**
     * 临时跟踪信息打印
     */
    public void traceInfo( String info){
        DoraemonLog.outLogError(TRACE_TAG,info);
    }

    public com.alibaba.doraemon.threadpool.Thread fetchThreadWillRunningOn(@NonNull final VolleyRequest<?> request){
        // Huge downloads go to a dedicated download thread; other requests get a thread chosen by
        // URL, both at IMMEDIATE priority.
        if (request.getRequest() != null && request.getRequest().isHugeDownload()) {
            return  RequestThreadFactory.getHugeDownloadThread(Priority.IMMEDIATE);
        }else{
            return RequestThreadFactory.getRequestThread(request.getUrl(),Priority.IMMEDIATE);
        }
    }

}
