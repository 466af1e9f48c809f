/*
 * Wraps one InputStreamRequest in a request object that moves through the RequestState lifecycle
 * and routes the work by URL scheme to an lwp, http, file, content, cache, data, thumb or video
 * dispatcher, or to a RequestChain. start() hands the request to the Volley queue and moves it to
 * Waiting. trigger() passes it to the queue's launch, and launch() picks a path: the chain, a
 * level-2 memory bitmap hit, or a scheme dispatcher. The listeners wired in the constructor turn
 * results and errors into a Response and pass it to sendResponse(), which stores it and notifies
 * the queue. deliver() then hands that response to the receiver and closes its body. Pause and
 * group flags gate each step, and the static sLwpRequests list, shared by every instance, tracks
 * in-flight lwp work so that clearProtocolRequest can fail it.
 */
package com.alibaba.doraemon.impl.request;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.impl.request.basechain.RequestChain;
import com.alibaba.doraemon.impl.request.basechain.RequestChannel;
import com.alibaba.doraemon.impl.request.load.DataRequest;
import com.alibaba.doraemon.impl.request.lwp.AuthCareController;
import com.alibaba.doraemon.impl.request.lwp.LwpDownGradeController;
import com.alibaba.doraemon.impl.request.model.IExtraInfo;
import com.alibaba.doraemon.lwp.LWPFileDownloader;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.AlternateKeyRequestSupport;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.MemoryCacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestCancelListener;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.RequestStatisticsListener;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.request.ResponseReceiverExt;
import com.alibaba.doraemon.request.RetryPolicy;
import com.alibaba.doraemon.request.UrlRewriter;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.doraemon.utils.UrlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ErrorLogger;
import unnamed.ListUtils2;
import unnamed.MainHandler3;

public class RequestClientV2 implements Request, DataRequest, AlternateKeyRequestSupport {

    /**
     * Header key and value that launch() puts into the synthesized response headers on a level-2
     * memory cache hit, so a receiver can tell the body came from memory and not from a
     * dispatcher.
     */
    public final static String DELIVERY_FROM    = "delivery_from";
    public final static String LEVEL2_MEMORY    = "level2_memory";
    
    /**
     * Used only in handleLWPToHttp, where the lwp session id is sent as "dd_sid=<id>" inside the
     * Cookie header of the downgraded http request.
     */
    private static final String HTTP_HEADER_KEY_COOKIE = "Cookie";
    private static final String LWP_COOKIE_KEY = "dd_sid";
    
    public static final String TAG = "RequestClientV2";
    
    /**
     * getState() exposes the ordinal, so the declaration order is part of the contract
     * (Composing=0 … Completed=5). resume() switches on these values, and isDead() treats
     * RequestFinsh and Completed as finished.
     */
    public enum RequestState {
        
        /**
         * 正在构造
         */
        Composing,
        
        /**
         * 请求构造完成，等待触发执行
         */
        Waiting,
        
        /**
         * 触发执行，等待请求提交给底层
         */
        Triggered,
        
        /**
         * 请求开始，异步的请求会处于此种状态
         */
        Started,
        
        /**
         * 请求完成，此时结果已经准备好，等待交付给Receiver
         */
        RequestFinsh,
        
        /**
         * 请求完成，结果交付给Receiver
         */
        Completed
    }
    
    /**
     * A shared placeholder that deliver() stores into mResponse when no response was recorded, so
     * onRequestFinsh gets a non-null Response. It reports failure with status 0 and has no body,
     * so the body-closing step in deliver() skips it. Its clone() returns null.
     */
    private static Response ERROR_RESPONSE = new Response() {
        
        @Override
        public boolean isSuccess() {
            return false;
        }
        
        @Override
        public long dataLength() {
            return 0;
        }
        
        @Override
        public int getStatusCode() {
            return 0;
        }
        
        @Override
        public Map<String, String> getResponseHeaders() {
            return null;
        }
        
        @Override
        public String getResponseHeader(String name) {
            return null;
        }
        
        @Override
        public String getErrorDescription() {
            return "v2 deliver response is null !";
        }
        
        @Override
        public RequestInputStream getResponseBody() {
            return null;
        }

		@Override
        public Response clone() {
	        return null;
        }
    };

    /**
     * Names of the groups this request belongs to. The group-wide operations pick their target
     * with ListUtils2.get(mGroups, 1), and cancelReqInGroup cancels the request once this list
     * becomes empty.
     */
    private List<String> mGroups = new ArrayList<String>();
    /**
     * Caller tags keyed by int. getTag returns null for a key that was never set.
     */
    private final SparseArray<Object> mTags = new SparseArray<Object>();
    /**
     * Only start() leaves Composing, and retry() resets the state to Composing so that start()
     * will run again.
     */
    private RequestState mState = RequestState.Composing;
    
    private Priority mPrority;
    /**
     * Written by sendResponse and deliverWithResponse, read by deliver and retry. Its body stream
     * is closed after delivery, on a cancelled delivery and before a retry.
     */
    protected volatile Response mResponse = null;
    
