package com.taobao.taopai.business.template.mlt;

/** A template's face filter: the sticker material it names (resourceId), fetched from the catalog. */
public class MLTGLFaceFilterElement {
    public String resourceId;

    public String getResourceId() {
        return resourceId;
    }
}
