/*
 * Prepares a local image file for sending. compressFile returns the file itself when the original
 * is requested or the extension is gif, and otherwise the file produced by the shared Compressor.
 * Source and result sizes are logged through one static TimingLogger. A null path, or a size of
 * zero or less, yields null.
 */
package com.alibaba.selrovel.photokit.impl;

import android.content.Context;
import android.util.TimingLogger;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.wukong.im.Conversation;

import java.io.File;
import java.util.List;

import com.alibaba.selrovel.photokit.MessageSender;

public class MessageSenderImpl implements MessageSender {

    /**
     * Static and shared by every instance, so each compressFile call resets it before adding its
     * single split and dumping.
     */
    public static TimingLogger timer = new TimingLogger("BitmapsFactory", "compress");

    public Context context;

    public ImageMagician imageMagician;

    public MessageSenderImpl(Context context) {
        this.context = context;
        this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    @Override
    public void sendMessage(Conversation conversation, List<String> urls, boolean isSendOrigin) {

    }

    @Override
    public File compressFile(String url, boolean isSendOrigin) {
        timer.reset();
        PKLog.traceInfo("compressFile", "isSendOrigin="+ isSendOrigin +" url");
        if (url == null) {
            return null;
        }
        File file = new File(url);
        long fileLength = FileUtil.getFileSize(file);
        // Any size of zero or less returns null before compression is tried.
        if (fileLength <= 0) {
            return null;
        }
        // 根据需要发送原图逻辑
        File temp;
        // Gif files are never compressed, even when isSendOrigin is false, so the original File
        // object is returned unchanged.
        if (isSendOrigin || "gif".equals(FileUtil.getExtension(url))) {
            temp = file;
            PKLog.traceInfo("compressFile", "send origin img:" + PKLog.shortenForMediaSuffix(temp.getAbsolutePath()));
        } else {
            temp = Compressor.getCompressor().compressPath(url);
        }
        // Compressor may return null. In that case no size split is added, but the timer is still
        // dumped and null is passed back to the caller.
        if (temp != null) {
            PKLog.traceInfo("compressFile", "Compress suc:" + PKLog.shortenForMediaSuffix(temp.getAbsolutePath()));
            timer.addSplit("result: source size="+ file.length() +" compress size=" + temp.length());
        }
        timer.dumpToLog();
        return temp;
    }

}
