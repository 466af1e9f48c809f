package com.alibaba.doraemon.impl.image;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.AlternateKeyCacheSupport;
import com.alibaba.doraemon.image.ImageDecoder;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.SaveToCacheSupport;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.doraemon.image.utils.ImageFormat;
import com.alibaba.doraemon.image.utils.ImageFormatChecker;
import com.alibaba.doraemon.image.utils.PngUtil;
import com.alibaba.doraemon.impl.image.track.AbsTimeOutTrace;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;
import com.alibaba.doraemon.impl.request.RequestThreadFactory;
import com.alibaba.doraemon.impl.request.RequestUtil;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import unnamed.FileUtils3;

public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician,
        APPStateListener, AbsTimeOutTrace.OnTimeOutListener, AlternateKeyCacheSupport, SaveToCacheSupport {

    private ImageDecoder mAppImageDecoder = new DefaultImageDecoder();

    private Map<String, Long> mLastUpdateTime;

    private MemoryCacheClientWrap mMemoryCache;

    private ImageCache mImageFileCache;

    private boolean isUrlDegrade = false;

    private Handler mMainHandler;

    private Map<String, List<View>> mDownloadingPool = new ConcurrentHashMap<String, List<View>>();


    /**
     * Receives a finished image request, decodes the body once per requested display mode and
     * posts a DownloadResult to mMainHandler. The message's "what" is 6553 on the success path and
     * 8208 on the failure paths.
     */
    public class ImageRequestReceiver implements ResponseReceiver {

        @Override
        public void onRequestFinsh(final Request request, Response response) {
            String urlKey = request.getCacheKey();
            String url = getNotifyUrl(request);

            if (null != mLastUpdateTime)
                mLastUpdateTime.remove(url);

            DownloadResult result = new DownloadResult();
            
            final StatModel statistic = StatModelHelper.getStatModelFromRequest(request);
            
            result.mStatisticModel = statistic;
            result.mImageUrl = url;
            result.mUrlKey = urlKey;

            // The result is attached before it is filled in. Every branch below completes it and
            // then sends this same message.
            Message msg = Message.obtain();
            msg.obj = result;
            
             boolean isDebug = DoraemonSwitch.isDebugLogEnable();
            if (null != response) {
                result.mStatusCode = response.getStatusCode();
                if (null != statistic)
                    statistic.statusCode = response.getStatusCode();
            }

            if (null != response && response.isSuccess()) {
                RequestInputStream body = response.getResponseBody();
                if (null != body) {
                    if (isDebug)
                        DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("Rsp succ ", url, " size:", String.valueOf(body.length())));
                    // This is set to success up front. Decode and body failures further down
                    // overwrite it with 8208.
                    msg.what = 6553;
                    if (PngUtil.is9patchSafety(body)) {
                        //获取原始数据
                        PooledByteBuffer buf = null;
                        SparseArray<BitmapDrawable> drawbles = new SparseArray<BitmapDrawable>();
                        //notify download succ
                        RequestEnv.notifyOnDownloadSuccess(url, (int) body.length());
                        if (null != statistic)
                            statistic.size = body.length();
                        // Only bodies of at most 512000 bytes are copied into a pooled buffer.
                        // Larger bodies, and bodies served from the level-2 memory, leave buf
                        // null.
                        if (body.length() <= 512000) {
                            if (isDebug)
                                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("Stream buf get ", String.valueOf(body.length())));
                            try {
                                if (!isFromLevel2Memory(response)) {
                                    // The mark covers the whole length so that the reset in
                                    // finally can rewind to the start after the buffer factory
                                    // reads the entire stream.
                                    body.mark((int) body.length());
                                    buf = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(body);
                                }
                            } catch (PooledByteBuffer.ClosedException e1) {
                                // If the stream was already closed, the data is read again from
                                // the file cache. When that yields nothing, a failure is posted
                                // and the method returns. No alarm is raised if the request was
                                // cancelled.
                                Response response1 = mImageFileCache.onReadData(request);
                                if (response1 != null) {
                                    body = response1.getResponseBody();
                                } else {
                                    msg.what = 8208;
                                    result.mBitmapDrawables = null;
                                    result.mByteBuffer = null;
                                    result.mErrorDescription = "response body is null !";
                                    result.noAlarm = request.isCanceled();
                                    mMainHandler.sendMessage(msg);
                                    return;
                                }
                            }catch (Throwable e) {
                                if(4 != Doraemon.getRunningMode()){
                                    e.printStackTrace();
                                }

                                notifyError(-3, "Image decoded error when newByteBuffer", url, mDownloadingPool.get(url), result.mUrlKey);
                            }finally {
                                try {
                                    body.reset();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        // Format sniffing consumes part of the stream, so the body is rewound
                        // afterwards whether or not detection succeeds.
                        try {
                            ImageFormat imgFormat = ImageFormatChecker.getImageFormat(body);
                            if (null != statistic)
                                statistic.imageFormat = imgFormat;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }finally {
                            try {
                                body.reset();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Without a decoder, the message is posted with error code -3 and nothing
                        // is decoded.
                        if (null == mAppImageDecoder) {
                            result.mErrorCode = -3;
                            result.mErrorDescription = "App Image Decoder is null";
                            mMainHandler.sendMessage(msg);
                            return;
                        }
                        // Tag 538182405 holds the display modes to decode. The list is locked
                        // while it is iterated, so changes made under the same lock cannot
                        // interleave.
                        List<Integer> displayMd = (List<Integer>) request.getTag(538182405);
                        if (displayMd != null) {
                            if (null != statistic) {
                                statistic.startDecodeTimeStamp = System.currentTimeMillis();
                            }
                            synchronized (displayMd) {
                                // With a single mode, the decode end time and image size are
                                // recorded inside the loop. With several modes, only the end time
                                // is set after the loop.
                                int size=displayMd.size();
                                for (int mode : displayMd) {
                                    boolean shouldSaveImage = false;
                                    byte[] lastModifyDate = null;
                                    String tempUrl = url;

                                    try {
                                        // Each pass rewinds the body because the previous decode
                                        // consumed it. A failed reset is ignored, and the decode
                                        // then reads from wherever the stream is.
                                        body.reset();
                                    } catch (IOException e1) {
                                    }

                                    int contentLength = (int) body.length();

                                    String isAdam7Png = response.getResponseHeader("is_adam7_png");
                                    if(TextUtils.equals(isAdam7Png,String.valueOf(true))){
                                        int imageH = 0;
                                        int imgW = 0;
                                        if(null != statistic){
                                            imageH = statistic.imgHeight;
                                            imgW = statistic.imgWidth;
                                        }

                                        String logMsg = StringUtils.getAppendString("load url:",url,", isAdamPng:",isAdam7Png, ", width:",String.valueOf(imgW),", height:",String.valueOf(imageH),", size:",String.valueOf(contentLength));
                                        DoraemonLog.outLogError("ImageMagicianImpl",logMsg);
                                        Log.e("ImageMagicianImpl",logMsg);

                                    }

                                    // A negative value means the GIF check did not pick a mode, so
                                    // the requested mode is used.
                                    int tempDisplayMode = getDisplayModeOfGif(url,urlKey,body);
                                    if (tempDisplayMode < 0) {
                                        tempDisplayMode = mode;
                                    }

                                    if (isDebug) {
                                        DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("Stream decode ", url, ":", String.valueOf(tempDisplayMode)));
                                    }

                                    //如果需要保存并且header返回的lastModifyDate有效，使用header返回的lastModifyDate
                                    if (response.getResponseHeaders() != null) {
                                        // The "save-bitmap-to-cache" header decides whether the
                                        // decoded bitmap is written back to the file cache. When
                                        // it is not "true", the decoder gets a null url instead of
                                        // the real one.
                                        if (response.getResponseHeaders().containsKey("save-bitmap-to-cache")) {
                                            String info = (String) response.getResponseHeaders().get("save-bitmap-to-cache");
                                            // The header's lastModifyDate is stored with the saved
                                            // bitmap only when the thumb-uri switch is on.
                                            if (DoraemonSwitch.isThumbUriCacheValidOpt() && response.getResponseHeaders().containsKey("lastModifyDate")) {
                                                String data = (String) response.getResponseHeaders().get("lastModifyDate");
                                                lastModifyDate = data.getBytes();
                                            }
                                            try {
                                                if (Boolean.valueOf(info)) {
                                                    shouldSaveImage = true;
                                                }
                                            } catch (Exception e) {
                                                //ignore
                                            }

                                            if (!shouldSaveImage) {
                                                tempUrl = null;
                                            }
                                        }
                                    }

                                    BitmapDrawable dw;
                                    ImageInputStreamImpl realInputStram = new ImageInputStreamImpl(body, contentLength);
                                    try {
                                        dw = mAppImageDecoder.decode(realInputStram, tempUrl, tempDisplayMode);
                                        //url degrade
                                        if (isUrlDegrade) {
                                            doUrlDegrade(request, urlKey, body, dw);
                                        }
                                    } finally {
                                        // The stream wrapper's buffer is cleared even if decoding
                                        // throws. The degrade tag 806946897 is reset on every
                                        // pass.
                                        realInputStram.clearByteBuffer();
                                        if (isUrlDegrade) {
                                            request.setTag(806946897, null);
                                        }
                                    }

                                    String imgSizeType = RequestUtil.getImgSizeType(response);
                                    // A null result for a large or very large local image is
                                    // treated as memory pressure. The thread factory is flagged,
                                    // then it waits 200 ms. If the request accepts a retry, the
                                    // method returns without posting anything, so the retried
                                    // request produces the final callback.
                                    if ((dw == null) && (TextUtils.equals(imgSizeType, "local_size_big") || TextUtils.equals(imgSizeType, "local_size_super_big"))
                                            && !request.isCanceled()) {
                                        RequestThreadFactory.vMShortage(true);
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                        }
                                        if (request.retry()) {
                                            return;
                                        }
                                    }

                                    if (null != statistic && size == 1) {
                                        statistic.endDecodeTimeStamp = System.currentTimeMillis();
                                        // 更新图片大小数据
                                        DoraemonTrack.updateImageSizeInfo(statistic, dw);
                                    }
                                    if (dw != null && dw.getBitmap() != null) {

                                        // The drawable is keyed by the requested mode, not by a
                                        // GIF-adjusted mode.
                                        drawbles.put(mode, dw);


                                        // Encoding or saving failures are swallowed, so a decoded
                                        // image is still delivered when caching it fails.
                                        if(shouldSaveImage) {
                                            InputStream saveBitmapStram = null;
                                            try {
                                                saveBitmapStram = BitmapUtil.encodeToInputStream(dw.getBitmap());
                                                if (saveBitmapStram != null) {
                                                    try {
                                                        mImageFileCache.onSaveData(request, saveBitmapStram, saveBitmapStram.available(), lastModifyDate);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    } finally {
                                                        try {
                                                            saveBitmapStram.close();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            } catch (Exception saveBitmapException) {

                                            }
                                        }

                                        result.noAlarm = false;
                                    } else {
                                        // The available() probe detects a stream that was closed
                                        // underneath the decode. In that case the error is
                                        // reported only if the request was not cancelled.
                                        boolean noAlarm = false;
                                        try {
                                            body.available();
                                        } catch (Throwable e) {
                                            DoraemonLog.outLogError("ImageMagicianImpl", "isStream is close before.");
                                            noAlarm = request.isCanceled();
                                        }

                                        if (!noAlarm) {
                                            notifyError(-3,
                                                    ("Image displayMode=" + mode + "decoded error drawable is null or drawable.getBitmap() is null"),
                                                    url,
                                                    mDownloadingPool.get(url),
                                                    result.mUrlKey);
                                        }
                                        result.noAlarm = noAlarm;
                                    }
                                }

                                if(null != statistic && size>1){
                                    statistic.endDecodeTimeStamp = System.currentTimeMillis();
                                }
                            }

                            // Reaching here with no drawables means every mode failed. The
                            // request's cached copy may then be removed, but only when a statistic
                            // model exists to supply the image format.
                            if (drawbles.size() == 0) {
                                msg.what = 8208;
                                result.mErrorCode = -3;
                                result.mErrorDescription = "image decode error drawables size is 0";

                                DoraemonLog.e("ImageMagicianImpl", "ImageMagician  url " + url + " decode error !");
                                if (null != statistic) {
                                    statistic.errorCode = String.valueOf(-3);
                                    statistic.errorMsg = "image decode error drawables size is 0";

                                    removeInvalidImageCacheIfNeeded(request, statistic.imageFormat);
                                }
                            }
                        }

                        // The pooled buffer is attached even when decoding failed, so the receiver
                        // of the message owns it either way.
                        result.mByteBuffer = buf;
                        result.mBitmapDrawables = drawbles;
                    } else {
                        result.mErrorCode = -3;
                        result.mErrorDescription = "Image decoded error is9patchSafety false!";
                    }
                } else {
                    msg.what = 8208;
                    result.mBitmapDrawables = null;
                    result.mByteBuffer = null;
                    result.mErrorDescription = "response body is null !";

                    //本地文件不存在,不通知外面
                    result.noAlarm = url.startsWith("file://") && !FileUtils3.fileExists(url);
                }
            } else {
                msg.what = 8208;

                result.mBitmapDrawables = null;
                result.mByteBuffer = null;

                // HTTP status is mapped to error codes: 401 to -4, 410 to -5, 421 to -6, 422 to -7
                // and 403 to -8. 400 maps to -10 and 404 to -11 only when their switches are on.
                // Any other status leaves the code at 0.
                if (null != response && response.getStatusCode() == 401) {
                    result.mErrorCode = -4;
                } else if (null != response && response.getStatusCode() == 410) {
                    result.mErrorCode = -5;
                } else if (null != response && response.getStatusCode() == 421) {
                    result.mErrorCode = -6;
                } else if (null != response && response.getStatusCode() == 422) {
                    result.mErrorCode = -7;
                } else if (null != response && response.getStatusCode() == 403) {
                    result.mErrorCode = -8;
                }else if (null != response && response.getStatusCode() == 400 && DoraemonSwitch.isBmpImageOpt()) {
                    result.mErrorCode = -10;
                }else if (null != response && response.getStatusCode() == 404 && DoraemonSwitch.isPost404ErrorOpt()) {
                    result.mErrorCode = -11;
                }

                result.mErrorDescription = response.getErrorDescription();

                trackFailUT(url, response);
            }

            // Load type 2 is tracked as success or error from the final message code.
            if (statistic != null && statistic.LoadType == 2) {
                if (msg.what == 6553) {
                    DoraemonTrack.onSuccess(statistic);
                } else {
                    DoraemonTrack.onError(statistic);
                }
            }

            // For load type 1, decoded drawables go straight into the memory cache. The check and
            // the insert run under the cache lock so an existing entry for the same key and mode
            // is never replaced.
            if (statistic != null && statistic.LoadType == 1) {
                if (result.mBitmapDrawables != null) {
                    int size = result.mBitmapDrawables.size();
                    for (int i=0;i<size;++i){
                        BitmapDrawable drawable=result.mBitmapDrawables.valueAt(i);
                        int dm= result.mBitmapDrawables.keyAt(i);

                        synchronized (mMemoryCache) {
                            if (!mMemoryCache.hasBitmap(result.mUrlKey, dm)) {
                                mMemoryCache.remandBitmap(result.mUrlKey, dm, drawable);
                            }
                        }
                    }
                }

                if (ListPreLoader.sPrintDebugLog&&null != result.mStatisticModel && TextUtils.equals("avatar", result.mStatisticModel.tag)) {
                    Log.e("ListPreLoader", "onRequestFinish:" + result.mStatisticModel.url + "  is preloder:" + (result.mStatisticModel.LoadType == 1));
                }
            }
            mMainHandler.sendMessage(msg);
        }

        /**
         * The "started" state (2) is always delivered on the UI thread.
         */
        @Override
        public void onRequestStarted(final Request request) {
            CallbackUtils.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					notifyRequestState(request, 2, 0);
				}
			});
        }
    }

    /**
     * Payload posted to the main handler. mBitmapDrawables maps display mode to drawable and is
     * null on request or body failure. noAlarm set to true suppresses error alarms, for example
     * for cancelled requests or missing local files.
     */
    public class DownloadResult {
        public String mImageUrl;
        public String mUrlKey;
        public int mStatusCode;
        public PooledByteBuffer mByteBuffer;
        public SparseArray<BitmapDrawable> mBitmapDrawables;
        public int mErrorCode;
        public String mErrorDescription;
        //统计参数
        public StatModel mStatisticModel;
        public boolean noAlarm = false;
    }
}
