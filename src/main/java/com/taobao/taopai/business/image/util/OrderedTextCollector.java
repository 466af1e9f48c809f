/*
 * Gathers texts that arrive one by one for a list of keys and, once one success per key has
 * arrived, hands them back in key order.
 */
package com.taobao.taopai.business.image.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.annotation.NonNull;

public class OrderedTextCollector implements TextDownloader.TextDownloadCallback {

    public interface CollectorCallback {
        void onComplete(List<String> texts);
        void onError(String path);
    }

    /**
     * Sorted by index, the key's position in keys.
     */
    public class IndexedText implements Comparable<IndexedText>  {
        public String text;
        public int index;

        @Override
        public int compareTo(@NonNull IndexedText o) {
            return index - o.index;
        }
    }

    public List<String> keys;
    public CollectorCallback callback;
    /**
     * Not synchronized; TextDownloader posts its callbacks to the main looper, so they run on one
     * thread.
     */
    public int receivedCount;
    public List<IndexedText> results = new ArrayList<>();

    public OrderedTextCollector(List<String> keys, CollectorCallback callback) {
        this.keys = keys;
        this.callback = callback;
    }

    /**
     * The index is the first position of url in keys, or -1 if absent, which sorts first.
     * Completion fires once the success count equals keys.size(): for keys [a, b] arriving b then
     * a, results sort to [a-text, b-text]. An empty key list never completes, and failures do not
     * count, so a single failure leaves onComplete uncalled.
     */
    @Override
    public void onSuccess(String url, String content) {
        IndexedText item = new IndexedText();
        item.text = content;
        item.index = keys.indexOf(url);
        results.add(item);
        ++receivedCount;
        if(receivedCount == keys.size()) {
            Collections.sort(results);
            List<String> list = new ArrayList<>();
            for(IndexedText iter : results) {
                list.add(iter.text);
            }
            callback.onComplete(list);
        }

    }

    /**
     * Reports each failure as it arrives; it does not stop later successes from being collected.
     */
    @Override
    public void onFailure(String path) {
        callback.onError(path);
    }
}
