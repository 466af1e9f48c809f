package com.taobao.taopai.dlc;

import java.io.File;

import io.reactivex.Single;

/**
 * Downloaded content kept on the device by type and id: a plain file (music: type 7), or an
 * archive unpacked into a folder (filters: 14). A cached entry is answered without downloading.
 */
public interface DownloadableContentCache {

    Single<File> addFileToCache(int type, String id, String url);

    Single<File> addArchiveToCache(int type, String id, String url);
}
