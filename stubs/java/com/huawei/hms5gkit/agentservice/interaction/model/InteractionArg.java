package com.huawei.hms5gkit.agentservice.interaction.model;

/**
 * Stand-in for the Huawei 5G modem kit (hms5gkit agent service), which no registry serves: the app
 * talks to the phone modem through it to prioritise its media traffic. A request to the modem service: its serial number, its command and an optional
 * argument object.
 */
public class InteractionArg {
    private final int sn;
    private final int command;
    private Object args;

    public InteractionArg(int sn, int command) {
        this.sn = sn;
        this.command = command;
    }

    public void setArgs(Object args) {
        this.args = args;
    }
}
