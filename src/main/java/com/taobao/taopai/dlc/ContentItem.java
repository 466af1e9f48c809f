/*
 * Tracks whether one item's archive is unpacked on disk and, on demand, fetches it once through
 * the catalog's cache, keyed by content type and the item's tid. The folder is written back into
 * the metadata's zipPath on the main thread, then observers are told.
 */
package com.taobao.taopai.dlc;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.taobao.taopai.business.request.paster.PasterItemBean;

import java.io.File;

/**
 * One downloadable item (a sticker): its metadata, and its archive unpacked in the cache once
 * loadContent() has fetched it. Observers hear when the content arrives or fails.
 */
public class ContentItem extends BaseObservable {
    public final DownloadableContentCatalog catalog;
    public final int contentType;
    public final PasterItemBean metadata;
    public boolean loading;
    public Throwable error;

    public ContentItem(DownloadableContentCatalog catalog, int contentType, PasterItemBean metadata) {
        this.catalog = catalog;
        this.contentType = contentType;
        this.metadata = metadata;
    }

    public PasterItemBean getMetadata() {
        return metadata;
    }

    public boolean hasContent() {
        // Content counts as present only while zipPath is set and that path still exists, so a
        // deleted folder makes loadContent fetch again.
        return !TextUtils.isEmpty(metadata.zipPath) && new File(metadata.zipPath).exists();
    }

    public void loadContent() {
        if (loading || hasContent()) {
            return;
        }
        loading = true;
        catalog.getCache().addArchiveToCache(contentType, metadata.tid, metadata.zipUrl)
                .observeOn(DownloadableContentCatalog.MAIN)
                .subscribe((dir, e) -> {
                    loading = false;
                    error = e;
                    if (dir != null) {
                        // On failure zipPath keeps its old value and error holds the cause.
                        metadata.zipPath = dir.getAbsolutePath();
                    }
                    notifyChange();
                });
    }
}
