/*
 * Fills a list of categories once from the server's material types, each becoming a
 * StyleContentDirectory for the same catalog and content type. The request goes through the
 * catalog's data service. Its answer is handled on the main thread, where the list is changed and
 * observers are told.
 */
package com.taobao.taopai.dlc;

import androidx.databinding.BaseObservable;

import com.taobao.taopai.business.request.paster.MaterialType;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of one content type (e.g. stickers): each a StyleContentDirectory of items.
 * loadContent() asks the server for them once; observers hear when they arrive.
 */
public class CategoryDirectory extends BaseObservable {
    public static final String SOURCE = "taopai";

    public final DownloadableContentCatalog catalog;
    public final int contentType;
    public final List<StyleContentDirectory> directories = new ArrayList<>();
    public boolean loading;
    public Throwable error;

    public CategoryDirectory(DownloadableContentCatalog catalog, int contentType) {
        this.catalog = catalog;
        this.contentType = contentType;
    }

    public void loadContent() {
        // A call while a request runs, or once categories exist, does nothing; after a failure the
        // list is still empty, so calling again retries.
        if (loading || !directories.isEmpty()) {
            return;
        }
        loading = true;
        catalog.dataService.getMaterialTypes(1, SOURCE, (long) catalog.channelCode, contentType)
                .observeOn(DownloadableContentCatalog.MAIN)
                .subscribe((types, e) -> {
                    loading = false;
                    // Set on every answer, so a later success clears an earlier failure; a null
                    // list or null entries are skipped.
                    error = e;
                    if (types != null) {
                        for (MaterialType type : types) {
                            if (type != null) {
                                directories.add(new StyleContentDirectory(catalog, contentType, type.categoryId));
                            }
                        }
                    }
                    notifyChange();
                });
    }

    public List<StyleContentDirectory> getDirectories() {
        return directories;
    }
}
