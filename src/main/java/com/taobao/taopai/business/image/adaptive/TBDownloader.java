/*
 * Downloads sticker assets into a cache subdirectory and reports the outcome to a LogSink.
 * download and getFile build the same path: the shared directory from getStickerDir plus a name
 * derived from the options id. Because of this, getFile points at the file a download writes.
 */
package com.taobao.taopai.business.image.adaptive;

import android.content.Context;

import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;
import com.taobao.downloader.request.a_2;
import com.taobao.taopai.business.image.adaptive.download.Options;
import com.taobao.taopai.business.image.util.MD5Utils;

import java.io.File;

import unnamed.AdaptiveImageDownloader;
import unnamed.CacheDirectories;
import unnamed.FileDownloadManager;
import unnamed.LogSink;

public class TBDownloader implements AdaptiveImageDownloader {

    public static final String STICKER_DIR = "PISSARRO_STICKER";

    /**
     * Creates the directory on demand. download and getFile both call this, so neither depends on
     * the other having run first.
     */
    public static File getStickerDir(Context context) {
        File file = new File(CacheDirectories.
                getCacheDirectory(context, true), STICKER_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
    /**
     * 具体的下载实现
     */
    @Override
    public void download(Options options, final LogSink log) {
        //创建下载请求
        DownloadRequest request = new DownloadRequest();
        //下载保存目录
        File file = getStickerDir(options.getContext());
        // The save directory and the item name below are both taken from getStickerDir and
        // getFile, which keeps the stored file where getFile expects it.
        request.b.g = file.getAbsolutePath();
        request.b.a = "pissarro";
        //创建下载的item
        Item item = new Item();
        item.a = options.getId();
        item.d = getFile(options).getName();
        //添加到下载请求中
        request.a.add(item);

        // Only c and f reach the LogSink, as info (url, saved path) and error (url, message). All other callbacks are
        // ignored.
        FileDownloadManager.getInstance().download(request, new a_2() {
            @Override
            public void a(String s, boolean b) {

            }

            @Override
            public void b(int i, Param param, a_2.a_3 listener) {

            }

            @Override
            public void c(String url, String path) {
                log.info(url, path);
            }

            @Override
            public void d(int code) {

            }

            @Override
            public void e(boolean deleted) {

            }

            @Override
            public void f(String url, int errorCode, String errorMsg) {
                log.error(url, errorMsg);
            }
        });
    }

    /**
     * 获取指定的options对应的文件
     */
    @Override
    public File getFile(Options options) {
        File file = getStickerDir(options.getContext());
        // Hashing the id gives each id one fixed file name, so repeated requests for the same id
        // map to the same file.
        return new File(file, MD5Utils.md5Radix36(options.getId()));
    }
}
