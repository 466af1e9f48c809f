/*
 * Carries one card action to ServiceWaveCard.sendAction: the card instance id, a command name,
 * string arguments, the card's WaveCardParam and an action-context string.
 */
package com.dingtalk.nest.wave_card;

import java.util.HashMap;

import unnamed.KeyBuilder;

public final class WaveCardActionParam {

    /**
     * Keeps the arguments map and the card param by reference, so later changes a caller makes to
     * that map show through getArguments.
     */
    public WaveCardActionParam(long cardInstanceId, String command,
            HashMap<String, String> arguments, WaveCardParam cardParam,
            String actionContext) {
        this.cardInstanceId = cardInstanceId;
        this.command = command;
        this.arguments = arguments;
        this.cardParam = cardParam;
        this.actionContext = actionContext;
    }

    public String getActionContext() {
        return this.actionContext;
    }

    public HashMap<String, String> getArguments() {
        return this.arguments;
    }

    public long getCardInstanceId() {
        return this.cardInstanceId;
    }

    public WaveCardParam getCardParam() {
        return this.cardParam;
    }

    public String getCommand() {
        return this.command;
    }

    @Override
    public String toString() {
        // Appends every field but the last here, then passes actionContext and the "}" string to
        // KeyBuilder.finish.
        return KeyBuilder.finish(new StringBuilder("WaveCardActionParam{cardInstanceId=").append(cardInstanceId)
                .append(",command=").append(command).append(",arguments=").append(arguments)
                .append(",cardParam=").append(cardParam).append(",actionContext="), actionContext, "}");
    }

    public WaveCardActionParam() {}

    /**
     * Stays 0 until set by the full constructor or a caller.
     */
    public long cardInstanceId = 0L;
    public String command;
    public HashMap<String, String> arguments;
    public WaveCardParam cardParam;
    public String actionContext;

}
