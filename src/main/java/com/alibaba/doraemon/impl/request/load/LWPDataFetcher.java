/*
 * Downloads a file through the downloader artifact registered as "LWPFILEDOWNLOADER" and feeds
 * each received segment to a handler, which reports results through a DataCallback. A static map
 * keyed by URL holds the handler of each download in progress. While a URL has an entry, another
 * load() for that URL returns without starting a transfer. The entry is released when the transfer
 * finishes, fails, is canceled or is cleaned up. load() registers the handler and calls
 * downloadFile(), whose listener updates the statistics model and the handler. Fetchers built from
 * a URL switch once to an HTTP request on their first error, adding the downloader's session id as
 * a cookie.
 */
package com.alibaba.doraemon.impl.request.load;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.impl.request.AuthFailureError;
import com.alibaba.doraemon.impl.request.AuthMediaUtil;
import com.alibaba.doraemon.impl.request.DownloadErrorException;
import com.alibaba.doraemon.impl.request.InputStreamRequest;
import com.alibaba.doraemon.impl.request.RequestStatisticsPoster;
import com.alibaba.doraemon.impl.request.RequestThreadFactory;
import com.alibaba.doraemon.impl.request.Volley;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.VolleyResponse;
import com.alibaba.doraemon.impl.request.load.volley.NetworkDataFetcher;
import com.alibaba.doraemon.lwp.LWPFileDownloadListener;
import com.alibaba.doraemon.lwp.LWPFileDownloaderExtend;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestDataCallback;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.file.download.Downloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LWPDataFetcher implements DataFetcher {
	private static final String TAG = "LWPDataFetcher";

	private static final String LWP_COOKIE_KEY = "dd_sid";
	private static final String HTTP_HEADER_KEY_COOKIE = "Cookie";

	/**
	 * Shared by every instance and maps a request URL to the handler downloading it, so at most
	 * one transfer per URL is registered at a time.
	 */
	private static Map<String, AbsDownloaderHandler> sDownloadingTask = new ConcurrentHashMap<String, AbsDownloaderHandler>();

	private Request mRequest;
	private DataCallback mDataCallback;

	private RequestDataCallback mRequestCallback;
	private NetworkDataFetcher mNetDataFetcher;
	private VolleyResponse<?> mOutResponse;
	private LWPFileDownloaderExtend<Downloader.Controller> mDownloader;
	private Downloader.Controller mController;
	private Map<String, String> mRequestHeaders;
	/**
	 * Written by cancel() and read by the listener only for huge downloads. Other downloads are
	 * stopped through mController instead.
	 */
	private volatile boolean mCanceled = false;
	/**
	 * Set only by the URL-based constructor and cleared by the first onError, so the HTTP
	 * downgrade is tried at most once per fetcher.
	 */
	private volatile boolean mAutoDowngradeToHttp = false;

	private Map<String, String> mRequestParams;

	private AbsDownloaderHandler mHandler;

	private StatModel mStatModel;

	private String mPerfTag;

	/**
	 * Params and headers are copied, so later setters do not change the VolleyRequest's own maps.
	 * If AuthFailureError is thrown, any map not yet assigned stays null. mRequestCallback stays
	 * null here, so no progress is reported and errors never downgrade.
	 */
	public LWPDataFetcher(VolleyRequest<?> request, DataCallback callback) {
		if (request != null) {
			mRequest = request.getRequest();
			try {
				mRequestParams = initMapFrom(request.getParams());
				mRequestHeaders = initMapFrom(request.getHeaders());
			} catch (AuthFailureError e) {
				e.printStackTrace();
			}
			if (request.getTag() instanceof String) {
				mPerfTag = (String) request.getTag();
			}
		}
		mDataCallback = callback;
		mDownloader = (LWPFileDownloaderExtend<Downloader.Controller>) Doraemon.getArtifact("LWPFILEDOWNLOADER");
	}

	public LWPDataFetcher(String url, boolean cacheable, RequestDataCallback callback) {
		this(url, cacheable, null, null, callback);
	}

	/**
	 * The URL doubles as the cache key. Cacheable requests are marked as huge downloads, so load()
	 * resumes them from the length already cached.
	 */
	public LWPDataFetcher(String url, boolean cacheable, Map<String, String> params, Map<String, String> headers, RequestDataCallback callback) {
		mRequestParams = initMapFrom(params);
		mRequestHeaders = initMapFrom(headers);

		mRequest = (Request) Doraemon.getArtifact("REQUEST");
		mRequest.setRequestUrl(url);
		mRequest.setCacheable(cacheable);
		mRequest.setCacheKey(url);
		mRequest.setRequestParams(mRequestParams);
		mRequest.setRequestHeaders(mRequestHeaders);
		if (cacheable) {
			this.mRequest.markHugeDownload();
		}

		mDownloader = (LWPFileDownloaderExtend<Downloader.Controller>) Doraemon.getArtifact("LWPFILEDOWNLOADER");

		mRequestCallback = callback;
		// Adapts the generic callback to the RequestDataCallback. It keeps the successful response
		// so cleanUp() can later close its stream.
		mDataCallback = new DataCallback() {
			@Override
			public void onSuccess(VolleyResponse<?> resp) {
				mOutResponse = resp;
				if (mRequestCallback != null) {
					mRequestCallback.onLoadSuccess((InputStream) resp.result);
				}
			}

			@Override
			public void onError(Exception e) {
				if(mAutoDowngradeToHttp){
					mAutoDowngradeToHttp = false;
					handleRequestDowngrade(mRequest);
				}else{
					if (mRequestCallback != null) {
						// "0" is reported when the exception carries no download error code.
						String errCode="0";
						if(e instanceof DownloadErrorException) {
							errCode = ((DownloadErrorException) e).getErrCode();
						}
						mRequestCallback.onLoadFailed(errCode,e.getMessage());
					}
				}
			}
		};
		// 目前允许去http降级
		mAutoDowngradeToHttp = true;
		mPerfTag = "";
	}

	/**
	 * A fresh controller is created for every transfer, so that cancel() can stop the current one.
	 * The listener works with the handler passed in, not with the field mHandler.
	 */
	private void downloadFile(final String url, final long startOffset, final long endOffset,
			final boolean isQueue, final Map<String, String> parameters, final String bizType,
			final AbsDownloaderHandler downloaderHandler) {
		final long start = System.currentTimeMillis();
		mController = new Downloader.Controller();
		mDownloader.download(url, startOffset, endOffset, isQueue, parameters, new LWPFileDownloadListener() {
			@Override
			public void onExtraInfo(boolean result, Map<String, String> extraInfo) {
				if(mStatModel != null){
					mStatModel.lwpSuccess = result;
					if(null!=extraInfo && extraInfo.containsKey("domain")) {
						mStatModel.lwpDomain = extraInfo.get("domain");
					}
				}
			}

			@Override
			public void onProgress(LWPFileSegment segment, int totalCount) {
				if (segment != null) {
					if(segment.getStart() == 0L 
							&& mStatModel != null){
						mStatModel.firstSegmentTimeStamp = System.currentTimeMillis();
					}
					//大文件下载任务,中间要取消需要在这里进行控制
					if(downloaderHandler.isHuge() && mCanceled){
						segment.cancel();
						sDownloadingTask.remove(url);
						return;
					}
					// A segment the handler rejects cancels the transfer and frees the URL, so a
					// later load() can start it again.
					if (!downloaderHandler.processSegment(segment)) {
						segment.cancel();
						sDownloadingTask.remove(url);
					} else {
						if (mRequestCallback != null) {
							mRequestCallback.onLoadProgress(segment.getTotalLength(), segment.getEnd());
						}
					}
				}
			}

			@Override
			public void onException(String errCode, String errDesc) {
				// The URL is freed before reporting, so a retry from inside deliveryException is
				// not treated as a duplicate.
				sDownloadingTask.remove(url);
				if(mStatModel != null){
					mStatModel.errorCode = errCode;
					mStatModel.errorMsg = errDesc;
					mStatModel.lwpStatusCode = errCode;
				}
				downloaderHandler.deliveryException(url, errCode, errDesc);
				// errCode is parsed as a long for the statistics, so a non-numeric code throws
				// here, after the handler has already been told of the failure.
				RequestStatisticsPoster.notifyResultFailed(bizType, Long.parseLong(errCode),
						System.currentTimeMillis() - start, url, mPerfTag, errDesc);
			}

			@Override
			public void onFinish(LWPFileSegment segment) {
				// The URL is released before the cancel check, so a canceled huge download still
				// unblocks later loads.
				sDownloadingTask.remove(url);
				if(downloaderHandler.isHuge() && mCanceled){
					return;
				}
				if (segment != null) {
					if(mStatModel != null){
						mStatModel.hitFrom = 5;
						mStatModel.endSegmentTimeStamp = System.currentTimeMillis();
						mStatModel.size = segment.getTotalLength();
						mStatModel.protocol = 2;
						mStatModel.lwpStatusCode = "200";
					}
					// Success statistics are posted only when the handler reports the whole file
					// as finished.
					boolean finish = downloaderHandler.finishSegment(segment);
					if(finish){
						long downloadSize = segment.getTotalLength();
						RequestStatisticsPoster.notifyResultSuccess(bizType, downloadSize,
								System.currentTimeMillis() - start, url, mPerfTag);
					}
				}
			}
		}, mController, mRequestHeaders);
	}

	/**
	 * The resume offset is the length() of the cached response body. It is 0 when there is no
	 * request or no cache entry, so the download starts from the beginning. For example, a cached
	 * body of length 4096 makes load() request bytes from offset 4096.
	 */
	private long getDownloadLength(Request request) {
		Response response = null;
		if (request != null) {
			response = AbsDownloaderHandler.readDataFromCache(request);
		}

		if (response != null) {
			return response.getResponseBody().length();
		}
		return 0L;
	}

	/**
	 * The flag is set before stopping the controller, so listener callbacks that arrive late still
	 * see the cancel. If no transfer has been started, only the HTTP fetcher, when there is one,
	 * is canceled.
	 */
	@Override
	public void cancel() {
		mCanceled = true;
		if(mController != null){
			mController.cancel();
			// Unlike cleanUp(), this removes the URL's entry whatever handler it holds.
			synchronized (sDownloadingTask) {
				if (mRequest != null) {
					sDownloadingTask.remove(mRequest.getRequestUrl());
				}
			}
		}
		if(mNetDataFetcher != null){
			mNetDataFetcher.cancel();
		}
	}

	@Override
	public void cleanUp() {
		// The entry is removed only while it still points to this fetcher's handler. Cleaning up a
		// fetcher that returned early as a duplicate therefore leaves the other fetcher's download
		// registered.
		synchronized (sDownloadingTask) {
			if (mRequest != null && mHandler != null
					&& sDownloadingTask.get(mRequest.getRequestUrl()) == mHandler) {
				sDownloadingTask.remove(mRequest.getRequestUrl());
			}
		}
		try {
			// Closes the stream that onLoadSuccess handed to the caller.
			if (mOutResponse != null) {
				Object result = mOutResponse.result;
				if (result instanceof InputStream) {
					InputStream ins = (InputStream) result;
					ins.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mRequestHeaders != null) {
			this.mRequestHeaders.clear();
		}
		if (mRequestParams != null) {
			this.mRequestParams.clear();
		}
		// After this, load() cannot run again, because it reads mRequest.
		mRequest = null;
		mDownloader = null;
		mNetDataFetcher = null;
	}

	/**
	 * The map is checked twice. The first check skips the cache read and the statistics for a
	 * duplicate. The second check, under the lock, guards the put, because another fetcher may
	 * register the same URL while the handler is being built. A duplicate returns without calling
	 * any callback.
	 */
	@Override
	public void load() {
		final String url = mRequest.getRequestUrl();
		synchronized (sDownloadingTask) {
			if (sDownloadingTask.containsKey(url)) {
				return;
			}
		}

		// bizType is null when the params have no such key, and "" only when there are no params.
		final String bizType = mRequestParams != null ? mRequestParams.get("bizType") : "";
		RequestStatisticsPoster.notifyRequestStart(bizType, url, mPerfTag);
		final AbsDownloaderHandler handler ;
		final boolean huge; // 是否支持断点续传
		final long startOffset; // 下载的偏移量

		if (mRequest.isHugeDownload()) {
			huge = true;
			startOffset = getDownloadLength(mRequest);
			handler = new HugeFileDownloadHandler(mRequest, mDataCallback, startOffset);
			if(Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "[run] use HugeFileDownloadHandler, downloadedLen = " + startOffset); //$NON-NLS-1$
			}
		} else {
			huge = false;
			startOffset = 0;
			handler = new NormalFileDownloadHandler(mRequest, mDataCallback, startOffset);
		}

		synchronized (sDownloadingTask) {
			if (sDownloadingTask.containsKey(url)) {
				return;
			} else {
				sDownloadingTask.put(url, handler);
				mHandler = handler;
			}
		}
		RequestEnv.notifyOnDownloadStart(url);
		// The end offset of -1 is passed for every load, and the huge flag is passed as the
		// downloader's queue argument.
		downloadFile(url,startOffset, -1, huge, mRequestParams, bizType, handler);
	}

	@Override
	public void setPerfTag(String tag) {
		// Null or empty tags become "", so the statistics calls always get a non-null tag.
		this.mPerfTag = TextUtils.isEmpty(tag) ? "" : tag ;
	}

	@Override
	public void setRequestHeader(Map<String, String> header) {
		// Non-empty headers are merged over the existing ones, with matching keys overwritten. The
		// request is handed the current map even when nothing was merged.
		if (header != null && !header.isEmpty()) {
			if (mRequestHeaders == null) {
				mRequestHeaders = initMapFrom(header);
			} else {
				mRequestHeaders.putAll(header);
			}
		}
		if (mRequest != null) {
			mRequest.setRequestHeaders(mRequestHeaders);
		}
	}

	@Override
	public void setRequestParams(Map<String, String> params) {
		if (params != null && !params.isEmpty()) {
			if (mRequestParams == null) {
				mRequestParams = initMapFrom(params);
			} else {
				mRequestParams.putAll(params);
			}
		}
		if (mRequest != null) {
			mRequest.setRequestParams(mRequestParams);
		}
	}

	@Override
	public void setTrackModel(StatModel trackModel) {
		this.mStatModel = trackModel;
		// When no model is given, one is derived from the request, so the listener has a model to
		// fill in.
		if(this.mStatModel == null){
			this.mStatModel = StatModelHelper.getStatModelFromRequest(mRequest);
		}
	}

	/**
	 * Always returns a new, non-null HashMap, so callers can mutate or clear it without touching
	 * the argument.
	 */
	private Map<String, String> initMapFrom(Map<String, String> map) {
		HashMap<String, String> result = new HashMap<String, String>(10);
		if (map != null && !map.isEmpty()) {
			result.putAll(map);
		}

		return result;
	}

	/**
	 * The NetworkDataFetcher is created on the worker thread. Until that thread runs,
	 * mNetDataFetcher is null and cancel() cannot reach it.
	 */
	private synchronized void handleHttpRequest(final VolleyRequest<?> request, final boolean isHuge){
		if(request == null){
			return;
		}
		DoraemonLog.outLogError(TAG, "handleNonLWP, http " + request.getUrl());
		com.alibaba.doraemon.threadpool.Thread thread = null;
		if (isHuge) {
			thread = RequestThreadFactory.getHugeHttpDownloadThread(Priority.IMMEDIATE);
		} else {
			thread = RequestThreadFactory.getHttpRequestThread(Priority.IMMEDIATE);
		}

		if (thread != null) {
			thread.start(new Runnable() {
				@Override
				public void run() {
					mNetDataFetcher = new NetworkDataFetcher(request, Volley.instance(null).network(), mDataCallback);
					mNetDataFetcher.load();
				}
			});
		} else {
			// With no thread available, this throws unless the running mode is 4.
			if (4 != Doraemon.getRunningMode()) {
				throw new RuntimeException("Doraemon request get Http Launch thread error !!");
			}
		}
	}

	/**
	 * Only a DataRequest carries an HTTP request to fall back to. For any other request this
	 * returns, and the original error reaches no callback.
	 */
	private void handleRequestDowngrade(Request request){
		if(!(request instanceof DataRequest)){
			return;
		}
		if(null!=mStatModel){
			mStatModel.protocol = 1;
			mStatModel.downGrade = true;
		}
		DataRequest dataRequest = (DataRequest) request;
		VolleyRequest<?> httpRequest = dataRequest.getRealRequest();
		String sessionId = mDownloader.getSessionId();
		if(TextUtils.isEmpty(sessionId)){
			DoraemonLog.outLogError(TAG,"lwp sId is null url:"+httpRequest.getUrl());
		}
		// The session id is added as a cookie. An existing Cookie value "a=1" becomes
		// "a=1;dd_sid=<id>", and with no cookie the value is just "dd_sid=<id>". The header is
		// added only when the HTTP request is an InputStreamRequest.
		if(!TextUtils.isEmpty(sessionId)){
			String httpCookie = null;
			try {
				Map<?, String>  headerMap = httpRequest.getHeaders();
				httpCookie = null != headerMap ? headerMap.get(HTTP_HEADER_KEY_COOKIE) : null;
			} catch (AuthFailureError e1) {
				DoraemonLog.outLogError(TAG, CommonUtils.getStackMsg(e1));
			}
			DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
			if(!TextUtils.isEmpty(httpCookie)){
				ddStringBuilder
				.append(httpCookie)
				.append(";")
				.append(LWP_COOKIE_KEY)
				.append("=")
				.append(sessionId);
			}else{
				ddStringBuilder
				.append(LWP_COOKIE_KEY)
				.append("=")
				.append(sessionId);
			}
			Map<String,String> headerMap = new HashMap<String, String>();
			headerMap.put(HTTP_HEADER_KEY_COOKIE, ddStringBuilder.toString());
			if(httpRequest instanceof InputStreamRequest){
				InputStreamRequest inputStreamRequest = (InputStreamRequest) httpRequest;
				inputStreamRequest.addRequestHeaders(headerMap);
			}

			DoraemonLog.outLogDebug(TAG,CommonUtils.getAppendString("lwpCookie=",sessionId));

		}
		String httpUrl;
		// A switch picks which builder produces the authorised URL. An empty result leaves the
		// request's URL unchanged.
		if (DoraemonSwitch.isGetAuthMediaUrlCaseQuery()) {
			httpUrl = AuthMediaUtil.getAuthMediaUrlV2(httpRequest.getUrl(), httpRequest);
		} else {
			httpUrl = AuthMediaUtil.getAuthMediaUrl(httpRequest.getUrl(), httpRequest);
		}
		if(!TextUtils.isEmpty(httpUrl)){
			httpRequest.setUrl(httpUrl);
			DoraemonLog.outLogDebug(TAG,CommonUtils.getAppendString("downgrade requestUrl=",httpUrl));
		}
		// The thread pool is chosen by the original request's huge flag, so resumable downloads
		// stay on the huge-download threads.
		handleHttpRequest(httpRequest,request.isHugeDownload());
	}
}
