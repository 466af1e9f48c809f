package com.obtaren.qwnote.dinger;

import unnamed.bn8;
import unnamed.yo8;

/**
 * Keeps a local day number per account key.
 */
public interface ConnectionTakeoverIgnorePersistence {
    @yo8
    Integer readIgnoredDay(@bn8 String accountKey);

    void writeIgnoredDay(@bn8 String accountKey, int localDay);
}
