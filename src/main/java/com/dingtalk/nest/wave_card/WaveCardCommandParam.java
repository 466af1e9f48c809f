/*
 * Holds a command for ServiceWaveCard.sendCommand: a command name, its arguments as one string
 * (unlike the map in WaveCardActionParam), and an extra string map.
 */
package com.dingtalk.nest.wave_card;

import java.util.HashMap;

public final class WaveCardCommandParam {

    public WaveCardCommandParam(String command, String arguments, HashMap<String, String> ext) {
        this.command = command;
        this.arguments = arguments;
        this.ext = ext;
    }

    public String getArguments() {
        return this.arguments;
    }

    public String getCommand() {
        return this.command;
    }

    public HashMap<String, String> getExt() {
        return this.ext;
    }

    @Override
    public String toString() {
        // Built with plain string concatenation, so null fields print as "null".
        return "WaveCardCommandParam{" + "command=" + command + ",arguments=" + arguments + ",ext=" + ext + "}";
    }

    public WaveCardCommandParam() {}

    public String command;
    public String arguments;
    public HashMap<String, String> ext;

}
