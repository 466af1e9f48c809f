/*
 * Downloads one skin package through the Doraemon request artifact and installs it into the skin's
 * resource directory. start reports the start event and sends the request. onRequestFinsh then
 * writes the body to resource.zip, checks its MD5 when the item has one, unzips it in place and
 * writes an endMark file. Each return path ends in one call to handleSuccess or handleFailure,
 * which report statistics and then call the listener.
 */
package com.alibaba.android.dingtalkbase.skin.nvwa;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.android.dingtalkbase.tools.FileTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.ZipUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import unnamed.ExperimentalApi2;
import unnamed.FileHelper;
import unnamed.SkinResourceManager2;

public class SkinDownloader {
    public final SkinItem item;
    public final DownloadListener2 callback;
    /**
     * Set just before the request starts; it stays 0 if start returns early, and handleSuccess
     * then skips the duration report.
     */
    public long startTimeMillis = 0;
    
    public SkinDownloader(SkinItem item, DownloadListener2 callback) {
        this.item = item;
        this.callback = callback;
    }

    // 监听器
    public interface DownloadListener2 {
        @ExperimentalApi2
        void onSuccess(SkinItem skinItem);

        @ExperimentalApi2
        void onFailure(SkinItem skinItem);
    }

    public final void handleFailure(String errorMsg) {
        // SkinStatisticsUtils ignores a null item, so the null-item path in start still reaches
        // the callback.
        SkinStatisticsUtils.reportFail(SkinStatisticsUtils.EVENT_DOWNLOAD, errorMsg, item);
        TraceUtils.trace("skin", "SkinDownloader", "Download Skin resource Failed " + errorMsg + ", " + SkinResourceManager2.itemKey(item));
        if (callback != null) {
            callback.onFailure(item);
        }
    }

    public final void handleSuccess() {
        SkinStatisticsUtils.reportSuccess(SkinStatisticsUtils.EVENT_DOWNLOAD, item);
        if (startTimeMillis > 0) {
            // Example: a download started at 1000 ms and finished at 4500 ms reports a duration of
            // 3500.
            SkinStatisticsUtils.reportMeasure(SkinStatisticsUtils.EVENT_DOWNLOAD_DURATION, System.currentTimeMillis() - startTimeMillis, item);
        }
        TraceUtils.trace("skin", "SkinDownloader", "Download Skin resource Success " + SkinResourceManager2.itemKey(item));
        if (callback != null) {
            callback.onSuccess(item);
        }
    }

    public void start() {
        SkinStatisticsUtils.reportStart(SkinStatisticsUtils.EVENT_DOWNLOAD, item);
        
        if (item == null || TextUtils.isEmpty(item.resourceUrl)) {
            handleFailure("Skin || resourceUrl == null");
            return;
        }
        
        TraceUtils.trace("skin", "SkinDownloader", "Start download " + SkinResourceManager2.itemKey(item));

        Request request = (Request) Doraemon.getArtifact("REQUEST");
        request.setRequestUrl(item.resourceUrl);

        request.setCacheable(true);
        request.markHugeDownload();

        request.setResponseReceiver(new ResponseReceiver() {
            @Override
            public void onRequestStarted(Request request1) {

            }

            @Override
            public void onRequestFinsh(Request request1, Response response) {
                if (response != null && response.isSuccess()) {
                    //已经下载好资源，直接走下面的流程
                    if (SkinNvWaResourceManager.isSkinDownloaded(item)) {
                        //这里增加标记代表真的下载过了
                        item.isDownloaded = true;
                        // A skin already on disk skips the writing and unzipping steps;
                        // isDownloaded is set to true only on this path.
                        TraceUtils.trace("skin", "SkinDownloader", "Skin has already downloaded " + SkinResourceManager2.itemKey(item));
                        handleSuccess();
                        return;
                    }

                    //数据下载完毕之后，解压文件
                    String skinDownloadDir = SkinNvWaResourceManager.getSkinResourceDir(item);
                    if (TextUtils.isEmpty(skinDownloadDir)) {
                        handleFailure("Download Dir is Null");
                        return;
                    }
                    // The directory is wiped and recreated, so no files left from an earlier or
                    // partial install mix with this one.
                    FileHelper.deleteFile(skinDownloadDir);
                    File xboardDir = new File(skinDownloadDir);
                    xboardDir.mkdirs();
                    //下载路径
                    File zipDownloadFile = new File(skinDownloadDir, "resource.zip");
                    try {
                        //保存输入流到文件
                        FileTools.copyStreamToFile(response.getResponseBody(), zipDownloadFile);
                    } catch (IOException e) {
                        handleFailure(e.toString());
                        return;
                    }

                    // Covers the case where the copy returned without an exception yet produced no
                    // file.
                    if (!zipDownloadFile.exists()) {
                        handleFailure("Downloaded File is nonexistence");
                        return;
                    }

                    // An empty resourceMd5 skips the check entirely.
                    if (!TextUtils.isEmpty(item.resourceMd5)) {
                        boolean check = FileTools.verifyMd5(zipDownloadFile, item.resourceMd5);
                        if (!check) {
                            handleFailure("Download File MD5 check failed");
                            return;
                        }
                    }

                    String destPath = zipDownloadFile.getAbsolutePath();
                    try {
                        //解压到皮肤目录
                        ZipUtil.unzip(destPath, skinDownloadDir);
                    } catch (Exception e) {
                        // A failed unzip removes the zip and the whole directory, so no
                        // half-extracted skin remains.
                        zipDownloadFile.delete();
                        FileHelper.deleteFile(skinDownloadDir);
                        handleFailure(e.toString());
                        return;
                    }

                    //写入结束标记文件
                    File endMarkFile = new File(skinDownloadDir, "endMark");
                    // The end mark is written last, after the unzip succeeded, so its presence
                    // shows that every earlier step completed; its content is a fixed payload.
                    try {
                        FileTools.copyStreamToFile(new ByteArrayInputStream("md5".getBytes()), endMarkFile);
                    } catch (IOException e) {
                        handleFailure("End Mark File Save Failed " + e);
                        return;
                    }

                    handleSuccess();
                } else {
                    // A null response is reported with the text null as its description.
                    String description = response == null ? "null" : response.getErrorDescription();
                    handleFailure("Response is Error: " + description);
                }
            }

            @Override
            public void onProgressChange(Request request1, long l, long l1) {

            }
        });

        startTimeMillis = System.currentTimeMillis();
        request.start();
    }
}
