/*
 * Returns the SyncListener that SyncHandlerRegistry holds for an int sync type. @Keep protects the
 * class from code shrinking.
 */
package com.alibaba.wukong.sync.impl;

import androidx.annotation.Keep;

import unnamed.SyncHandlerRegistry;
import unnamed.SyncListener;

@Keep
public class SyncAdapter {

    public static SyncListener<Object> getSyncHandlers(int syncType) {
        return SyncHandlerRegistry.INSTANCE.findHandler(syncType);
    }

}
