/*
 * Carries one request as four strings (page id, plugin, action and args), which the constructor
 * stores unchanged and the getters return. The no-argument constructor leaves all four null.
 */
package com.dingtalk.nest.core_plugin;

public final class NestJsapiRequest {
    public String pageId;
    public String plugin;
    public String action;
    public String args;
    public NestJsapiRequest(
            String pageId,
            String plugin,
            String action,
            String args) {
        this.pageId = pageId;
        this.plugin = plugin;
        this.action = action;
        this.args = args;
    }

    public NestJsapiRequest() {}

    public String getAction() {
        return action;
    }

    public String getArgs() {
        return args;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPlugin() {
        return plugin;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, and any null prints as the text null.
        return "NestJsapiRequest{" +
                "pageId=" + pageId +
                ",plugin=" + plugin +
                ",action=" + action +
                ",args=" + args +
                "}";
    }
}
