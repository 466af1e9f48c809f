/*
 * Stand-in for the Motu REST reporter's RestOrangeConfigure (the maker's crash/stat reporter, whose
 * upload server this build cannot reach): the reporter's settings, of which SafeStatistic sets how
 * many messages are batched before a send. The SendService stand-in sends nothing, so nothing reads
 * the count back.
 */
package com.alibaba.motu.tbrest.data;

public class RestOrangeConfigure {
    private static final RestOrangeConfigure INSTANCE = new RestOrangeConfigure();

    private volatile int messageCount;

    public static RestOrangeConfigure instance() {
        return INSTANCE;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
