/*
 * Requests a video playlist through MediaService and, when a call fails, retries it with growing
 * delays on a shared static Handler. generatePlaylist makes the first attempt, and its failure
 * path points handler at the main looper and starts scheduleRetry at attempt 1. scheduleRetry
 * posts each repeat and forwards a success to the caller's callback. On failure it schedules the
 * next attempt until maxRetry is passed, then reports "retry overtime".
 */
package com.alibaba.wukong.im.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.wukong.base.RPCRequestHandler;
import com.selrovel.protocol.util.StringUtils;

import unnamed.ResultCallback15;
import unnamed.ServiceLocator2;

public class VideoHelp {
    /**
     * Shared by every retry chain; scheduleRetry posts on it without a null check, so setHandler
     * or a failure in generatePlaylist must set it first.
     */
    public static Handler handler;
    public static final long maxRetry = 3;
    /**
     * Milliseconds per attempt number: attempts 1, 2 and 3 wait 300, 600 and 900 ms.
     */
    public static final long retryDelay = 300;

    public static Handler setHandler(Handler newHandler) {
        handler = newHandler;
        return newHandler;
    }

    /**
     * Starts the retry chain at the given attempt number, using whatever handler is set at that
     * moment.
     */
    public static void retryRequest(int retry, final GenerateVideoPlaylistRequest request, final ResultCallback15<GenerateVideoPlaylistResponse> callback) {
        scheduleRetry(retry, request, callback);
    }

    public static void generatePlaylist(final GenerateVideoPlaylistRequest request, final ResultCallback15<GenerateVideoPlaylistResponse> callback) {
        ServiceLocator2.getService(MediaService.class).generateVideoPlaylist(request, new RPCRequestHandler<GenerateVideoPlaylistResponse, GenerateVideoPlaylistResponse>(new ResultCallback15<GenerateVideoPlaylistResponse>() {
            @Override
            public void onSuccess(GenerateVideoPlaylistResponse generateVideoPlaylistResponse) {
                callback.onSuccess(generateVideoPlaylistResponse);
            }
            @Override
            public void onProgress(GenerateVideoPlaylistResponse generateVideoPlaylistResponse, int i) {

            }

            // Replaces the shared handler with one on the main looper before scheduling attempt 1;
            // if creating it throws, the error is logged and the earlier handler is used.
            @Override
            public void onException(String method, String reason) {
                // Retries are posted on the main looper
                try{
                    handler = new Handler(Looper.getMainLooper());
                } catch (Throwable e) {
                    Log.e("VideoHelp", StringUtils.concat("handler init error:", Log.getStackTraceString(e)));
                }
                scheduleRetry(1, request, callback);
            }
        }) {
            // The response passes to the callback unchanged.
            @Override
            public GenerateVideoPlaylistResponse convertDo(GenerateVideoPlaylistResponse response) {
                return response;
            }
        });
    }

    public static void scheduleRetry(final int retry, final GenerateVideoPlaylistRequest request, final ResultCallback15<GenerateVideoPlaylistResponse> callback){
        // With maxRetry 3, attempt 4 is refused, so a request gets one first call plus at most
        // three retries. After that the callback receives "retry overtime" with method "0".
        if (retry > maxRetry) {
            callback.onException("0", "retry overtime");
            return;
        }
        final long delay = retry * retryDelay;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ServiceLocator2.getService(MediaService.class).generateVideoPlaylist(request, new RPCRequestHandler<GenerateVideoPlaylistResponse, GenerateVideoPlaylistResponse>(new ResultCallback15<GenerateVideoPlaylistResponse>() {
                    @Override
                    public void onSuccess(GenerateVideoPlaylistResponse generateVideoPlaylistResponse) {
                        callback.onSuccess(generateVideoPlaylistResponse);
                    }
                    @Override
                    public void onProgress(GenerateVideoPlaylistResponse generateVideoPlaylistResponse, int i) {

                    }

                    @Override
                    public void onException(String method, String reason) {
                        // Each failed retry raises the attempt number, which lengthens the next
                        // delay and moves the chain toward the maxRetry cut-off.
                        scheduleRetry(retry + 1, request, callback);
                    }
                }) {
                    @Override
                    public GenerateVideoPlaylistResponse convertDo(GenerateVideoPlaylistResponse response) {
                        return response;
                    }
                });
            }
        }, delay);
    }

    public static final String TAG = "VideoHelp";
}
