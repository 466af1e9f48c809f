package com.obtaren.qwnote.webview.jsapi.plugin;

/**
 * Routes every message unchanged through LogPlugin.logInfo.
 */
public final class LogPluginWriter implements LogPlugin.LogWriter {
    public LogPluginWriter() {}

    @Override
    public final void write(String msg) {
        LogPlugin.logInfo(msg);
    }

    // The parameter is ignored; behaves like the no-argument constructor.
    public LogPluginWriter(int i) {}
}
