package com.alibaba.android.tangle.sdk.platform.network;

/**
 * The failure handed to a network callback's onFailure: an error code and its message.
 */
public final class ErrorModel
{
    public int code;

    public String message;

    public ErrorModel(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public ErrorModel()
    {
    }

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        return "ErrorModel{" +
                "code=" + code +
                ",message=" + message +
                "}";
    }
}
