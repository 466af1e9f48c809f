package com.taobao.taopai.business.template.mlt;

/** A template's colour-table filter: the filter material it names (resourceId), fetched from the catalog. */
public class MLTGLTableFilterElement {
    public String resourceId;

    public String getResourceId() {
        return resourceId;
    }
}
