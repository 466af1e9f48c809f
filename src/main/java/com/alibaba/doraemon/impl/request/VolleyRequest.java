/*
 * Holds the state of one HTTP request as it moves through the request pipeline: its URL (which a
 * redirect URL can override), a numeric method code, headers and form parameters, cache settings,
 * retry policy, transport channel and listener callbacks. Subclasses turn a NetworkResponse into a
 * result in parseNetworkResponse and hand it to callers in deliverResponse. The deliver* methods
 * pass progress, error and finish events to whichever listener is set, and do nothing when that
 * listener is null. compareTo sorts by priority and then by sequence, so both requests need
 * setSequence first. addMarker and finish time the request.
 */
package com.alibaba.doraemon.impl.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.impl.request.basechain.RequestChannel;
import com.alibaba.doraemon.impl.request.model.IExtraInfo;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.MemoryCacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.RetryPolicy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import unnamed.ExceptionUtils2;
import unnamed.Failures;
import android.annotation.NonNull;
import unnamed.StringConcatUtils;

public abstract class VolleyRequest<T> implements Comparable<VolleyRequest<T>> {

	protected VolleyResponse.Listener mListener;
	protected VolleyResponse.ListenerExt mListenerExt;

	private boolean mAutoDecodeContent;

	/**
	 * The status and extra info go only to the extended listener. Callers that set only mListener
	 * get no notice here.
	 */
	public void deliverResponseReceived(int statusCode, IExtraInfo extraInfo ) {
		if ( mListenerExt != null ) {
			mListenerExt.onResponseReceived(statusCode, extraInfo);
		}
	}

	/**
	 * This overload reports byte counts to mListener. The byte[] overload below reports raw chunks
	 * to mListenerExt, so each listener sees only its own kind of progress.
	 */
	public void deliverProgress(long total, long progress) {
		if (mListener != null) {
			mListener.onProgressChange(total, progress);
		}
	}

	public void deliverProgress( byte[] bytes, long len ) {
		if ( mListenerExt != null ) {
			mListenerExt.onProgressChange(bytes, len);
		}
	}

	/**
	 * A VolleyError goes to mErrorListener. The code/message overload below goes to mListenerExt,
	 * and neither overload calls the other.
	 */
	public void deliverError(VolleyError error) {
		if (mErrorListener != null) {
			mErrorListener.onErrorResponse(error);
		}
	}

	public void deliverError( int code, String message ) {
		if ( mListenerExt != null ) {
			mListenerExt.onError(code, message);
		}
	}

	public void deliverFinish() {
		if ( mListenerExt != null ) {
			mListenerExt.onFinish();
		}
	}

	/**
	 * This field is null when marker logging is disabled. addMarker and finish check ENABLED
	 * before touching it, and that check is what prevents a null dereference.
	 */
	private final VolleyLog.MarkerLog mEventLog = VolleyLog.MarkerLog.ENABLED ? new VolleyLog.MarkerLog() : null;

	/**
	 * finish compares against this threshold only when marker logging is off. Requests that take
	 * at least this long get a debug line.
	 */
	private static final long SLOW_REQUEST_THRESHOLD_MS = 3000;

	private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

	private Request mRequest;

	private String mUrl;
	private RequestChannel mRequestChannel;
	private RequestChannel mRequestChannelDesignated;
	private String mRedirectUrl;
	private Object mTag;
	private Integer mSequence;
	private long mStartTime;
	private MemoryCacheClient mMemoryCacheClient;
	private boolean mShouldCache = true;
	private RetryPolicy mRetryPolicy;
	/**
	 * Both flags are volatile, so a write from one thread, such as cancel(), is seen by threads
	 * that later read the flag.
	 */
	private volatile boolean mIgnoreRetry;
	private volatile boolean mCanceled = false;
	private boolean mResponseDelivered = false;
	private boolean mIsStreaming;
	private VolleyResponse.ErrorListener mErrorListener;
	/**
	 * A value of 0 means unset. The first addMarker call sets it when marker logging is off, and
	 * later calls leave it unchanged.
	 */
	private long mRequestBirthTime = 0;
	private long mRequestStartTime;
	private String mAuthNotifyUrl;
	private String mCallServerUrl;
	private int mDefaultTrafficStatsTag;
	private Map<String, String> mBizEntity;
	private String mCacheKey = null;
	private CacheClient mCacheClient = null;
	private Cache.Entry mCacheEntry = null;
	private boolean mIsSurpportRange = false;
	private boolean mIsJustHeader = false;


