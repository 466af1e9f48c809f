/*
 * A per-type handler base that builds a TypeFilter mapping one object type to one model class,
 * with a name and a raw-data flag. It registers itself in SyncHandlerRegistry from the
 * constructor, so no separate registration call is needed. dispatchData later reads the filter to
 * choose raw or deserialized data, and mIsPackaged to choose wrapped or bare items.
 */
package com.alibaba.wukong.sync;

import android.annotation.NonNull;
import unnamed.SyncHandlerRegistry;
import unnamed.SyncListener;

/**
 * type <--> model
 */
public abstract class TypedSyncHandler<T> implements SyncListener<T> {
    public SyncDataHandler.TypeFilter mFilter;
    /**
     * False unless a subclass sets it; isPackaged returns it.
     */
    public boolean mIsPackaged = false;

    public TypedSyncHandler(String name, int type, Class<T> clazz) {
        this(name, type, clazz, false);
    }

    public TypedSyncHandler(String name, int type, Class<T> clazz, boolean isRawData) {
        mFilter = new SyncDataHandler.TypeFilter();
        mFilter.putModelType(type, clazz);
        mFilter.setName(name);
        mFilter.setRawData(isRawData);

        // Registration happens inside the constructor, with the mode flag false, before any
        // subclass constructor body runs.
        SyncHandlerRegistry.INSTANCE.registerHandler((SyncListener<Object>) this, false);
    }

    public final boolean isRawData() {
        return mFilter.isRawData();
    }

    @Override
    public final boolean isPackaged() {
        return mIsPackaged;
    }

    @Override
    @NonNull
    public final SyncDataHandler.TypeFilter getTypeFilter() {
        return mFilter;
    }

    /**
     * Delegates to the filter, which holds the single type mapped in the constructor.
     */
    public final java.lang.reflect.Type getModelType(int type) {
        return mFilter.getModelType(type);
    }
}