    /**
     * Set here only by handleLWPToHttp, lazily, to a one-retry policy. setRequestPolicy writes to
     * mRequest and leaves this field alone.
     */
    private RetryPolicy mRetryPolicy;
    /**
     * The underlying request, created in the constructor with a back reference to this object.
     * Almost every setter and getter delegates to it.
     */
    private InputStreamRequest mRequest = null;
    private ResponseReceiver mReceiver = null;
    /**
     * Set once by cancel() and never cleared. deliver, launch, trigger, retry, resumeInternal and
     * handleNonLWPAsync all stop early when it is true.
     */
    private volatile boolean mIsCancel;
    /**
     * Set by pauseRequset and cleared only in resumeInternal. resume() and bind2Request leave it
     * as it is.
     */
    private volatile boolean mIsPaused = false;
    /**
     * When true, launch, trigger and handleNonLWPAsync go ahead even while the request is paused.
     */
    private boolean mBinded2SomeReq = false;
    /**
     * Set by markHugeDownload. It selects the huge-download thread pools in place of the normal
     * request pools.
     */
    private boolean mIsHugeDownload = false;
    private String mPerfTag = "";
    private RequestCancelListener mRequestCancelListener;
    /**
     * Can only be changed while Composing; see setReadCacheOnly.
     */
    private boolean mIsReadCacheOnly = false;
    private boolean mIsMergeRequestEnable = true;
    /**
     * Starts as "http" and is overwritten by launch and handleNonLWP with the scheme family in
     * use. The constructor's listeners and cancel() remove mRequest from sLwpRequests only while
     * it is "lwp".
     */
    private volatile String mProtocol = "http";
    private List<String> mAlternateKeys;
    /**
     * Created on the first group pause. When it holds as many groups as mGroups, the whole request
     * is paused.
     */
    private List<String> mPausedGroup;
    private com.alibaba.doraemon.threadpool.Thread mDeliverThread;
    /**
     * Pool thread on which the http or async work was started. cancel() forwards its force flag to
     * it.
     */
    private com.alibaba.doraemon.threadpool.Thread mRunningThread = null;
    /**
     * Nanosecond timestamp taken at construction. getSequenceRequestUrl appends it as the "t"
     * query parameter to make the URL unique.
     */
    private long mCreateStamp = SystemClock.elapsedRealtimeNanos();
    
    /**
     * Shared by every instance and guarded by synchronizing on the list itself. launch() adds lwp
     * requests running in the main process. Each entry is removed on response, error, cancel or
     * lwp exception, so the list holds only lwp work still in flight.
     */
    static List<VolleyRequest> sLwpRequests = new ArrayList<VolleyRequest>(6);

