package com.alibaba.dingtalk.cspacebase.model;

import java.util.List;

/**
 * The images of the cloud space whose browser photo objects are asked for.
 */
public class FetchImagePhotoObjectsParam {
    public List<DentryIdentifier> imageIdentifiers;

    public List<DentryIdentifier> getImageIdentifiers() {
        return imageIdentifiers;
    }

    public void setImageIdentifiers(List<DentryIdentifier> imageIdentifiers) {
        this.imageIdentifiers = imageIdentifiers;
    }
}
