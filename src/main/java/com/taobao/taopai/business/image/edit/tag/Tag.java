package com.taobao.taopai.business.image.edit.tag;

import java.io.Serializable;

/**
 * A label pinned on a picture in the image editor (TagManager keeps them per label group;
 * TagEditFragment creates and edits them): its name and type, where it sits - relative position
 * (0..1 of the picture) or, when placed by touch, real pixel coordinates (-1: none) - which way it
 * points, and the goods item it links to.
 */
public class Tag implements Serializable {

    /** Position of the tag in its group. */
    public int index;
    public String tagName;
    /** 1 for a text label. */
    public int type;
    public float posX;
    public float posY;
    public float realX = -1;
    public float realY = -1;
    /** "left" or "right". */
    public String direction;
    public String coverUrl;
    public String itemId;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setRealX(float realX) {
        this.realX = realX;
    }

    public void setRealY(float realY) {
        this.realY = realY;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