	private int mMethod;

	/**
	 * @deprecated Use {@link #VolleyRequest(int, String, VolleyResponse.ErrorListener)}.
	 */
	@Deprecated
	public VolleyRequest(String url, VolleyResponse.ErrorListener listener) {
		// Method -1 is the legacy "GET or POST" code, which getRequestMethod reports as "POST".
		this(-1, url, listener);
	}

	public VolleyRequest(int method, String url, VolleyResponse.ErrorListener listener) {
		mMethod = method;
		mUrl = url;
		mErrorListener = listener;
		// getTimeoutMs reads this policy. The no-arg constructor installs none, so setRetryPolicy
		// has to run before getTimeoutMs is used.
		setRetryPolicy(new DefaultRetryPolicy());
		// The tag comes from the constructor URL only. setUrl and setRedirectUrl do not recompute
		// it.
		mDefaultTrafficStatsTag = findDefaultTrafficStatsTag(url);
	}

	public VolleyRequest() {
	}

	/**
	 * Redirects are followed by default. This flag is only stored and read here.
	 */
	private boolean followRedirect = true;

	public boolean isFollowRedirect() {
		return this.followRedirect;
	}

	public void setFollowRedirect(boolean followRedirect) {
		this.followRedirect = followRedirect;
	}

	public int getMethod() {
		return mMethod;
	}

	public void setMethod(int method) {
		mMethod = method;
	}

	public void setListener(VolleyResponse.Listener<RequestInputStream> listener) {
		mListener = listener;
	}

	public void setListenerExt( VolleyResponse.ListenerExt listenerExt ) {
		this.mListenerExt = listenerExt;
	}

	public VolleyResponse.ListenerExt getmListenerExt() {
		return mListenerExt;
	}

	public String getOriginUrl() {
		return this.mUrl;
	}

