package com.dingtalk.nest.slash_command;

/**
 * What a slash command does when picked (an enum of the native nest engine's interface). The tree
 * names only ACTION_SCHEME, the default its records start with, so that is the one constant here.
 */
public enum NestCommandActionType {
    ACTION_SCHEME
}
