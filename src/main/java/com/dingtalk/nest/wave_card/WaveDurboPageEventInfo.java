/*
 * Carries one durbo page event: the page id, the event type, its arguments and context as raw
 * strings, and the page's WaveDurboParam. The constructor stores each argument without checks, and
 * toString prints every field, including durboParam's own toString.
 */
package com.dingtalk.nest.wave_card;

/**
 * durbo页面event的数据
 */
public final class WaveDurboPageEventInfo
{

    /**
     * property definitions
     * <pre>
     * pageId
     * eventType
     * arguments
     * eventContext
     * durboParam
     * </pre>
     */

    public String pageId;
    public String eventType;
    public String arguments;
    /**
     * eventContext and arguments are opaque strings here, and this class does not parse them.
     */
    public String eventContext;
    /**
     * durboParam has its own pageId field, separate from the one here, and nothing keeps the two
     * equal.
     */
    public WaveDurboParam durboParam;


    public WaveDurboPageEventInfo(String pageId, String eventType, String arguments, String eventContext, WaveDurboParam durboParam) {
        this.pageId = pageId;
        this.eventType = eventType;
        this.arguments = arguments;
        this.eventContext = eventContext;
        this.durboParam = durboParam;
    }

    public String getArguments() {
        return arguments;
    }

    public WaveDurboParam getDurboParam() {
        return durboParam;
    }

    public String getEventContext() {
        return eventContext;
    }

    public String getEventType() {
        return eventType;
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public String toString() {
        return "WaveDurboPageEventInfo{" +
                "pageId=" + pageId +
                ",eventType=" + eventType +
                ",arguments=" + arguments +
                ",eventContext=" + eventContext +
                ",durboParam=" + durboParam +
                "}";
    }

    public WaveDurboPageEventInfo() {
    }
}
