package com.dingtalk.nest.slash_command;

/**
 * The kind of a slash command (an enum of the native nest engine's interface). The tree names only
 * COMMAND, the default its records start with, so that is the one constant here.
 */
public enum NestCommandType {
    COMMAND
}
