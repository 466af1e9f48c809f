/*
 * Stand-in for the search engine SDK's entry point (the maker's native full-text index engine, not
 * served, not rebuilt): no index is built behind it, so a search finds nothing. It reports an empty
 * row list under the task's business type and then finishes, so callers waiting on the result go on.
 */
package com.alibaba.android.searchengine;

import com.alibaba.android.searchengine.listener.SearchEngineListener;
import com.alibaba.android.searchengine.models.SearchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchEngineAPI {
    public static final SearchEngineAPI INSTANCE = new SearchEngineAPI();

    public static SearchEngineAPI getInstance() {
        return INSTANCE;
    }

    public void search(String query, SearchTask task, SearchEngineListener listener) {
        if (listener == null) {
            return;
        }
        String bizType = task != null ? task.bizType : null;
        List<Map<String, String>> rows = new ArrayList<>();
        listener.onResult(bizType, rows);
        Map<String, List<Map<String, String>>> results = new HashMap<>();
        results.put(bizType, rows);
        listener.onFinish(results);
    }
}
