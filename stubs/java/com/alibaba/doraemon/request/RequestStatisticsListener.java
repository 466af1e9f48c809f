/*
 * Stand-in for the Doraemon framework's RequestStatisticsListener (the maker's in-house Android library, not served):
 * told of each step of a Request, for statistics; RequestStatisticsListenerAdapter\n * ignores every step.
 */
package com.alibaba.doraemon.request;

public interface RequestStatisticsListener {
    void onHitCacheSuccess(String channel, String identifier, String extra);

    void onRequestCancel(String identifier);

    void onRequestDelivery(String identifier);

    void onRequestFailed(String channel, long code, long period, String identifier, String extra, String msg);

    void onRequestFinish(String identifier);

    void onRequestLaunch(String identifier);

    void onRequestStart(String bizId, String identifier, String bizType);

    void onRequestSuccess(String channel, long code, long period, String identifier, String extra);

    void onRequestTriggered(String identifier);

    void onRequestWait(String identifier);

    class RequestStatisticsListenerAdapter implements RequestStatisticsListener {
        @Override
        public void onHitCacheSuccess(String channel, String identifier, String extra) {
        }

        @Override
        public void onRequestCancel(String identifier) {
        }

        @Override
        public void onRequestDelivery(String identifier) {
        }

        @Override
        public void onRequestFailed(String channel, long code, long period, String identifier, String extra,
                                    String msg) {
        }

        @Override
        public void onRequestFinish(String identifier) {
        }

        @Override
        public void onRequestLaunch(String identifier) {
        }

        @Override
        public void onRequestStart(String bizId, String identifier, String bizType) {
        }

        @Override
        public void onRequestSuccess(String channel, long code, long period, String identifier, String extra) {
        }

        @Override
        public void onRequestTriggered(String identifier) {
        }

        @Override
        public void onRequestWait(String identifier) {
        }
    }
}
