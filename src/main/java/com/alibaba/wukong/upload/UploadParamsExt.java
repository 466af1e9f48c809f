/*
 * Adds an in-memory payload and its name to the upload settings, so data can be sent from a byte
 * array as well as from a uri. The parent constructor still runs, so every default of UploadParams
 * applies here too.
 */
package com.alibaba.wukong.upload;

/**
 * upload params ext
 */
public class UploadParamsExt extends UploadParams {

    public byte[] payload;
    public String payloadName;

    /**
     * The array reference is kept as given, so later changes to the caller's array show up in the
     * payload.
     */
    public UploadParamsExt(byte[] payload, String payloadName) {
        this.payload = payload;
        this.payloadName = payloadName;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getPayloadName() {
        return payloadName;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setPayloadName(String payloadName) {
        this.payloadName = payloadName;
    }

    /**
     * Leaves payload and payloadName null until the setters are called.
     */
    public UploadParamsExt() {
    }
}
