/*
 * Pairs an image URL string with the ImageRequestOptions for its request; both are public fields,
 * and the getters and setters only read and assign them.
 */
package com.alibaba.dingtalk.magicmedia.image.preload.model;

import com.alibaba.dingtalk.magicmedia.image.request.ImageRequestOptions;

public class PreloadRequestModel {

    public String url;

    public ImageRequestOptions options;

    public ImageRequestOptions getOptions() {
        return options;
    }

    public String getUrl() {
        return url;
    }

    public void setOptions(ImageRequestOptions options) {
        this.options = options;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
