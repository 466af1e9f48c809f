/*
 * Packages a generic durbo command: the WaveDurboParam for the page, the target node id, the
 * command name, its arguments as one string, and an ext map. Fields are public, and the
 * constructor stores each argument without checks. toString nests durboParam's own toString.
 */
package com.dingtalk.nest.wave_card;

import java.util.HashMap;

/**
 * durbo command 通用指令触发的数据包含durbo指令command，durbo id，以及指令的参数
 *
 */
public final class WaveDurboCommandParam
{

    /**
     * property definitions
     * <pre>
     * durboParam
     * nodeId
     * command
     * arguments
     * ext
     * </pre>
     */

    public WaveDurboParam durboParam;
    public String nodeId;
    public String command;
    /**
     * The arguments are kept as a single string, and nothing in this class parses them.
     */
    public String arguments;
    public HashMap<String,String> ext;


    public WaveDurboCommandParam(WaveDurboParam durboParam, String nodeId, String command, String arguments, HashMap<String,String> ext) {
        this.durboParam = durboParam;
        this.nodeId = nodeId;
        this.command = command;
        this.arguments = arguments;
        this.ext = ext;
    }

    public String getArguments() {
        return arguments;
    }

    public String getCommand() {
        return command;
    }

    public WaveDurboParam getDurboParam() {
        return durboParam;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public String getNodeId() {
        return nodeId;
    }

    @Override
    public String toString() {
        return "WaveDurboCommandParam{" +
                "durboParam=" + durboParam +
                ",nodeId=" + nodeId +
                ",command=" + command +
                ",arguments=" + arguments +
                ",ext=" + ext +
                "}";
    }

    /**
     * Leaves all fields null.
     */
    public WaveDurboCommandParam() {
    }
}
