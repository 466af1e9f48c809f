/*
 * Holds the options for one image load: URL, display mode, an optional AbsListView parent, cut,
 * clear, huge-picture and local-only flags, download priority, related URLs, request headers and
 * params, and sync decoding. Every field has a plain setter except the business type. That value
 * is stored as an entry in the request params map under TYPE_IMAGE_BIZ, so setRequestParams and
 * setImageBizType keep that entry in step.
 */
package com.alibaba.doraemon.image;

import android.text.TextUtils;
import android.widget.AbsListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageDrawableRequest {

    /**
     * 当前业务类型
     */
    public static final String TYPE_IMAGE_BIZ = "type_image_biz";

    /**
     * The default priority is 0, which matches neither of these constants.
     */
    public static final int PRIORITY_HIGH       = 101;//高优先级
    
    public static final int PRIORITY_LOW        = 100;//低优先级
   
    private int                 displayMode     = 0;
    private boolean             isHugePic       = false;//是否为长图
    private boolean             canCutImage     = false;
    private boolean             isClearDrawable = true;
    private String              url             ;
    private AbsListView         parent          ;
    private boolean             isJustFromLocal = false;//是否只从本地获取
    private List<String>        relatedUrls;
    private int                 priority        = 0;// 下载优先级
    private Map<String, String> requestHeaders;
    private Map<String, String> requestParams;
    private boolean             syncDecodeCacheBytes = false;

    /**
     * Each shorter constructor chains to the three-argument one, filling in a null URL, display
     * mode 0 and a null parent.
     */
    public ImageDrawableRequest() {
        this(null);
    }

    public ImageDrawableRequest(String url) {
        this(url, 0);
    }

    public ImageDrawableRequest(String url, int type) {
         this(url, type, null);
    }

    /**
     * Resets each flag to the same default as its field initializer; related URLs, headers and
     * params stay null until set.
     */
    public ImageDrawableRequest(String url, int type, AbsListView parent) {
        this.url = url;
        this.displayMode = type;
        this.isClearDrawable = true;
        this.isHugePic = false;
        this.canCutImage = false;
        this.isJustFromLocal = false;
        this.priority = 0;
        this.parent = parent;
        this.syncDecodeCacheBytes = false;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * 获取业务类型
     */
    public String getImageBizType() {
        // Returns null when no params were set or when the map lacks the business-type entry.
        if (requestParams != null) {
            return requestParams.get(TYPE_IMAGE_BIZ);
        }
        return null;
    }

    public AbsListView getParent() {
        return parent;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * The getters return the stored list and maps themselves, so later changes made by the caller
     * show up in this request.
     */
    public List<String> getRelatedUrls() {
        return relatedUrls;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCanCutImage() {
        return canCutImage;
    }

    public boolean isClearDrawable() {
        return isClearDrawable;
    }

    public boolean isHugePic() {
        return isHugePic;
    }

    public boolean isJustFromLocal() {
        return isJustFromLocal;
    }

    public boolean isSyncDecodeCacheBytes() {
        return syncDecodeCacheBytes;
    }

    public void setCanCutImage(boolean canCutImage) {
        this.canCutImage = canCutImage;
    }

    public void setClearDrawable(boolean clearDrawable) {
        isClearDrawable = clearDrawable;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setHugePic(boolean hugePic) {
        isHugePic = hugePic;
    }

    /**
     * 添加一个业务类型
     * @param bizType
     */
    public void setImageBizType(String bizType) {
        // A null or empty type is ignored, so this cannot remove an existing entry; the params map
        // is created only when first needed.
        if (!TextUtils.isEmpty(bizType)) {
            Map<String, String> urlParams = requestParams;
            if (urlParams == null) {
                urlParams = new HashMap<String, String>();
                requestParams = urlParams;
            }
            urlParams.put(TYPE_IMAGE_BIZ, bizType);
        }
    }

    public void setJustFromLocal(boolean justFromLocal) {
        isJustFromLocal = justFromLocal;
    }

    public void setParent(AbsListView parent) {
        this.parent = parent;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRelatedUrls(List<String> relatedUrls) {
        this.relatedUrls = relatedUrls;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        // Carries the current business type over into the new map. Example: with type "chat" set,
        // passing {a=1} leaves params {a=1, type_image_biz=chat}. Because the map is stored rather
        // than copied, the caller's map gains that entry; passing null gives a new map holding
        // only the type.
        String currentBizType = getImageBizType();
        this.requestParams = requestParams;
        setImageBizType(currentBizType);
    }

    public void setSyncDecodeCacheBytes(boolean syncDecodeCacheBytes) {
        this.syncDecodeCacheBytes = syncDecodeCacheBytes;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