	/**
	 * A non-null redirect URL replaces the original in getUrl, getCacheKey and toString.
	 * getOriginUrl always returns the URL given at construction or by setUrl.
	 */
	public String getUrl() {
		if (mRedirectUrl != null) {
			return mRedirectUrl;
		} else {
			return mUrl;
		}
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setCallServerUrl(String callServerUrl) {
		this.mCallServerUrl = callServerUrl;
	}

	public String getCallServerUrl() {
		return mCallServerUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.mRedirectUrl = redirectUrl;
	}

	public VolleyRequest<?> setTag(Object tag) {
		mTag = tag;
		return this;
	}

	public Object getTag() {
		return mTag;
	}

	public int getTrafficStatsTag() {
		return mDefaultTrafficStatsTag;
	}

	/**
	 * The result is the hashCode of the URI's host string. It is 0 for a null or empty URL and for
	 * a URI without a host.
	 */
	private static int findDefaultTrafficStatsTag(String url) {
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				String host = uri.getHost();
				if (host != null) {
					return host.hashCode();
				}
			}
		}
		return 0;
	}

	public void setErrorListener(VolleyResponse.ErrorListener errorListener) {
		this.mErrorListener = errorListener;
	}

	public final VolleyRequest<?> setSequence(int sequence) {
		mSequence = sequence;
		return this;
	}

	/**
	 * If setSequence was never called, this reports through Failures.fail and returns 0 when that
	 * call returns.
	 */
	public final int getSequence() {
		if (mSequence == null) {
			Failures.fail("getSequence called before setSequence");
			return 0;
		}
		return mSequence;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public void setStartTime(long startTime) {
		this.mStartTime = startTime;
	}

	public MemoryCacheClient getMemoryCacheClient() {
		return mMemoryCacheClient;
	}

	public VolleyRequest<T> setMemoryCacheClient(MemoryCacheClient memoryCacheClient) {
		this.mMemoryCacheClient = memoryCacheClient;
		return this;
	}

	public CacheClient getCacheClient() {
		return mCacheClient;
	}

	public VolleyRequest<T> setCacheClient(CacheClient cacheClient) {
		this.mCacheClient = cacheClient;
		return this;
	}

	public final VolleyRequest<?> setShouldCache(boolean shouldCache) {
		mShouldCache = shouldCache;
		return this;
	}

	public final boolean shouldCache() {
		return mShouldCache;
	}

	public void setCacheKey(String cacheKey) {
		this.mCacheKey = cacheKey;
	}

	public String getCacheKey() {
		// A null or empty key falls back to getUrl(). That means a redirect changes the key
		// whenever no explicit key was set.
		if (mCacheKey != null && mCacheKey.length() > 0) {
			return mCacheKey;
		}
		return getUrl();
	}

	public VolleyRequest<?> setCacheEntry(Cache.Entry mCacheEntry) {
		this.mCacheEntry = mCacheEntry;
		return this;
	}

	public Cache.Entry getCacheEntry() {
		return mCacheEntry;
	}

	public void setRequest(Request request) {
		this.mRequest = request;
	}

	public Request getRequest() {
		return this.mRequest;
	}

	public void setRequestStartTime(long startTime) {
		this.mRequestStartTime = startTime;
	}

	public long getRequestStartTime() {
		return this.mRequestStartTime;
	}

	public boolean isSurpportRange() {
		return mIsSurpportRange;
	}

	public void setSurpportRange(boolean isSurpportRange) {
		this.mIsSurpportRange = isSurpportRange;
	}

	public boolean isJustHeader() {
		return mIsJustHeader;
	}

	public void setJustHeader( boolean isJustHeader ) {
		this.mIsJustHeader = isJustHeader;
	}

	public VolleyRequest<?> setRetryPolicy(RetryPolicy retryPolicy) {
		mRetryPolicy = retryPolicy;
		return this;
	}

	public void ignoreRetry() {
		mIgnoreRetry = true;
	}

	public boolean isIgnoreRetry() {
		return mIgnoreRetry;
	}

	/**
	 * With marker logging on, every call is recorded with its thread id. With it off, only the
	 * time of the first call is kept, and finish uses it.
	 */
	public void addMarker(String tag) {
		if (VolleyLog.MarkerLog.ENABLED) {
			mEventLog.add(tag, Thread.currentThread().getId());
		} else if (mRequestBirthTime == 0) {
			mRequestBirthTime = SystemClock.elapsedRealtime();
		}
	}

	public void finish(final String tag) {
		if (VolleyLog.MarkerLog.ENABLED) {
			final long threadId = Thread.currentThread().getId();
			// Off the main thread, the tag and the finish call are posted to the main looper so
			// the event log is completed there. threadId is captured beforehand so it still names
			// the calling thread.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				Handler mainThread = new Handler(Looper.getMainLooper());
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						mEventLog.add(tag, threadId);
						mEventLog.finish(VolleyRequest.this.toString());
					}
				});
				return;
			}
			mEventLog.add(tag, threadId);
			mEventLog.finish(this.toString());
		} else {
			// For example, a birth time of 10000 ms and a current time of 13500 ms give 3500,
			// which is at least 3000 and so is logged.
			long requestTime = SystemClock.elapsedRealtime() - mRequestBirthTime;
			if (requestTime >= SLOW_REQUEST_THRESHOLD_MS) {
				VolleyLog.d("%d ms: %s", requestTime, this.toString());
			}
		}
	}

	public void cancel() {
		mCanceled = true;
	}

	public boolean isCanceled() {
		return mCanceled;
	}

	public void markDelivered() {
		mResponseDelivered = true;
	}

	public boolean hasHadResponseDelivered() {
		return mResponseDelivered;
	}

	abstract public VolleyResponse<T> parseNetworkResponse(NetworkResponse response);

	/**
	 * By default the error passes through unchanged. Subclasses can replace it with a more
	 * specific one.
	 */
	public VolleyError parseNetworkError(VolleyError volleyError) {
		return volleyError;
	}

	abstract public void deliverResponse(int code, T response, long length,
			Map<String, String> headers);

	/**
	 * Null or an empty map means no body: getBody and getPostBody both return null.
	 */
	public Map<String, String> getParams() {
		return null;
	}

	@Deprecated
	public Map<String, String> getPostParams() throws AuthFailureError {
		return getParams();
	}

	public String getParamsEncoding() {
		return DEFAULT_PARAMS_ENCODING;
	}

	@Deprecated
	public String getPostParamsEncoding() {
		return getParamsEncoding();
	}

	/**
	 * Map lookups are case-sensitive, so only the spellings "Content-Type" and "content-type" are
	 * found. Without either header, or if getHeaders throws AuthFailureError, the result is the
	 * form type with the params charset, e.g. "application/x-www-form-urlencoded; charset=UTF-8".
	 */
	public String getBodyContentType() {
		try {
			Map<String, String> headers = getHeaders();
			if (headers != null && !headers.isEmpty()) {
				// check the option of lowercase
				String contentType = headers.get("Content-Type");
				if (TextUtils.isEmpty(contentType)) {
					contentType=headers.get("content-type");
				}
				if (!TextUtils.isEmpty(contentType)) {
					return contentType;
				}else {
					return "application/x-www-form-urlencoded; charset="
					+ getParamsEncoding();
				}
			}
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}
		return "application/x-www-form-urlencoded; charset="
				+ getParamsEncoding();
	}

	@Deprecated
	public String getPostBodyContentType() {
		return getBodyContentType();
	}

	public byte[] getBody() throws AuthFailureError {
		Map<String, String> params = getParams();
		if (params != null && params.size() > 0) {
			return encodeParameters(params, getParamsEncoding());
		}
		return null;
	}

	@Deprecated
	public byte[] getPostBody() throws AuthFailureError {
		Map<String, String> postParams = getPostParams();
		if (postParams != null && postParams.size() > 0) {
			return encodeParameters(postParams, getPostParamsEncoding());
		}
		return null;
	}

	/**
	 * Entries with an empty key or value are skipped. Pairs follow the map's iteration order and
	 * each one keeps a trailing '&'. For example, {a=1, b="x y"} encodes to "a=1&b=x+y&", because
	 * URLEncoder writes a space as '+'.
	 */
	private byte[] encodeParameters(Map<String, String> params,
			String paramsEncoding) {
		StringBuilder encodedParams = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (!TextUtils.isEmpty(entry.getKey())
						&& !TextUtils.isEmpty(entry.getValue())) {
					encodedParams.append(URLEncoder.encode(entry.getKey(),
							paramsEncoding));
					encodedParams.append('=');
					encodedParams.append(URLEncoder.encode(entry.getValue(),
							paramsEncoding));
					encodedParams.append('&');
				}
			}
			return encodedParams.toString().getBytes(paramsEncoding);
		} catch (UnsupportedEncodingException uee) {
			// An unsupported charset is rethrown as a runtime exception. The null return is
			// reached only if that helper returns.
			ExceptionUtils2.throwAsRuntime(StringConcatUtils.concat("Encoding not supported: ",paramsEncoding), uee);
			return null;
		}
	}

	public Priority getPriority() {
		return Priority.NORMAL;
	}

	/**
	 * The timeout is the retry policy's current value, so it can change as the policy records
	 * retries.
	 */
	public final int getTimeoutMs() {
		return mRetryPolicy.getCurrentTimeout();
	}

	public RetryPolicy getRetryPolicy() {
		return mRetryPolicy;
	}

	@Override
	public int compareTo(VolleyRequest<T> other) {
		Priority left = this.getPriority();
		Priority right = other.getPriority();
		// Higher priority ordinals come first. For example, if this has ordinal 1 and other has 2,
		// the result is 2 - 1 = 1, so this sorts after other. With equal priority, sequences 5 and
		// 7 give -2, so the earlier sequence comes first.
		return left.ordinal() == right.ordinal() ? this.mSequence - other.mSequence
				: right.ordinal() - left.ordinal();
	}

	@Override
	public String toString() {
		// The output reads like "[X] <url> 0x<tag hex> NORMAL 3". "[X]" marks a cancelled request,
		// and the URL is the redirect URL when one is set.
		String trafficStatsTag = "0x" + Integer.toHexString(getTrafficStatsTag());
		return new StringBuilder(mCanceled ? "[X] " : "[ ] ").append(getUrl()).append(" ")
				.append(trafficStatsTag).append(" ").append(getPriority()).append(" ")
				.append(mSequence).toString();
	}

	public String getRequestMethod() {
		// These are the numeric method codes this class accepts. Any other code yields an empty
		// string.
		switch (getMethod()) {
		case 0: {
			return "GET";
		}
		case 4: {
			return "HEAD";
		}
		case 2: {
			return "PUT";
		}
		case 1: {
			return "POST";
		}
		// deprecated "GET or POST" method
		case -1: {
			return "POST";
		}
		case 3: {
			return "DELETE";
		}
		case 7: {
			return "PATCH";
		}
		case 5: {
			return "OPTIONS";
		}
		case 6: {
			return "TRACE";
		}
		default: {
			return "";
		}
		}
	}

	public boolean isAutoDecodeContent() {
		return mAutoDecodeContent;
	}

	public void setAutoDecodeContent(boolean autoDecodeContent) {
		this.mAutoDecodeContent = autoDecodeContent;
	}

	/**
	 * This checks only the designated channel. The channel set through setRequestChannel does not
	 * affect the result.
	 */
	public boolean isFromGaeaChannel() {
		return RequestChannel.GAEA_HTTP == getRequestChannelDesignated()
				|| RequestChannel.GAEA_HTTP_PROXY == getRequestChannelDesignated();
	}

	@NonNull
	public RequestChannel getRequestChannel() {
		// The result is never null: an unset channel reads as RequestChannel.UNKNOWN.
		// getRequestChannelDesignated does the same.
		return mRequestChannel == null ? RequestChannel.UNKNOWN : mRequestChannel;
	}

	public void setRequestChannel( RequestChannel requestChannel ) {
		this.mRequestChannel = requestChannel;
	}

	@NonNull
	public RequestChannel getRequestChannelDesignated() {
		return mRequestChannelDesignated == null ? RequestChannel.UNKNOWN : mRequestChannelDesignated;
	}

	public void setRequestChannelDesignated(RequestChannel requestChannelDesignated) {
		mRequestChannelDesignated = requestChannelDesignated;
	}

	public Map<String,String> getBizEntity() {
		return mBizEntity;
	}

	public void setBizEntity(Map<String, String> bizEntity) {
		this.mBizEntity = bizEntity;
	}

	public String getAuthNotifyUrl() {
		return mAuthNotifyUrl;
	}

	public void setAuthNotifyUrl(String authNotifyUrl) {
		this.mAuthNotifyUrl = authNotifyUrl;
	}

	public boolean isStreaming() {
		return this.mIsStreaming;
	}

	public void setStreaming(boolean mIsStreaming) {
		this.mIsStreaming = mIsStreaming;
	}

	/**
	 * The default is an empty map, which makes getBodyContentType return its form-urlencoded
	 * fallback. Subclasses override this to add headers or to throw AuthFailureError.
	 */
	public Map<String, String> getHeaders() throws AuthFailureError {
		return Collections.emptyMap();
	}
}
