package com.taobao.taopai.business.unipublish.goodselect;

import java.io.Serializable;

/**
 * A good picked for a publish (from the goods selector's JSON, or built by the recorder): its
 * item id, title, description, picture and item page URL.
 */
public class OnionSelectGood implements Serializable {
    public String itemId;
    public String title;
    public String desc;
    public String picUrl;
    public String itemUrl;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }
}
