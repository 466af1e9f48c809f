package com.alibaba.dingtalk.magicmedia.image.glide;

/**
 * A failed image load with its error code (negative codes are the loader's own, others come from
 * the server's response) and message.
 */
public class MagicMediaException extends Exception {

    private final int errCode;

    private final String errMsg;

    public MagicMediaException(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
