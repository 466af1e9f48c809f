/*
 * Mutable pair of an image URL string and the request options for it, filled either through the
 * two-argument constructor or, after the empty constructor, through the setters; neither field is
 * checked for null.
 */
package com.alibaba.dingtalk.magicmedia.image.data;

import com.alibaba.dingtalk.magicmedia.image.request.BaseImageRequestOptions;

public class ImageEventObject {
    public String url;
    public BaseImageRequestOptions requestOptions;

    public ImageEventObject(String uriStr, BaseImageRequestOptions options){
        this.url = uriStr;
        this.requestOptions = options;
    }

    public ImageEventObject(){}

    public BaseImageRequestOptions getRequestOptions() {
        return requestOptions;
    }


    public String getUrl() {
        return url;
    }

    public void setRequestOptions(BaseImageRequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
