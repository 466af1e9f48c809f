/*
 * Stand-in for the Doraemon framework's AbsRequestQueue (the maker's in-house Android library, not
 * served): the queue that launches requests, merges duplicates, and pauses, resumes or cancels them
 * by group (RequestQueueV2 is the framework's one).
 */
package com.alibaba.doraemon.request;

public interface AbsRequestQueue<T> {
    void addRequest2Group(T request, String group);

    void cancelRequest(T request);

    void cancelRequestsInGroup(String group, boolean mayInterruptRunning);

    void deliverFinsh(T request);

    void execute(T request);

    void launch(T request);

    void onRequestFinished(T request);

    void pauseRequestInGroup(String group);

    void removeRequestFromGroup(T request, String group);

    void resumeRequestsInGroup(String group);
}
