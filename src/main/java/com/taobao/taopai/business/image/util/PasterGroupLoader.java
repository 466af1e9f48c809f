/*
 * Loads sticker ("paster") groups for a list of requested ids. The mapping loader is asked for the
 * mapping first, and its items are filtered down to the requested ids, or to the "default" and
 * "hot" entries when none match. One text download is started per selected URL, all feeding a
 * single collector. When the collector completes, each text is parsed as JSON into a PasterGroup
 * and the list goes back through PasterGroupCallback; mapping and download errors reach onError
 * instead.
 */
package com.taobao.taopai.business.image.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.image.edit.entities.PasterGroup;
import com.taobao.taopai.logging.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class PasterGroupLoader {

    public final static String DEFAULT_ID = "default";

    public final static String HOT_ID = "hot";

    public Context context;

    public StickerMappingLoader mappingLoader;

    public static final String TAG = "PasterGroupLoader";

    public static PasterGroupLoader instance;


    /**
     * Keeps the application context so the loader does not hold a shorter-lived context, while the
     * mapping loader is built from the context as given.
     */
    public PasterGroupLoader(Context context) {
        this.context = context.getApplicationContext();
        mappingLoader = new StickerMappingLoader(context);
    }

    /**
     * Creates the shared instance on the first call only; the context passed on any later call is
     * ignored.
     */
    public static PasterGroupLoader getInstance(Context context) {
        if(instance == null) {
            instance = new PasterGroupLoader(context);
        }
        return instance;
    }

    public void loadPasterGroups(final List<String> ids, final PasterGroupCallback callback) {
        mappingLoader.loadMapping(new StickerMappingLoader.MappingCallback() {
            @Override
            public void onMappingLoaded(StickerMappingLoader.Mapping mapping) {
                // selectedItems is never empty unless the mapping has no matching, default or hot
                // entry, in which case an empty list is reported at once and nothing is
                // downloaded.
                final List<StickerMappingLoader.MappingItem> selectedItems = filterMappingItems(ids, mapping.mapping);
                ArrayList<String> urls = new ArrayList<>();
                for(StickerMappingLoader.MappingItem item : selectedItems) {
                    urls.add(item.url);
                }
                if (urls.isEmpty()) {
                    callback.onSuccess(new ArrayList<PasterGroup>());
                    return;
                }
                OrderedTextCollector collector = new OrderedTextCollector(urls, new OrderedTextCollector.CollectorCallback() {
                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onComplete(List<String> results) {
                        ArrayList<PasterGroup> pasterGroups = new ArrayList<>();
                        try {
                            // A parse failure ends the loop, so onSuccess still receives the
                            // groups parsed before the bad entry.
                            for (String r : results) {
                                PasterGroup pasterGroup = JSON.parseObject(r, PasterGroup.class);
                                pasterGroups.add(pasterGroup);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Parse photo sticker error: " , e);
                        }
                        callback.onSuccess(pasterGroups);
                    }
                });
                // If the "gbk" lookup throws, null is passed to every download as the charset.
                Charset gbk = null;
                try {
                    gbk = Charset.forName("gbk");
                } catch (Throwable e) {
                    com.taobao.taopai.logging.Log.e(TAG, "gbk charset not supported", e);
                }
                // Every download shares one collector, which calls back once with all the texts or
                // with an error.
                for (String url : urls) {
                    TextDownloader downloader = new TextDownloader(context);
                    downloader.download(url, gbk, collector);
                }
            }

            @Override
            public void onMappingError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Each requested id takes the first mapping item whose id matches ignoring case, in the order
     * of ids, so a repeated id adds the same item twice. Example: ids ["Hot", "x"] over mapping
     * [default, hot] gives [hot]; ids ["x"] gives [default, hot].
     */
    public final List<StickerMappingLoader.MappingItem> filterMappingItems(final List<String> ids, final List<StickerMappingLoader.MappingItem> mapping) {
        ArrayList<StickerMappingLoader.MappingItem> items = new ArrayList<>();
        if (!Collections.isEmpty(ids)) {
            for (String id : ids) {
                for (StickerMappingLoader.MappingItem item : mapping) {
                    if(id.equalsIgnoreCase(item.id)) {
                        items.add(item);
                        break;
                    }
                }
            }
        }
        // The fallback takes every default or hot item in mapping order, with no limit on repeats.
        if(Collections.isEmpty(items)) {
            for (StickerMappingLoader.MappingItem item : mapping) {
                if(DEFAULT_ID.equalsIgnoreCase(item.id)) {
                    items.add(item);
                } else if(HOT_ID.equalsIgnoreCase(item.id)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public interface PasterGroupCallback {
        void onSuccess(List<PasterGroup> pasterGroupList);
        void onError(String errorMessage);
    }
}
