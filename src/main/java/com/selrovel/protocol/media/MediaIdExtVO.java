/*
 * Provides a mutable holder for ext media id values: idc, file name, auth type, random bytes and
 * dimensions. It has plain getters and setters and no validation.
 */
package com.selrovel.protocol.media;

public class MediaIdExtVO {
    public int idc;
    public String fileName;
    public int authType;
    /**
     * setRandFactor and getRandFactor pass the array reference through, so changes to the caller's
     * array are visible through this object.
     */
    public byte[] randFactor;
    public int width;
    public int height;


    public int getAuthType() {
        return authType;
    }

    public int getHeight() {
        return height;
    }

    public int getIdc() {
        return idc;
    }

    public byte[] getRandFactor() {
        return randFactor;
    }

    public String getFileName() {
        return fileName;
    }

    public int getWidth() {
        return width;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIdc(int idc) {
        this.idc = idc;
    }

    public void setRandFactor(byte[] randFactor) {
        this.randFactor = randFactor;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setWidth(int width) {
        this.width = width;
    }


}
