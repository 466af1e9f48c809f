package com.taobao.taopai.business.image.edit.entities;

/**
 * One sticker of a sticker group: its image address (read from the group's JSON, or set from a
 * draft's paster track).
 */
public class Paster {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
