package com.dingtalk.nest.slash_command;

/**
 * The scene a slash command is offered in (an enum of the native nest engine's interface). The tree names only CONVERSATION, the default its
 * records start with, so that is the one constant here.
 */
public enum NestCommandScence {
    CONVERSATION
}
