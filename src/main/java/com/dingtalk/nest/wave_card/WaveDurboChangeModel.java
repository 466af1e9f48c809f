/*
 * Describes a change to a durbo page: the page id and schema, whether the change is a full or an
 * incremental update, the node-level changes, the page's node ids, a local schema version, preview
 * and auth flags with an auth failure url, and a view map. The constructor stores each argument as
 * given except changeType. For changeType, a null argument keeps the ALL_UPDATE default, so
 * getChangeType then returns ALL_UPDATE rather than null.
 */
package com.dingtalk.nest.wave_card;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * durbo 页面变化模型，包含page以及page的全量/增量数据
 * 增量数据通过WaveDurboNodeChangeModel 描述
 */
public final class WaveDurboChangeModel
{

    /**
     * property definitions
     * <pre>
     * pageId
     * schema 页面的schema
     * changeType 增量还是全量的类型
     * childModelList 变化的node的model
     * pageListNodeIds
     * schemaLocalVersion
     * isPreviewPage
     * authSuccess
     * authFailedUrl
     * viewMap
     * </pre>
     */


    public String pageId;
    public String schema;
    /**
     * Defaults to ALL_UPDATE, both for the empty constructor and when the full constructor
     * receives null.
     */
    public WaveDurboChangeType changeType = WaveDurboChangeType.ALL_UPDATE;
    //node变化的集合
    public ArrayList<WaveDurboNodeChangeModel> childModelList;
    public ArrayList<String> pageListNodeIds;
    /**
     * Starts at -1, unlike schemaDataVersion in WaveDurboModel, which starts at 0.
     */
    public long schemaLocalVersion = -1;
    public boolean isPreviewPage = false;
    /**
     * False by default, so an object from the empty constructor reports isAuthSuccess() as false
     * until the field is set.
     */
    public boolean authSuccess = false;
    public String authFailedUrl;
    public HashMap<String,String> viewMap;


    public WaveDurboChangeModel(String pageId, String schema, WaveDurboChangeType changeType, ArrayList<WaveDurboNodeChangeModel> childModelList, ArrayList<String> pageListNodeIds, long schemaLocalVersion, boolean isPreviewPage, boolean authSuccess, String authFailedUrl, HashMap<String,String> viewMap) {
        this.pageId = pageId;
        this.schema = schema;
        // Only a non-null type overrides the default; for example, passing null here leaves
        // changeType as ALL_UPDATE.
        if(changeType!=null){
            this.changeType = changeType;
        }
        this.childModelList = childModelList;
        this.pageListNodeIds = pageListNodeIds;
        this.schemaLocalVersion = schemaLocalVersion;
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

    public WaveDurboChangeType getChangeType() {
        return changeType;
    }

    public ArrayList<WaveDurboNodeChangeModel> getChildModelList() {
        return childModelList;
    }

    public boolean isPreviewPage() {
        return isPreviewPage;
    }

    public String getPageId() {
        return pageId;
    }

    public ArrayList<String> getPageListNodeIds() {
        return pageListNodeIds;
    }

    public String getSchema() {
        return schema;
    }

    public long getSchemaLocalVersion() {
        return schemaLocalVersion;
    }

    public HashMap<String, String> getViewMap() {
        return viewMap;
    }

    @Override
    public String toString() {
        return "WaveDurboChangeModel{" +
                "pageId=" + pageId +
                ",schema=" + schema +
                ",changeType=" + changeType +
                ",childModelList=" + childModelList +
                ",pageListNodeIds=" + pageListNodeIds +
                ",schemaLocalVersion=" + schemaLocalVersion +
                ",isPreviewPage=" + isPreviewPage +
                ",authSuccess=" + authSuccess +
                ",authFailedUrl=" + authFailedUrl +
                ",viewMap=" + viewMap +
                "}";
    }

    public WaveDurboChangeModel() {
    }
}
