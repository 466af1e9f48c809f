/*
 * Holds three ordered lists of RequestFilter and runs one list at a time against a RequestStore,
 * in insertion order. Adding and removing lock on the chain, and each apply copies its list under
 * the same lock before running the filters. Adding one filter twice runs it twice, and a remove
 * takes out only its first occurrence.
 */
package com.selrovel.idl.client;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestFilter;
import unnamed.RequestStore;

public class RequestFilterChain {

    public List<RequestFilter> beforeFilters;
    public List<RequestFilter> afterFilters;
    public List<RequestFilter> requestAfterFilters;

    public RequestFilterChain() {
        beforeFilters = new ArrayList<RequestFilter>();
        afterFilters = new ArrayList<RequestFilter>();
        requestAfterFilters = new ArrayList<RequestFilter>();
    }

    public synchronized void addAfterFilter(RequestFilter filter) {
        afterFilters.add(filter);
    }

    public synchronized void addBeforeFilter(RequestFilter filter) {
        beforeFilters.add(filter);
    }

    public synchronized void addRequestAfterFilter(RequestFilter filter) {
        requestAfterFilters.add(filter);
    }

    public void applyAfterFilters(RequestStore store) {
        apply(afterFilters, store);
    }

    public void applyBeforeFilters(RequestStore store) {
        apply(beforeFilters, store);
    }

    public void applyRequestAfterFilters(RequestStore store) {
        apply(requestAfterFilters, store);
    }

    // The list is copied under the lock, so filters run outside it and a filter added meanwhile
    // does not disturb the loop.
    private void apply(List<RequestFilter> filters, RequestStore store) {
        List<RequestFilter> copy;
        synchronized (this) {
            copy = new ArrayList<RequestFilter>(filters);
        }
        for (RequestFilter filter : copy) {
            // A filter that throws stops the rest of this list from running, and the exception
            // reaches the caller.
            filter.apply(store);
        }
    }

    /**
     * List.remove matches by equals and does nothing when the filter is absent.
     */
    public synchronized void removeAfterFilter(RequestFilter filter) {
        afterFilters.remove(filter);
    }

    public synchronized void removeBeforeFilter(RequestFilter filter) {
        beforeFilters.remove(filter);
    }

    public synchronized void removeRequestAfterFilter(RequestFilter filter) {
        requestAfterFilters.remove(filter);
    }
}
