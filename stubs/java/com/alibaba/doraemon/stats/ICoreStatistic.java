/*
 * Stand-in for the Doraemon framework's ICoreStatistic (the maker's in-house Android library, not
 * served): where the framework's own monitor points are registered and committed.
 */
package com.alibaba.doraemon.stats;

import java.util.List;
import java.util.Map;

public interface ICoreStatistic {
    void commit(String module, String point, Map<String, String> dimensions, Map<String, Double> measures);

    void register(String module, String point, List<String> dimensions, List<String> measures);
}
