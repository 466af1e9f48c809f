/*
 * Stand-in for the Bee database library's DBStatisticInterface (the maker's ORM over its encrypted SQLite,
 * not served): where the library reports its traces, events and alarms.
 */
package com.alibaba.bee;

import java.util.HashMap;

public interface DBStatisticInterface {
    void trace(String module, String tag, String message);

    void customEvent(String eventName, HashMap<String, String> params);

    void alarm(boolean success, HashMap<String, String> params);
}
