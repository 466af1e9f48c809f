/*
 * Carries one request for a message channel: a path, a dt value and raw argument bytes, all public
 * and mutable, with getters and a text form.
 */
package com.dingtalk.nest.msg_channel;

public final class MsgChannelRequestHandler {

    public String path;

    public String dt;

    public byte[] arguments;

    /**
     * Stores the array reference itself, so later changes by the caller show through getArguments.
     */
    public MsgChannelRequestHandler(String path,
                                    String dt,
                                    byte[] arguments) {
        this.path = path;
        this.dt = dt;
        this.arguments = arguments;
    }

    public byte[] getArguments() {
        return this.arguments;
    }

    public String getDt() {
        return this.dt;
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public String toString() {
        return "MsgChannelRequestHandler{"
                + "path=" + this.path
                + ",dt=" + this.dt
                + ",arguments=" + this.arguments
                + "}";
    }

    /**
     * Leaves all three fields null.
     */
    public MsgChannelRequestHandler() {
    }
}
