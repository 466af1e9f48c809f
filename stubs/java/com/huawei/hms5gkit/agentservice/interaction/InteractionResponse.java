package com.huawei.hms5gkit.agentservice.interaction;

/**
 * Stand-in for the Huawei 5G modem kit (hms5gkit agent service), which no registry serves: the app
 * talks to the phone modem through it to prioritise its media traffic. A reply of the modem service: result code (0 = success), serial number, data and
 * its kinds.
 */
public class InteractionResponse {
    private final int resultCode;
    private final int sn;
    private final int dataType;
    private final int responseType;
    private final Object data;

    public InteractionResponse(int resultCode, int sn, int dataType, int responseType, Object data) {
        this.resultCode = resultCode;
        this.sn = sn;
        this.dataType = dataType;
        this.responseType = responseType;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getSn() {
        return sn;
    }

    public int getDataType() {
        return dataType;
    }

    public int getResponseType() {
        return responseType;
    }

    public Object getData() {
        return data;
    }
}
