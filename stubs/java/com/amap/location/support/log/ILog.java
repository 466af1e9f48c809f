/*
 * Stand-in for the AMap location SDK's support layer, ILog (the maker's location engine, not
 * served). Where ALLog writes once the host sets one with AmapContext.initLog.
 */
package com.amap.location.support.log;

public interface ILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg, Throwable t);

    void e(String tag, String msg, Throwable t);
}
