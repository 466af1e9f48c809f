/*
 * Builds JSON result objects for the Bluetooth API. success() yields {"success": true}.
 * fromMessage and createError put the error code under "error" and the text under both "message"
 * and "errorMessage". Message pairs a numeric code with text, and the constants below are shared
 * instances used by every caller.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.bt;

import com.alibaba.fastjson.JSONObject;

public class Response {
    public static final Message DEVICE_NOT_FOUND = Message.create(10002, "device no found");
    public static final Message LOCATION_PERMISSION_OFF = Message.create(10019, "位置权限未开启");
    public static final Message BLUETOOTH_NOT_AUTHORIZED = Message.create(4, "设备蓝牙未授权");

    //API 套接字的错误
    public static final Message SOCKET_EXISTED = Message.create(60001, "socket existed");

    public static final Message SOCKET_NOT_EXISTED = Message.create(60002, "socket no existed or socket has closed");

    public static final Message DEVICE_NOT_CLASSIC = Message.create(60003, "device is not classic");

    public static final Message OPERATION_TIMEOUT = Message.create(60005, "operation timeout");

    public static final Message BOND_FAILED = Message.create(60006, "device boned failed");

    public static final Message SOCKET_READ_FAILED = Message.create(60007, "socket might closed or timeout, read ret: -1");
    public static final Message WRITE_FAILED = Message.create(60009, "write failed");

    public static final Message UNKNOWN_SOCKET_PARAM = Message.create(600010, "unknown socket param! please check socket param");
    public static final Message ILLEGAL_DEVICE_ADDRESS = Message.create(600011, "illegal device address");

    public static final Message SOCKET_NOT_CONNECTED = Message.create(60012, "socket not connected yet !");

    public static final Message DEVICE_NOT_PAIRED = Message.create(600013, "device must pair before connect");



    public static final Message SERVER_SOCKET_INTERRUPTED = Message.create(1, "server socket has interrupted");
    public static final Message SOCKET_CLOSED_BY_API = Message.create(2, "socket closed by api");
    public static final Message PAIR_FAILED = Message.create(3, "pair failed! ");
    public static final Message CANCEL_PAIR_FAILED = Message.create(3, "cancel pair failed! ");
    public static final Message DEVICE_DISCONNECTED = Message.create(4, "device disconnected!");
    public static final Message UNKNOWN_ERROR = Message.create(3, "unknown error!");

    /**
     * Each Response has its own JSONObject; put returns this so calls can be chained, as in
     * success().put(key, value).
     */
    public JSONObject data = new JSONObject();

    /**
     * For example SOCKET_EXISTED gives {"error": 60001, "message": "socket existed",
     * "errorMessage": "socket existed"}.
     */
    public static Response fromMessage(Message message) {
        return createError(message.code, message.text);
    }

    /**
     * Error responses carry no "success" key, so a consumer can tell the two kinds apart by which
     * key is present.
     */
    public static Response createError(int code, String msg) {
        Response response = new Response();
        response.data.put("error", code);
        response.data.put("message", msg);
        response.data.put("errorMessage", msg);
        return response;
    }

    public static Response success() {
        Response response = new Response();
        response.data.put("success", true);
        return response;
    }

    public Response put(String key, Object value) {
        data.put(key, value);
        return this;
    }

    /**
     * Returns the live object, so a caller's changes alter this response.
     */
    public JSONObject getData() {
        return data;
    }


    /**
     * Fields are public and mutable, and the constants are shared, so assigning to a constant's
     * field changes it for every later response.
     */
    public static class Message {
        public String text;
        public int code;

        public static Message create(int code, String text) {
            Message message = new Message();
            message.code = code;
            message.text = text;
            return message;
        }
    }

}
