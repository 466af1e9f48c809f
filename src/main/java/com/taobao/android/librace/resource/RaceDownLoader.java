/*
 * Bridges a download requested from native code to the download library. downloadJni stores the
 * native callback handle in a holder and builds a request that saves the URL under the target's
 * parent directory with the target's file name. It then hands the request to the dispatcher. On
 * the error or finish callback, the stored handle is passed back to native code through
 * RaceResourceManager.runCallback and the holder is cleared to 0.
 */
package com.taobao.android.librace.resource;

import android.util.Log;

import androidx.annotation.Keep;

import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;
import com.taobao.downloader.request.a_2;

import java.io.File;

import unnamed.DownloadDispatcher;

public class RaceDownLoader {

    public static final String DOWNLOADER_TAG = "RaceDownLoader";

    public static void invokeCallback(CallbackHolder holder, String errorInfo) {
        invokeCallbackAndReset(holder, errorInfo);
    }

    public static void invokeCallbackAndReset(CallbackHolder holder, String errorInfo) {
        long handle = holder.handle;
        // The holder is cleared before the native callback runs. runCallback is still called even
        // if the handle was already 0.
        holder.handle = 0;
        RaceResourceManager.runCallback(handle, errorInfo);
    }

    public static void download(String url, String target, a_2 downloadManager) {
        DownloadRequest downloadRequest = new DownloadRequest();
        File targetFile = new File(target);
        // The target path is split: its parent directory and its file name go into the request and
        // its single item.
        downloadRequest.b.g = targetFile.getParent();
        downloadRequest.b.a = "race";
        Item taskItem = new Item();
        taskItem.a = url;
        taskItem.d = targetFile.getName();
        downloadRequest.a.add(taskItem);
        DownloadDispatcher.getInstance().download(downloadRequest, downloadManager);
    }

    @Keep
    public static void downloadJni(String url, String target, long handle) {
        // A mutable holder is used because the anonymous listener can capture only an effectively
        // final reference.
        CallbackHolder holder = new CallbackHolder();
        holder.handle = handle;
        download(url, target, new a_2() {
            @Override
            public void a(String resUrl, boolean inBackground) {

            }

            @Override
            public void c(String s, String errorInfo) {
                // The error path reports an empty string to native code. errorInfo appears only in
                // the log.
                invokeCallbackAndReset(holder, "");
                Log.v(DOWNLOADER_TAG, "onDownloadError :" + s + " " + errorInfo);

            }

            @Override
            public void d(int code) {

            }

            @Override
            public void f(String s, int errorcode, String errinfo) {
                // The finish path forwards errinfo, so native code receives the library's error
                // text.
                invokeCallbackAndReset(holder, errinfo);
                Log.e(DOWNLOADER_TAG, "onDownloadFinish :" + s + " errorcode" + errorcode + " errinfo:" + errinfo);

            }

            @Override
            public void e(boolean b) {

            }

            @Override
            public void b(int i, Param param, a_2.a_3 routeListener) {

            }
        });
    }

    public static class CallbackHolder {
        public long handle = 0;
    }
}
