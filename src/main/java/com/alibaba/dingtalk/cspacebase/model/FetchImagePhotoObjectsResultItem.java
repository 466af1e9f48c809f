package com.alibaba.dingtalk.cspacebase.model;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.selrovel.photokit.browser.PhotoObject;

/**
 * One answered image: the photo object the browser shows and the space file it comes from.
 */
public class FetchImagePhotoObjectsResultItem {
    public PhotoObject photoObject;
    public SpaceDo spaceDo;

    public FetchImagePhotoObjectsResultItem(PhotoObject photoObject, SpaceDo spaceDo) {
        this.photoObject = photoObject;
        this.spaceDo = spaceDo;
    }

    public PhotoObject getPhotoObject() {
        return photoObject;
    }

    public SpaceDo getSpaceDo() {
        return spaceDo;
    }
}
