package com.selrovel.protocol.multiprocess.provider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A string map that crosses between the processes inside a Bundle (putSerializable): the main
 * process's MainInfoProvider wraps the headers and extras it answers with, and the push process's
 * ProcessCallback takes them out again with getContentMap.
 */
public class BundleMap implements Serializable {
    public final HashMap<String, String> contentMap;

    public BundleMap(Map<String, String> contentMap) {
        this.contentMap = new HashMap<>(contentMap);
    }

    public Map<String, String> getContentMap() {
        return contentMap;
    }
}
