/*
 * Holds the core durbo parameters: page id, organisation id, a context map and an ext map. It is
 * embedded in WaveDurboCommandParam and WaveDurboPageEventInfo.
 */
package com.dingtalk.nest.wave_card;

import java.util.HashMap;

/**
 * durbo 核心参数包含pageid、org、context、ext
 *
 */
public final class WaveDurboParam
{
    /**
     * property definitions
     * <pre>
     * pageId
     * orgId
     * context
     * ext
     * </pre>
     */


    public String pageId;
    //默认 -1
    public long orgId = -1;
    public HashMap<String,String> context;
    public HashMap<String,String> ext;

    /**
     * Assigns all four arguments directly, keeping both maps by reference.
     */
    public WaveDurboParam(String pageId, long orgId, HashMap<String,String> context, HashMap<String,String> ext) {
        this.pageId = pageId;
        this.orgId = orgId;
        this.context = context;
        this.ext = ext;
    }

    public HashMap<String, String> getContext() {
        return context;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public String toString() {
        return "WaveDurboParam{" +
                "pageId=" + pageId +
                ",orgId=" + orgId +
                ",context=" + context +
                ",ext=" + ext +
                "}";
    }

    /**
     * Leaves orgId at -1 and pageId, context and ext null.
     */
    public WaveDurboParam() {
    }
}
