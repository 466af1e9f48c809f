/*
 * An Android service that, on a start command carrying the upload action, uploads a local video
 * and an optional cover image. It reports video progress, completion and errors as broadcasts.
 * Both uploads are zipped into one array of task results. The file id comes from the first
 * result's biz JSON and the cover URL from the second result. These are placed in a new
 * ShareVideoInfo and broadcast as a JSON string.
 */
package com.taobao.taopai.business.module.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.logging.Log;
import com.uploader.export.ITaskResult;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThrowingFunction;
import io.reactivex.disposables.Disposable;
import android.annotation.Nullable;

public class UploadService extends Service {

    public static final String TAG = "UploadService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {

        // A null intent or an empty action ends the command without any upload.
        String action = intent == null ? null : intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return super.onStartCommand(intent, flags, startId);
        }
        ShareVideoInfo share = new ShareVideoInfo();
        share.mLocalVideoPath = intent.getStringExtra("filePath");
        share.mUploadVideoBizCode = intent.getStringExtra("bizcode");
        share.mLocalVideoCoverPath = intent.getStringExtra("coverImage");

        // The video path and bizcode are required; the cover path is optional.
        if (TextUtils.isEmpty(share.mLocalVideoPath) || TextUtils.isEmpty(share.mUploadVideoBizCode)) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Only this one action starts an upload; any other action is ignored.
        switch (action) {
            case "com.taobao.taopai.service.upload.video":
                upload(share);
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Video is added to the list before the cover, and the zip keeps list order, so result 0 is
     * the video and result 1 is the cover.
     */
    public final void upload(ShareVideoInfo share) {
        DataService dataService = DataService.newInstance(this);
        List<Single<ITaskResult>> singles = new ArrayList<>(8);
        if (!TextUtils.isEmpty(share.mLocalVideoPath)) {
            singles.add(dataService.sendVideo(share.mLocalVideoPath, share.mUploadVideoBizCode, new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable ye) {
                    Log.d("xujia", "onSubscribe");
                }

                // Each video progress value is broadcast on its own, with the percentage as an
                // Integer extra.
                @Override
                public void onNext(Integer integer) {
                    Log.d("xujia", "progress" + integer);
                    Intent intent = new Intent("action_upload_progress");
                    intent.putExtra("param_upload_progress", integer);
                    sendBroadcast(intent);
                }

                @Override
                public void onError(Throwable e) {
                    sendErrorBroadcast(e.toString());
                }

                @Override
                public void onComplete() {
                    Log.d("xujia", "onComplete");
                }
            }));
        }
        if (!TextUtils.isEmpty(share.mLocalVideoCoverPath)) {
            // A raw Observer: cover progress is cast to Integer and handed to an empty onProgress,
            // so only video progress is broadcast.
            singles.add(dataService.sendImage(share.mLocalVideoCoverPath, new Observer(){
                @Override
                public void onSubscribe(Disposable ye) {

                }

                @Override
                public void onNext(Object o) {
                    Integer progress = (Integer) o;
                    onProgress(progress);
                }

                @Override
                public void onError(Throwable e) {
                    sendErrorBroadcast(e.toString());
                }

                @Override
                public void onComplete() {

                }

                public void onProgress(Integer obj0) {
                }
            }));
        }

        Single.zip(singles, new Function<Object[], ITaskResult[]>() {
            @Override
            public ITaskResult[] apply(Object[] objects) throws Exception {
                // Casts each zipped element to ITaskResult while keeping its index, so positions
                // still match the order of the list.
                ITaskResult[] resultAry = new ITaskResult[objects.length];
                for (int i = 0; i < objects.length; i++) {
                    resultAry[i] = (ITaskResult)objects[i];
                }
                return resultAry;
            }
        }).subscribe(new Consumer<ITaskResult[]>() {
            @Override
            public void accept(ITaskResult[] results) throws Exception {
                try {
                    ShareVideoInfo info = new ShareVideoInfo();
                    try {
                        // Guards against an empty result array, which would otherwise have no
                        // video result to read.
                        if (results.length == 0) {
                            sendErrorBroadcast("results length = 0");
                            return;
                        }
                        if (results.length >= 1) {
                            // An unparseable or empty biz result leaves fileId as an empty string
                            // rather than null.
                            final UploadBizResult videoResult = JSON.parseObject(results[0].getBizResult(), UploadBizResult.class);
                            info.fileId = ( null != videoResult ? videoResult.mediaCloudFileId : "");
                        }
                        if (results.length >= 2) {
                            info.coverUrl = results[1].getFileUrl();
                        }
                    } catch (Throwable e) {
                        sendErrorBroadcast(e.toString());
                        return;
                    }
                    Intent intent = new Intent("action_upload_complete");
                    intent.putExtra("param_upload_result", JSON.toJSONString(info));
                    sendBroadcast(intent);
                } catch (Throwable throwable) {
                    Log.e("UniPublish", throwable.toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An upload failure that reaches the zip becomes an error broadcast with the
                // throwable's text.
                sendErrorBroadcast(throwable.toString());
            }
        });
    }

    /**
     * Every error path in this service goes through here, sending the message as a string extra.
     */
    public final void sendErrorBroadcast(String message) {
        Log.d("xujia", "error");
        Intent intent = new Intent("action_upload_error");
        intent.putExtra("param_upload_error_msg", message);
        sendBroadcast(intent);
    }
}
