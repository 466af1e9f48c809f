/*
 * Holds a durbo page model: its id, the schema data string and its version, preview and auth
 * flags, an auth failure url, and a view map. WaveDurboChangeModel carries node-level changes,
 * while this class carries the schema data whole. The constructor assigns each argument without
 * checks, and the getters return the stored references.
 */
package com.dingtalk.nest.wave_card;

import java.util.HashMap;

/**
 * durbo 页面模型
 */
public final class WaveDurboModel
{

    /**
     * property definitions
     * <pre>
     * pageId
     * schemaData
     * schemaDataVersion
     * isPreviewPage
     * authSuccess
     * authFailedUrl
     * viewMap
     * </pre>
     */


    public String pageId;
    public String schemaData;
    /**
     * Starts at 0, whereas schemaLocalVersion in WaveDurboChangeModel starts at -1.
     */
    public long schemaDataVersion = 0;
    public boolean isPreviewPage = false;
    /**
     * False by default, so an object from the empty constructor reports isAuthSuccess() as false.
     */
    public boolean authSuccess = false;
    public String authFailedUrl;
    public HashMap<String,String> viewMap;

    public WaveDurboModel(String pageId, String schemaData, long schemaDataVersion, boolean isPreviewPage, boolean authSuccess, String authFailedUrl, HashMap<String,String> viewMap) {
        this.pageId = pageId;
        this.schemaData = schemaData;
        this.schemaDataVersion = schemaDataVersion;
        this.isPreviewPage = isPreviewPage;
        this.authSuccess = authSuccess;
        this.authFailedUrl = authFailedUrl;
        this.viewMap = viewMap;
    }

    public String getAuthFailedUrl() {
        return authFailedUrl;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public boolean isPreviewPage() {
        return isPreviewPage;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSchemaData() {
        return schemaData;
    }

    public long getSchemaDataVersion() {
        return schemaDataVersion;
    }

    public HashMap<String, String> getViewMap() {
        return viewMap;
    }

    @Override
    public String toString() {
        return "WaveDurboModel{" +
                "pageId=" + pageId +
                ",schemaData=" + schemaData +
                ",schemaDataVersion=" + schemaDataVersion +
                ",isPreviewPage=" + isPreviewPage +
                ",authSuccess=" + authSuccess +
                ",authFailedUrl=" + authFailedUrl +
                ",viewMap=" + viewMap +
                "}";
    }

    public WaveDurboModel() {
    }
}
