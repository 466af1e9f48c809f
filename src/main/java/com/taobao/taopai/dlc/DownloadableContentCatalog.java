package com.taobao.taopai.dlc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.paster.PasterItemBean;

import java.io.File;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The downloadable content the editor offers (stickers, music, filters) for one content channel:
 * what the server lists, fetched into the cache when used.
 */
public class DownloadableContentCatalog {

    public static final int TYPE_STICKER = 3;
    public static final int TYPE_MUSIC = 7;
    public static final int TYPE_FILTER = 14;

    /** The directories and items tell their observers (views) on the main thread. */
    public static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    public final Context context;
    public final DataService dataService;
    public final DownloadableContentCache cache;
    public final int channelCode;
    public CategoryDirectory stickerDirectory;

    public DownloadableContentCatalog(Context context, DataService dataService,
                                      DownloadableContentCache cache, int channelCode) {
        this.context = context;
        this.dataService = dataService;
        this.cache = cache;
        this.channelCode = channelCode;
    }

    public DownloadableContentCache getCache() {
        return cache;
    }

    /** The sticker categories, made on first use; loadContent() fetches them. */
    public CategoryDirectory getStickerDirectory() {
        if (stickerDirectory == null) {
            stickerDirectory = new CategoryDirectory(this, TYPE_STICKER);
        }
        return stickerDirectory;
    }

    /** The music file: its URL is asked for, then the file is fetched into the cache. */
    public Single<File> addMusic(String musicId, int type) {
        return dataService.getMusicUrl(musicId, type)
                .flatMap(model -> cache.addFileToCache(TYPE_MUSIC, musicId, model.url));
    }

    /** The filter package: its content is asked for, then its archive is unpacked into the cache (its folder). */
    public Single<File> addFilter(String tid) {
        return dataService.getVideoMaterialContentParsed(tid)
                .flatMap(content -> cache.addArchiveToCache(TYPE_FILTER, tid, content.downloadUrl));
    }

    /** The sticker package: its content is asked for, then its archive is unpacked into the cache. */
    public Single<PasterItemBean> addSticker(String tid) {
        return dataService.getVideoMaterialContentParsed(tid)
                .flatMap(content -> cache.addArchiveToCache(TYPE_STICKER, tid, content.downloadUrl)
                        .map(dir -> {
                            PasterItemBean bean = new PasterItemBean();
                            bean.tid = tid;
                            bean.zipUrl = content.downloadUrl;
                            bean.zipPath = dir.getAbsolutePath();
                            return bean;
                        }));
    }
}
