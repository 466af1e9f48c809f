package com.taobao.taopai.dlc;

import androidx.databinding.BaseObservable;

import com.taobao.taopai.business.request.paster.PasterItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one content category. loadContent() asks the server for them once; a change of one
 * item (its selection or download) is told to observers through notifyChildChanged.
 */
public class StyleContentDirectory extends BaseObservable {
    public static final int PAGE_SIZE = 80;

    public final DownloadableContentCatalog catalog;
    public final int contentType;
    public final long categoryId;
    public final List<ContentItem> items = new ArrayList<>();
    public boolean loading;

    public StyleContentDirectory(DownloadableContentCatalog catalog, int contentType, long categoryId) {
        this.catalog = catalog;
        this.contentType = contentType;
        this.categoryId = categoryId;
    }

    public void loadContent() {
        if (loading || !items.isEmpty()) {
            return;
        }
        loading = true;
        catalog.dataService.getMaterialDatas(CategoryDirectory.SOURCE, 1, PAGE_SIZE, 1,
                (long) catalog.channelCode, categoryId)
                .observeOn(DownloadableContentCatalog.MAIN)
                .subscribe((data, e) -> {
                    loading = false;
                    if (data != null && data.items != null) {
                        for (PasterItemBean bean : data.items) {
                            if (bean != null) {
                                items.add(new ContentItem(catalog, contentType, bean));
                            }
                        }
                    }
                    notifyChange();
                });
    }

    /** One item at position changed; observers refresh. */
    public void notifyChildChanged(ContentItem item, int position) {
        notifyChange();
    }
}
