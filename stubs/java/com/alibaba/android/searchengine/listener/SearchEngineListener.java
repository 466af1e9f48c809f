/*
 * Stand-in for the search engine SDK's listener (the maker's full-text index engine, not served):
 * what a search reports, per business type a list of rows (column name -> value), then the end.
 */
package com.alibaba.android.searchengine.listener;

import java.util.List;
import java.util.Map;

public interface SearchEngineListener {
    void onStateChanged(boolean ready);

    void onResult(String bizType, List<Map<String, String>> rows);

    void onFinish(Map<String, List<Map<String, String>>> results);
}
