package com.taobao.taopai.business.request.paster;

import java.io.Serializable;

/**
 * One sticker (paster) or filter material: its content id (tid), name and cover, where its
 * archive is downloaded from (zipUrl) and unpacked to (zipPath), its material type ("9" for a
 * face-filter sticker), the sticker's gesture action, and the item it advertises when it has one.
 */
public class PasterItemBean implements Serializable {
    public String tid;
    public String name;
    public String coverUrl;
    public String zipUrl;
    public String zipPath;
    public String materialType;
    public int action;
    public String itemId;
    public String itemName;
    public String itemMainUrl;

    /** The unpacked archive's folder. */
    public String getPath() {
        return zipPath;
    }

    public String getContentId() {
        return tid;
    }

    public String getName() {
        return name;
    }
}
