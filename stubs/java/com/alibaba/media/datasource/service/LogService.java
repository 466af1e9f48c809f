package com.alibaba.media.datasource.service;

/**
 * Stand-in for the media data-source SDK's log service (outside code, not served): the host app
 * installs it in MsContext; the members MsContextInitializer implements.
 */
public interface LogService {

    void logError(String tag, String location, String msg, Object... objs);

    void logFormatted(String tag, String location, String msg, Object... objs);
}
