package com.alibaba.media.datasource.service;

/**
 * Stand-in for the media data-source SDK's thread service (outside code, not served): the host app
 * installs it in MsContext to run the SDK's tasks; the members MsContextInitializer implements.
 */
public interface ThreadService {

    void execute(Runnable task);

    void executeNamed(String name, Runnable task);
}
