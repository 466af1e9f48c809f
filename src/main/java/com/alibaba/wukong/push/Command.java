package com.alibaba.wukong.push;

/**
 * A command the trace push carries for another SDK of the app: the name of the handler (cmd) and
 * the command text it runs (parameter). CommandDispatcher hands it on.
 */
public class Command {
    public String cmd;
    public String parameter;
}