    /**
     * Every outcome of mRequest funnels through these listeners. Both a success and an error end
     * in sendResponse, which moves the state to RequestFinsh.
     */
    public RequestClientV2(){
        
        mRequest = new InputStreamRequest();
        mRequest.setRequest(this);
        mRequest.setTag(mPerfTag);
        
        // An error still carries the server status and body when a network response exists, so a
        // receiver can read an error page. The VolleyError is attached as the response's
        // exception.
        mRequest.setErrorListener(new VolleyResponse.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // lwp请求结束后从列表中移除
                if ("lwp".equals(mProtocol)) {
                    synchronized (sLwpRequests) {
                        sLwpRequests.remove(mRequest);
                    }
                }
                NetworkResponse networkResponse = volleyError.networkResponse;
                // Stays 0 when the error carries no network response.
                int responseCode = 0;
                if (networkResponse != null) {
                    responseCode = networkResponse.statusCode;
                }
                Response response;
                if (networkResponse != null && networkResponse.data != null) {
                    PooledByteBuffer pooledByteBuffer = networkResponse.data;
                    // Wraps the whole pooled buffer as a stream. If no stream is produced, the
                    // response is built with length 0.
                    OutInputStream input = OutInputStream.fromPooledByteBuffer(pooledByteBuffer, pooledByteBuffer.size());
                    response = new RequestResponse(responseCode, volleyError.getLocalizedMessage(), input, input != null ? input.length() : 0, volleyError.networkResponse.headers);
                } else {
                    response = new RequestResponse(responseCode, volleyError.getLocalizedMessage());
                }
                ((RequestResponse) response).setException(volleyError);
                sendResponse(response);
            }
        });
        
        // Progress is forwarded only when a receiver is set. A success keeps the cache client and
        // this request inside the response.
        mRequest.setListener(new VolleyResponse.Listener<RequestInputStream>() {

            @Override
            public void onProgressChange(long progress, long total) {
                if (mReceiver != null) {
                    mReceiver.onProgressChange(RequestClientV2.this, progress, total);
                }
            }

            @Override
            public void onResponse(int responseCode, RequestInputStream response, long length,
                    Map<String, String> headers) {
                // lwp请求结束后从列表中移除
                if ("lwp".equals(mProtocol)) {
                    synchronized (sLwpRequests) {
                        sLwpRequests.remove(mRequest);
                    }
                }
                Response result = new RequestResponse(responseCode, response, length, headers, mRequest.getCacheClient(), RequestClientV2.this);
                sendResponse(result);
            }
        });
        
        // These extended callbacks are dropped unless the receiver implements ResponseReceiverExt.
        mRequest.setListenerExt(new VolleyResponse.ListenerExt() {

            @Override
            public void onProgressChange(byte[] data, long progress) {
                if (mReceiver instanceof ResponseReceiverExt) {
                    ((ResponseReceiverExt) mReceiver).onProgressChange(data, progress);
                }
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                if (mReceiver instanceof ResponseReceiverExt) {
                    ((ResponseReceiverExt) mReceiver).onError(statusCode, errorMsg);
                }
            }

            @Override
            public void onFinish() {
                if (mReceiver instanceof ResponseReceiverExt) {
                    ((ResponseReceiverExt) mReceiver).onFinish();
                }
            }

            @Override
            public void onResponseReceived(int statusCode, IExtraInfo extraInfo) {
                if (mReceiver instanceof ResponseReceiverExt) {
                    // Without extra info the receiver gets an empty protocol and null headers.
                    if (extraInfo != null) {
                        ((ResponseReceiverExt) mReceiver).onResponseReceived(statusCode, extraInfo.protocol(), extraInfo.headers());
                    } else {
                        ((ResponseReceiverExt) mReceiver).onResponseReceived(statusCode, "", null);
                    }
                }
            }
        });
    }
    
    
    @Override
    public void addReqest2Group(String group) {
        
        if (this.isDead())
            return;
        
        if (!this.mGroups.contains(group)) {
            mGroups.add(group);
            if (mState != RequestState.Composing) {
                Volley.instance(null).queue().addRequest2Group(this, group);
            }
        }
    }
    
    /**
     * @param isBinded
     */
    public void bind2Request(boolean isBinded) {
        
        // Binding lets a paused request proceed without clearing its pause flag. With the feature
        // switch on, resume() runs only if the request is paused; with it off, every bind resumes.
        this.mBinded2SomeReq = isBinded;
        if (isBinded) {
            if (DoraemonSwitch.isFeatureOpen("general", "request_duplicate_req_exp_fix_android", false)) {
                if (mIsPaused) {
                    resume();
                }
            } else {
                resume();
            }
        }
    }
    
    @Override
    public boolean cancel(boolean force) {
        
        // With verbose logging on, the caller's stack trace is logged to show who cancelled.
        if (DoraemonSwitch.isPrintMoreDoraemonLog()) {
            Util.networkLog("Request cancel url=", UrlUtil.getDesensitizationData(getRequestUrl()) + " " + Log.getStackTraceString(new Throwable("PrintMoreDoraemonLog")));
        } else {
            Util.networkLog("Request cancel url=", UrlUtil.getDesensitizationData(getRequestUrl()));
        }

        // Cancelling twice is harmless. Later calls return true without repeating the teardown.
        if (mIsCancel) {
            return true;
        }
        
        mIsCancel = true;
        
        // Teardown order: stop the pool thread, drop the lwp registration, remove from the queue,
        // cancel the underlying request when forced, then block retries so a failure after the
        // cancel does not restart it.
        if (mRunningThread != null) {
            mRunningThread.cancel(force);
        }
        
        if ("lwp".equals(mProtocol)) {
            synchronized (sLwpRequests) {
                sLwpRequests.remove(mRequest);
            }
        }
        
        Volley.instance(null).queue().cancelRequest(this);
        if (force) {
            mRequest.cancel();
        }
        
        mRequest.ignoreRetry();
        
        // The cancel listener fires at most once because it is cleared after the call.
        if (mRequestCancelListener != null) {
            mRequestCancelListener.onRequestCancel();
            mRequestCancelListener = null;
        }
        return true;
    }

    @Override
    public void cancelGroupRequest(boolean force) {

        // Cancels every request in the group chosen by ListUtils2.get(mGroups, 1), not only this
        // one.
        Volley.instance(null).queue().cancelRequestsInGroup(ListUtils2.get(mGroups, 1), force);
    }
    
    /**
     * Returns true only when this call cancelled the request. Example: with groups [a, b],
     * removing a returns false and keeps the request alive; removing b then empties the list,
     * cancels, and returns true. An unknown group returns false.
     */
    public boolean cancelReqInGroup(String group, boolean isForce) {

        boolean hasRemoved = mGroups.remove(group);
        if (!hasRemoved) {
            return false;
        }
        
        if (mGroups.size() == 0) {
            cancel(isForce);
            return true;
        }
        
        return false;
    }

    /**
     * Acts only for "lwp". The size check outside the lock is a quick pre-check, and the work runs
     * on a single-concurrency thread group at IMMEDIATE priority.
     */
    @Override
    public void clearProtocolRequest(String protocol) {
        if ("lwp".equals(protocol) && sLwpRequests.size() > 0) {
            com.alibaba.doraemon.threadpool.Thread launchThread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            launchThread.setPriority(Priority.IMMEDIATE);
            launchThread.addThread2Group(TAG);
            launchThread.setGroupConcurrents(1);
            launchThread.start(new Runnable() {
                @Override
                public void run() {
                    // Copies the list under the lock and iterates the copy. Cancelling a request
                    // removes it from sLwpRequests, which would break iteration over the live
                    // list.
                    List<VolleyRequest> requests = null;
                    synchronized (sLwpRequests) {
                        if (sLwpRequests.size() > 0) {
                            requests = new ArrayList<VolleyRequest>(sLwpRequests.size());
                            requests.addAll(sLwpRequests);
                        }
                    }

                    if (requests != null) {
                        for (VolleyRequest request : requests) {
                            // Each pending lwp request first gets an error delivered, then its
                            // owning request is force-cancelled.
                            Volley.instance(null).delivery().postError(
                                    request, new VolleyError("request error because of logout!"));
                            request.getRequest().cancel(true);
                        }
                    }

                    AuthCareController.getInstance().clearLwpRequest();
                }
            });
        }
    }
    
    /**
     * fire the delivery process
     */
    public void deliver() {

        // A delivery that finds the request paused returns and leaves the state at RequestFinsh,
        // so a later resume() reaches deliver() again.
        Util.networkLog("pre deliver  url=", UrlUtil.getDesensitizationData(getRequestUrl()), " mIsCancel=", String.valueOf(mIsCancel), " mIsPaused=", String.valueOf(mIsPaused), " mBinded2SomeReq=", String.valueOf(mBinded2SomeReq));
        
        synchronized (this) {
            if (mIsPaused) {
                return;
            }
            // A cancelled request closes any body and returns. The receiver is not called and the
            // queue's deliverFinsh is skipped.
            if (mIsCancel) {
                if (mResponse != null && mResponse.getResponseBody() != null) {
                    try {
                        mResponse.getResponseBody().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }

            // Builds only the log text, e.g. " failed,statusCode:404,desc…" for a failed response.
            String desc = " success";
            if (mResponse == null || !mResponse.isSuccess()) {
                desc = " failed";
                if (mResponse != null) {
                    desc = CommonUtils.getAppendString(desc, ",statusCode:", mResponse.getStatusCode(),
                            ",desc", mResponse.getErrorDescription());
                }
            }
            Util.networkLog(TAG, CommonUtils.getAppendString("Request deliver url=", UrlUtil.getDesensitizationData(getRequestUrl()), desc));
            // Marked Completed before the receiver runs, so isDead() is already true inside the
            // callback.
            mState = RequestState.Completed;
        }
        
        try {
            // The receiver is called outside the lock. Cancellation is checked again here because
            // cancel() does not take this lock.
            if (mReceiver != null && !isCanceled()) {
                Response response;
                synchronized (this) {
                    if (mResponse == null) {
                        mResponse = RequestClientV2.ERROR_RESPONSE;
                    }
                    response = mResponse;
                }
                Util.networkLog("Request mReceiver onRequestFinish url=", UrlUtil.getDesensitizationData(getRequestUrl()));;
                mReceiver.onRequestFinsh(this, response);
            }
        } finally {
            // The body is closed as soon as onRequestFinsh returns, so a receiver must read the
            // stream inside the callback. deliverFinsh always follows, even if the receiver
            // throws.
            synchronized (this) {
                if (mResponse != null) {
                    InputStream is = mResponse.getResponseBody();
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Volley.instance(null).queue().deliverFinsh(this);
        }
    }
    
    /**
     * @param response
     */
    public void deliverWithResponse(Response response) {
        Util.networkLog("RequestClientV2 deliverWithResponse url=", UrlUtil.getDesensitizationData(getRequestUrl()));
        mResponse = response;
        deliver();
    }

    @Override
    public List<String> getAlternateKeys() {
        return mAlternateKeys;
    }

    @Override
    public CacheClient getCacheClient() {
        
        return mRequest.getCacheClient();
    }

    @Override
    public String getCacheKey() {
        
        return mRequest.getCacheKey();
    }

    public long getCreateStamp() {
        
        return this.mCreateStamp;
    }

    public List<String> getGroups() {
        
        return this.mGroups;
    }

    @Override
    public String getNotifyAuthUrl() {
        return mRequest.getAuthNotifyUrl();
    }

    public String getPerfTag() {
        
        return this.mPerfTag;
    }

    @Override
    public Priority getPriority() {
        
        return mPrority;
    }

    @Override
    public VolleyRequest<?> getRealRequest() {
        
        return mRequest;
    }

    @Override
    public RequestCancelListener getRequestCancelListener() {
     
        return mRequestCancelListener;
    }

    /**
     * Returns null when the underlying request throws AuthFailureError.
     */
    @Override
    public Map<String, String> getRequestHeaders() {
        
        try {
            return mRequest.getHeaders();
        } catch (AuthFailureError e) {
        }
        
        return null;
    }

    @Override
    public Map<String, String> getRequestParams() {
        
        return mRequest.getParams();
    }

    @Override
    public String getRequestUrl() {
        
        return mRequest.getUrl();
    }
    
    @Override
    public String getSequenceRequestUrl() {
        if (DoraemonSwitch.isMergeRequestOptEnable()) {
            // 重复请求列表复用
            if (isMergeRequestEnable()) {
                return getRequestUrl();
            } else {
                Uri sequenceUri = Uri.parse(mRequest.getUrl());
                return sequenceUri.buildUpon().appendQueryParameter("t", String.valueOf(mCreateStamp)).toString();
            }
        } else {
            return getRequestUrl();
        }
    }

    public int getState() {
     
        return this.mState.ordinal();
    }

    @Override
    public Object getTag(int key) {
        
        return mTags.get(key, null);
    }

    @Override
    public UrlRewriter getUrlRewriter() {
        
        return Volley.instance(null).getUrlRewriter();
    }

    @Override
    public boolean isCacheable() {
        
        return mRequest.shouldCache();
    }

    @Override
    public boolean isCanceled() {
        
        return this.mIsCancel;
    }

    /**
     * Cancelled requests, and requests whose result is ready or already handed over, count as dead
     * and ignore group changes.
     */
    @Override
    public boolean isDead() {
        
        if (isCanceled() ||
                mState == RequestState.Completed ||
                mState == RequestState.RequestFinsh) {
            return true;
        }
        
        return false;
    }

    @Override
    public boolean isHugeDownload() {
        
        return mIsHugeDownload;
    }

    @Override
    public boolean isMergeRequestEnable() {
        
        return mIsMergeRequestEnable;
    }

    public boolean isPaused() {
      
        return mIsPaused;
    }

    @Override
    public boolean isReadCacheOnly() {
       
        return this.mIsReadCacheOnly;
    }

    /**
     * Launch a request to network to begin
     */
    public synchronized void launch() {
        
        Util.networkLog("Request launch url=", UrlUtil.getDesensitizationData(getRequestUrl()), " mIsCancel=", String.valueOf(mIsCancel), " mIsPaused=", String.valueOf(mIsPaused), " mBinded2SomeReq=", String.valueOf(mBinded2SomeReq));

        // The same guard as trigger() and handleNonLWPAsync: a cancelled request, or a paused
        // request that is not bound to another, does nothing.
        if (mIsCancel || (this.mIsPaused && !mBinded2SomeReq)) {
            return;
        }

        // The chain path is used for every request when the global switch is on, or for requests
        // from the gaea channel. On the main thread the chain work moves to a pool thread; on any
        // other thread it runs inline on the caller's thread.
        if (DoraemonSwitch.allRequestRunOnChain() || this.forceRunOnAllChain()) {
            final Volley volley = Volley.instance(null);

            mState = RequestState.Started;
            
            if (Looper.myLooper() == Looper.getMainLooper()) {

                com.alibaba.doraemon.threadpool.Thread launchThread = fetchThreadWillRunningOn();
                launchThread.start(new Runnable() {

                    @Override
                    public void run() {
                        new RequestChain().beginRequest(mRequest, volley.delivery());
                    }
                });
            } else {
                new RequestChain().beginRequest(mRequest, volley.delivery());
            }

            return;
        }
        // Tags statistics as coming from this v2 client before any path runs.
        StatModel statModel = StatModelHelper.getStatModelFromRequest(mRequest);
        if (null != statModel) {
            statModel.requestVersion = "v2";
        }
        final Volley volley = Volley.instance(null);
        String requestUrl = mRequest.getUrl();
        //本地查看是否存在bitmap的连接
        if (mRequest != null
                && mRequest.getCacheKey() != null
                && mRequest.getMemoryCacheClient() != null
                && mRequest.getMemoryCacheClient().hasBitmapBytes(mRequest.getCacheKey())){
            PooledByteBuffer pooledByteBuffer = mRequest.getMemoryCacheClient()
                    .getBitmapByteBuffer(mRequest.getCacheKey());


            if (pooledByteBuffer!=null){
                try{
                    if (!pooledByteBuffer.isClosed()){
                        if (statModel != null) {
                            statModel.acquireTimeStamp = System.currentTimeMillis();
                            statModel.dispatcherTimeStamp = System.currentTimeMillis();
                        }
                        Map<String, String> headersFromCache = new HashMap<String, String>();
                        headersFromCache.put(RequestClientV2.DELIVERY_FROM, RequestClientV2.LEVEL2_MEMORY);

                        // A new pooled buffer is filled by streaming the cached one, so the
                        // delivered stream does not share the cached buffer's read position. If no
                        // copy is produced, launch stops here with nothing delivered.
                        PooledByteBuffer realImageByteBuffer; //create new Buffer which of their source is same but pointer to different mem
                        realImageByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(
                                new PooledByteBufferInputStream(pooledByteBuffer)
                        );

                        if (realImageByteBuffer == null) {
                            return;
                        }
                        if (statModel != null) {
                            statModel.endSegmentTimeStamp = System.currentTimeMillis();
                            statModel.hitFrom = 3;
                        }
                        OutInputStream reqInputStream = OutInputStream.fromPooledByteBuffer(realImageByteBuffer, realImageByteBuffer.size());

                        // Posted through the normal delivery, so the constructor's listener turns
                        // it into a response like any other success.
                        volley.delivery().postResponse(
                                mRequest,
                                VolleyResponse.success(
                                        200,
                                        reqInputStream,
                                        realImageByteBuffer.size(),
                                        headersFromCache
                                )
                        );
                        mState = RequestState.Started;
                        return;


                    }
                }catch (PooledByteBuffer.ClosedException e){
                    DoraemonLog.e(TAG,"getBitmapByteBuffer Error:"+(TextUtils.isEmpty(requestUrl)?"":requestUrl),e);
                }catch (IOException e){
                    DoraemonLog.e(TAG,"getBitmapByteBuffer Error:"+(TextUtils.isEmpty(requestUrl)?"":requestUrl),e);
                }

            }

        }

        // The rewriter may change only the protocol. The lwp decision uses the rewritten URL, but
        // the lwp notification and the non-lwp scheme dispatch use the original URL.
        if (!TextUtils.isEmpty(requestUrl)) {
            UrlRewriter urlRewriter = Volley.instance(null).getUrlRewriter();
            String newRequestUrl;
            if (urlRewriter != null) {
                newRequestUrl = urlRewriter.rewriteProtocol(requestUrl);
            } else {
                newRequestUrl = requestUrl;
            }
            RequestEnv.notifyOnLwpDispatch(requestUrl);

            // lwp is used only in the main process. The request is registered and its protocol set
            // under the list lock, so the listeners see both changes together.
            if (newRequestUrl.toLowerCase().startsWith("lwp://")
                    && Doraemon.isMainProcess()) {
                synchronized (sLwpRequests) {
                    sLwpRequests.add(mRequest);
                    mProtocol = "lwp";
                }
                // On an lwp failure the request unregisters and reverts to http. If the switch
                // provider enables lwp-only file download, the error is reported as the final
                // response; otherwise the request is downgraded to http.
                DownloaderHandler.ExceptionHandler exceptionHandler = new DownloaderHandler.ExceptionHandler() {
                    @Override
                    public void onExceptionHandle(final String statusCode, final String error) {
                        synchronized (sLwpRequests) {
                            sLwpRequests.remove(mRequest);
                            mProtocol = "http";
                        }

                        if (DoraemonSwitch.getDoraemonSwitchProvider() != null &&
                                DoraemonSwitch.getDoraemonSwitchProvider().isDingtalkFileDownloadWithLwpEnable()) {
                            int statusCodeInt = -1;
                            try {
                                // Stays -1 when the status text is not an integer, including when
                                // it is null.
                                statusCodeInt = Integer.parseInt(statusCode);
                            } catch (NumberFormatException e) {
                            }
                            sendResponse(new RequestResponse(statusCodeInt, error));
                            DoraemonLog.w(TAG, "All request of dingtalk has goto gaea-lwp downloading");
                            return;
                        }
                        handleLWPToHttp(statusCode, error, statModel);
                    }
                };
                DispatcherFactory.getLWPDispatcher(mRequest, volley.delivery(),
                        exceptionHandler).run();
            } else {
                // Scheme matching is case-insensitive because the URL is lowercased here.
                handleNonLWP(requestUrl.toLowerCase());
            }
        } else {
            // A request with no URL fails through the normal error delivery.
            volley.delivery().postError(mRequest, new VolleyError("request url is null !"));
        }
        
        mState = RequestState.Started;
    }

    /**
     * Turns on range support in the underlying request, and later selects the huge-download thread
     * pools.
     */
    @Override
    public Request markHugeDownload() {
     
        this.mIsHugeDownload = true;
        this.mRequest.setSurpportRange(true);
        return this;
    }
    
    @Override
    public void pauseGroupRequset() {
        
        // Pauses every request in the group chosen by ListUtils2.get(mGroups, 1).
        String group = ListUtils2.get(mGroups, 1);
        Volley.instance(null).queue().pauseRequestInGroup(group);
    }

    /**
     * The request pauses only when every group it belongs to is paused. Example: in groups [a, b],
     * pausing a changes nothing; pausing b makes the sizes 2 and 2, so the request pauses. Groups
     * it does not belong to, and repeated pauses, are ignored.
     */
    public void pauseReqInGroup(String group) {

        if (mGroups.contains(group)) {
            if (mPausedGroup == null) {
                mPausedGroup = new ArrayList<String>();
            }

            if (mPausedGroup.contains(group)) {
                return;
            }

            mPausedGroup.add(group);
            if (mGroups.size() == mPausedGroup.size()) {
                pauseRequset();
            }
        }
    }

    /**
     * Only sets the flag. Work already running continues; launch, trigger and deliver check the
     * flag before acting.
     */
    @Override
    public void pauseRequset() {
        
        this.mIsPaused = true;
    }
    
    @Override
    public void registerStatisticsListener(RequestStatisticsListener listener) {
        RequestStatisticsPoster.registerStatisticsListener(listener);
    }

    /**
     * The queue is told only after Composing, matching addReqest2Group. The group's pause mark is
     * dropped too, which keeps mPausedGroup in step with mGroups for the pause count.
     */
    @Override
    public void removeReqFromGroup(String group) {
        
        if (this.isDead()) {
           return;
        }
        
        boolean hasRemoved = mGroups.remove(group);
        if (hasRemoved && mState != RequestState.Composing) {
            Volley.instance(null).queue().removeRequestFromGroup(this, group);
        }

        if (mPausedGroup != null) {
            mPausedGroup.remove(group);
        }
    }
    
    /**
     * Re-runs the step the state stopped at: Started or Triggered relaunch, Waiting re-triggers,
     * RequestFinsh delivers, and Composing or Completed does nothing. It does not clear the pause
     * flag, so it proceeds while paused only for a bound request.
     */
    public void resume() {

        switch (mState) {
            case Started:
                launch();
                break;
            case Triggered:
                launch();
                break;
            case Waiting:
                trigger();
                break;
            case RequestFinsh:
                deliver();
                break;
            default:
                break;
        }
    }

    @Override
    public void resumeGroupRequest() {

        String group = ListUtils2.get(mGroups, 1);
        Volley.instance(null).queue().resumeRequestsInGroup(group);
    }

    /**
     * Schedules a resume whenever this is a member group and pause marks exist. The resume itself
     * proceeds only if the request is still paused.
     */
    public void resumeReqInGroup(String group) {

        if (mGroups.contains(group) && mPausedGroup != null) {
            mPausedGroup.remove(group);
            resumeRequest();
        }
    }
    
    /**
     * Resumes asynchronously on an IMMEDIATE-priority resume thread, so the caller returns before
     * launch or deliver runs.
     */
    @Override
    public void resumeRequest() {

        RequestThreadFactory.getResumeRequestThread(Priority.IMMEDIATE).start(new Runnable() {
            @Override
            public void run() {
                resumeInternal();
            }
        });
    }

    /**
     * Counts restarts already run. retry() refuses once it reaches 5.
     */
    volatile AtomicInteger mRetryTimes = new AtomicInteger(0);
    @Override
    public boolean retry() {

        synchronized (this) {
            if (mIsCancel) {
                return false;
            }
            if (mRetryTimes.get() >= 5) {
                return false;
            }
            if (mResponse != null && mResponse.getResponseBody() != null) {
                Util.closeQuietly(mResponse.getResponseBody());
            }
            MainHandler3.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mRetryTimes.incrementAndGet();
                    synchronized (RequestClientV2.this) {
                        mState = RequestState.Composing;
                        Util.networkLog("Request retry url= ", UrlUtil.getDesensitizationData(getRequestUrl()), ",count:", mRetryTimes.get());
                        // 重新发起请求
                        start();
                    }
                }
            });
        }
        return true;
    }
    
    /**
     * Records the result and marks RequestFinsh before notifying the queue, so a deliver() that
     * follows sees the response.
     */
    @Override
    public void sendResponse(Response response) {

        Util.networkLog("Request sendResponse url=", UrlUtil.getDesensitizationData(getRequestUrl()));
        mState = RequestState.RequestFinsh;
        this.mResponse = response;
        Volley.instance(null).queue().onRequestFinished(this);
    }

    /**
     * A null collection is ignored and the previous keys stay. Otherwise the keys are copied into
     * a new list.
     */
    @Override
    public void setAlternateKeys(Collection<String> keys) {
        if (keys != null) {
            mAlternateKeys = new ArrayList<String>(keys);
        }
    }

    @Override
    public Request setAutoDecodeContent(boolean autoDecode) {

        mRequest.setAutoDecodeContent(autoDecode);
        return this;
    }

    @Override
    public Request setBizEntity(Map<String, String> bizEntity) {
        mRequest.setBizEntity(bizEntity);
        return this;
    }
    
    @Override
    public Request setCacheClient(CacheClient cacheClient) {

        mRequest.setCacheClient(cacheClient);
        return this;
    }

    @Override
    public Request setCacheKey(String cacheKey) {
        
        mRequest.setCacheKey(cacheKey);
        return this;
    }

    @Override
    public Request setCacheable(boolean cacheable) {

        mRequest.setShouldCache(cacheable);
        return this;
    }

    @Override
    public Request setChannel(RequestChannel chainChannel) {
        
        mRequest.setRequestChannelDesignated(chainChannel);
        return this;
    }

    @Override
    public Request setFollowRedirect(boolean followRedirect) {

        mRequest.setFollowRedirect(followRedirect);
        return this;
    }

    @Override
    public Request setJustHeader(boolean justHeader) {

        mRequest.setJustHeader(justHeader);
        return this;
    }

    @Override
    public Request setMemoryCacheClient(MemoryCacheClient memoryCacheClient) {
        mRequest.setMemoryCacheClient(memoryCacheClient);
        return this;
    }

    @Override
    public Request setMergeRequestEnable(boolean enable) {

        mIsMergeRequestEnable = enable;
        return this;
    }

    @Override
    public void setMethod(int method) {

        mRequest.setMethod(method);
    }

    @Override
    public Request setNotifyAuthUrl(String url) {

        mRequest.setAuthNotifyUrl(url);
        return this;
    }

    @Override
    public Request setPerfTag(String tag) {
        
        this.mPerfTag = tag;
        
        if (mRequest != null) {
            mRequest.setTag(tag);
        }
        return this;
    }

    @Override
    public Request setPriority(Priority priority) {
        
        this.mPrority = priority;
        
        return this;
    }

    /**
     * Calls made after start() are silently ignored.
     */
    @Override
    public Request setReadCacheOnly(boolean readCacheOnly) {
        
        if (mState == RequestState.Composing) {
            this.mIsReadCacheOnly = readCacheOnly;
        }
       return this;
    }
    
    @Override
    public Request setRequestBody(byte[] body) {

        mRequest.setRequestBody(body);
        return this;
    }

    @Override
    public void setRequestCancelListener(RequestCancelListener listener) {
        
        this.mRequestCancelListener = listener;
    }

    /**
     * Null or empty maps are ignored, and the headers are added to the request's existing ones.
     */
    @Override
    public Request setRequestHeaders(Map<String, String> headers) {
        
        if (headers != null && headers.size() > 0) {
            mRequest.addRequestHeaders(headers);
        }
        return this;
    }

    @Override
    public Request setRequestParam(String key, String value) {
        
        mRequest.addRequestParams(key, value);
        return this;
    }

    @Override
    public Request setRequestParams(Map<String, String> params) {

        // Null or empty maps are ignored, and the params are added to the existing ones.
        if (params != null && params.size() > 0) {
            mRequest.addReqeustParams(params);
        }
        return this;
    }
    
    @Override
    public Request setRequestPolicy(RetryPolicy retryPolicy) {
        
        mRequest.setRetryPolicy(retryPolicy);
        return this;
    }

    @Override
    public Request setRequestUrl(String url) {
        
        mRequest.setUrl(url);
        return this;
    }

    @Override
    public Request setResponseReceiver(ResponseReceiver responseReceivser) {
        
        this.mReceiver = responseReceivser;
        return this;
    }
    
    @Override
    public Request setStreaming(boolean streamed) {

        mRequest.setStreaming(streamed);
        return this;
    }

    @Override
    public Request setTag(int key, Object tag) {
        
        this.mTags.put(key, tag);
        return this;
    }

    /**
     * Sets the rewriter on the shared Volley instance, so it applies to every request.
     */
    @Override
    public void setUrlRewriter(UrlRewriter urlRewriter) {
        
        Volley.instance(null).setUrlRewriter(urlRewriter);
    }
    
    /**
     * Commit the request to network to launch
     */
    @Override
    public synchronized void start() {

        if (mState != RequestState.Composing) {
            return;
        }
        
        Util.networkLog("Request start url= ", UrlUtil.getDesensitizationData(getRequestUrl()));
        this.throwWithoutBizType();
        Volley.instance(null).queue().execute(this);
        
        if (TextUtils.isEmpty(mRequest.getUrl())) {
            Volley.instance(null).delivery().postError(mRequest, new VolleyError("request url is null !"));
            return;
        }
        
        if (mReceiver != null) {
            mReceiver.onRequestStarted(this);
        }
        
        mState = RequestState.Waiting;
    }
    
    /**
     * trigger the request in the queue, do same work as the {@link RequestClientV2#launch()}
     */
    public synchronized void trigger() {
  
        if (mIsCancel || (this.mIsPaused && !mBinded2SomeReq)) {
            return;
        }
        
        Util.networkLog("RequestClientV2 trigger url=", UrlUtil.getDesensitizationData(getRequestUrl()));
        mState = RequestState.Triggered;
        RequestEnv.notifyOnRequestLaunch(getRequestUrl());
        Volley.instance(null).queue().launch(this);
    }
    
    @Override
    public void unregisterStatisticsListener(RequestStatisticsListener listener) {
        RequestStatisticsPoster.unregisterStatisticsListener(listener);
    }

    /**
     * 判断当前请求是否只能交由ChainRequest处理
     * 
     * @return 如果只能由ChainRequest处理，返回true;否则，返回false.
     */
    private boolean forceRunOnAllChain() {
        if (mRequest == null) {
            return false;
        } else {
            return mRequest.isFromGaeaChannel();
        }
    }

    /**
     * A huge download uses the huge http pool; any other request uses the http pool. The thread is
     * recorded so cancel() can stop it. A missing thread throws unless Doraemon.getRunningMode()
     * returns 4.
     */
    private synchronized void handleHttpRequest(){
        Util.networkLog("handleNonLWP, http ", UrlUtil.getDesensitizationData(getRequestUrl()));

        com.alibaba.doraemon.threadpool.Thread launchThread = null;
        if(mIsHugeDownload){
            launchThread = RequestThreadFactory.getHugeHttpDownloadThread(Priority.IMMEDIATE);
        }else {
            launchThread = RequestThreadFactory.getHttpRequestThread(Priority.IMMEDIATE);
        }
        if (launchThread != null) {
            setRunningThread(launchThread);
            launchThread.start(new Runnable() {
                @Override
                public void run() {
                    Volley volley = Volley.instance(null);
                    DispatcherFactory.getNetworkDispatcher(mRequest, volley.network(),
                            volley.delivery()).run();
                }
            });
        } else {
            if (4 != Doraemon.getRunningMode()) {
                throw new RuntimeException("Doraemon request get Http Launch thread error !!");
            }
        }
    }



    /**
     * Downgrades a failed lwp request to http unless the controller decides against it. It marks
     * the statistics, carries the lwp session as a cookie, may swap in an auth media URL, allows
     * one retry and then dispatches asynchronously.
     */
    private void handleLWPToHttp(final String statusCode, final String error, StatModel statModel) {
        if (LwpDownGradeController.checkNeedNotDownGradeToHttp(mRequest,
                Volley.instance(null).delivery(), statusCode, error)) {
            return;
        }
        // 对异常统计进行打标
        if (statModel != null) {
            statModel.protocol = 1;
            statModel.downGrade = true;
        }
        LWPFileDownloader fileDownloader = (LWPFileDownloader) Doraemon
                .getArtifact("LWPFILEDOWNLOADER");
        // lwp转http时带上cookie
        String lwpCookie = fileDownloader.getSessionId();
        if (TextUtils.isEmpty(lwpCookie)) {
            DoraemonLog.outLogError(TAG, "lwp sessionId is null");
        }
        // Appends the session to any existing Cookie header. Example: "a=1" becomes
        // "a=1;dd_sid=<id>"; with no existing cookie the value is just "dd_sid=<id>".
        if (!TextUtils.isEmpty(lwpCookie)) {
            String orginalCookies = null;
            try {
                Map<String, String> headers = mRequest.getHeaders();
                if (headers != null) {
                    orginalCookies = headers.get(HTTP_HEADER_KEY_COOKIE);
                }
            } catch (AuthFailureError e) {
                DoraemonLog.outLogError(TAG, CommonUtils.getStackMsg(e));
            }
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            if (!TextUtils.isEmpty(orginalCookies)) {
                sb.append(orginalCookies).append(";").append(LWP_COOKIE_KEY).append("=").append(lwpCookie);
            } else {
                sb.append(LWP_COOKIE_KEY).append("=").append(lwpCookie);
            }
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put(HTTP_HEADER_KEY_COOKIE, sb.toString());
            mRequest.addRequestHeaders(headers);
            DoraemonLog.outLogDebug(TAG, "lwpCookie added");
        }
        // The URL is read before any auth media URL is set, so scheme selection in
        // handleNonLWPAsync uses the original URL while the request goes to the replacement.
        String url = mRequest.getUrl();
        String authMediaUrl = AuthMediaUtil.getAuthMediaUrlV2(url, mRequest);

        if (!TextUtils.isEmpty(authMediaUrl)) {
            mRequest.setUrl(authMediaUrl);
            DoraemonLog.outLogDebug(TAG, CommonUtils.getAppendString("downgrade requestUrl=", authMediaUrl));
        }

        // 重试一次
        if (mRetryPolicy == null)
            mRetryPolicy = new DefaultRetryPolicy() {
                @Override
                public int getRetryCount() {
                    return 1;
                }
            };
        // Replaces any policy set earlier through setRequestPolicy on the underlying request.
        mRequest.setRetryPolicy(mRetryPolicy);
        // 新起一个线程发http请求
        handleNonLWPAsync(url.toLowerCase());

    }

    private void handleNonLWP(String url) {
        Util.networkLog("handleNonLWP ", UrlUtil.getDesensitizationData(getRequestUrl()));
        final Volley volley = Volley.instance(null);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            mProtocol = "http";
            this.handleHttpRequest();
        } else if (url.startsWith("file:") || url.startsWith("file://") || url.startsWith("/")) {
            mProtocol = "file";
            new LocalFileDispatcher(mRequest, volley.delivery()).run();
        } else if (url.startsWith("content://")) {
            mProtocol = "file";
            new ContentFileDispatcher(mRequest, volley.delivery()).run();
        } else if (url.startsWith("cache:")) {
            mProtocol = "cache";
            new CacheFileDispatcher(mRequest, volley.delivery()).run();
        } else if (url.startsWith("data:")){
            mProtocol = "data";
            new DataUriDispatcher(mRequest,volley.delivery()).run();
        } else if (url.startsWith("thumb:")) {

            mProtocol = "thumb";
            new ThumbUriDispatcher(mRequest, volley.delivery()).run();
        } else if(url.startsWith("video:")){
            mProtocol = "video";
            new VideoUriDispatcher(mRequest, volley.delivery()).run();
        } else {

            // not support protocol
            if (1 != Doraemon.getRunningMode()) {
                DoraemonLog.outLogError(TAG, "Invalid scheme: " + url);
                volley.delivery().postError(mRequest, new VolleyError("scheme is not support !"));
            } else {
                Throwable t = new RuntimeException("scheme is not support: " + url);
                t.fillInStackTrace();
                ErrorLogger.rethrow(t);
            }
        }
    }

    // 异步处理非lwp请求
    private synchronized void handleNonLWPAsync(final String url) {

        if (mIsCancel || (this.mIsPaused && !mBinded2SomeReq)) {
            return;
        }

        com.alibaba.doraemon.threadpool.Thread launchThread;
        if(mIsHugeDownload){
            launchThread = RequestThreadFactory.getHugeDownloadThread(Priority.IMMEDIATE);
        }else{
            launchThread = RequestThreadFactory.getRequestThread(url, Priority.IMMEDIATE);
        }
        if (launchThread != null) {
            setRunningThread(launchThread);
            launchThread.start(new Runnable() {
                @Override
                public void run() {
                    handleNonLWP(url);
                }
            });
        } else {
            if (4 != Doraemon.getRunningMode()) {
                throw new RuntimeException("Doraemon request get launch thread error !!");
            }
        }
        mState = RequestState.Started;
    }

    public void setRunningThread(com.alibaba.doraemon.threadpool.Thread runningThread) {
        this.mRunningThread = runningThread;
    }

    /**
     * Only a paused request that is not cancelled is resumed. The flag is cleared under the lock
     * and resume() runs outside it, so launch or deliver take the lock themselves.
     */
    private void resumeInternal() {
        Util.networkLog("resumeInternal  url=", UrlUtil.getDesensitizationData(getRequestUrl()), " mIsCancel=", String.valueOf(mIsCancel), " mIsPaused=", String.valueOf(mIsPaused), " mBinded2SomeReq=", String.valueOf(mBinded2SomeReq), "mState:", mState.name());
        
        synchronized (this) {
            if (mIsCancel) {
                return;
            }
            if (mIsPaused) {
                mIsPaused = false;
            } else {
                return;
            }
        }
        
        resume();
    }

    /**
     * Huge downloads use the huge-download pool; any other request uses a pool chosen from its
     * URL.
     */
    private com.alibaba.doraemon.threadpool.Thread fetchThreadWillRunningOn() {
        com.alibaba.doraemon.threadpool.Thread launchThread = null;
        if (isHugeDownload()) {
            launchThread = RequestThreadFactory.getHugeDownloadThread(Priority.IMMEDIATE);
        } else {
            launchThread = RequestThreadFactory.getRequestThread(getRequestUrl(), Priority.IMMEDIATE);
        }
        return launchThread;
    }

    /**
     * Only logs and never throws. In running mode 1, an lwp, http or https request without a
     * "bizType" param gets its stack trace and desensitized URL logged.
     */
    private void throwWithoutBizType() {
        if(Doraemon.getRunningMode() == 1){
            final String url = getRequestUrl() == null ? "" : getRequestUrl().toLowerCase();
            boolean isAffectedUrl = ((url.startsWith("lwp://") || url.startsWith("http://") || url.startsWith("https://")));
            Map<String, String> requestParams = getRequestParams();
            if (isAffectedUrl && (requestParams == null || !requestParams.containsKey("bizType"))) {
                Throwable throwable = new RuntimeException("Param 'bizType' is necessary in request param.");
                String stackMsg = CommonUtils.getStackMsg(throwable);
                // Example: a 3000-character trace keeps characters 0–1999, then "...", then
                // characters 2500–2998.
                if (stackMsg.length() > 2500) { // 超过2.5k的log则截掉中间部分
                    int length = stackMsg.length();
                    stackMsg = StringUtils.getAppendString(stackMsg.substring(0, 2000), "...", stackMsg.substring(length - 500, length - 1));
                }
                String message = StringUtils.getAppendString(stackMsg, "\n url= ", UrlUtil.getDesensitizationData(getRequestUrl()));
                Log.e("doraemon-down", message);
            }
        }
    }
}
