/*
 * Base for typed sync listeners. Each handler owns a TypeFilter that maps model ids to Java types
 * and carries a stream name, a raw-data flag and a device flag. A handler registers itself with
 * SyncHandlerRegistry.INSTANCE as soon as its filter is set, and since the constructors build or
 * accept the filter and call setTypeFilter, registration happens during construction.
 */
package com.alibaba.wukong.sync;

import android.text.TextUtils;

import com.alibaba.wukong.sync.util.SyncPushUtils;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import android.annotation.NonNull;
import unnamed.Logger10;
import unnamed.SyncHandler;
import unnamed.SyncHandlerRegistry;
import unnamed.SyncListener;

/**
 *
 * 数据同步处理器
 *
 * @param <T> 数据泛型
 */
public abstract class SyncDataHandler<T> implements SyncListener<T> {
    public static class TypeFilter {
        public SyncHandler converter;
        public String name;
        @Deprecated
        public SyncType type = SyncType.SYNC;
        public boolean rawData;
        public boolean device;

        /**
         * Null types are never stored, so getModelType returns null both for unknown ids and for
         * ids added with a null type; getTypes returns the live key set of this map.
         */
        public final Map<Integer, Type> modelTypes = new HashMap<Integer, Type>();

        public void putModelType(int modelId, Type modelType) {
            if (null != modelType) {
                modelTypes.put(modelId, modelType);
            }
        }

        public Type getModelType(int modelId) {
            return modelTypes.get(modelId);
        }

        public Collection<Integer> getTypes() {
            return modelTypes.keySet();
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            // An empty or null name goes to SyncPushUtils.throwStreamIdRequired before anything is
            // returned.
            if (TextUtils.isEmpty(name)) {
                SyncPushUtils.throwStreamIdRequired(this);
            }
            return name;
        }

        @NonNull
        public SyncType getType() {
            return type;
        }

        public void setType(SyncType type) {
            this.type = type;
        }

        public void setRawData(boolean rawData) {
            this.rawData = rawData;
        }

        public boolean isRawData() {
            return rawData;
        }

        public void setDevice(boolean device) {
            this.device = device;
        }

        public boolean isDevice2() {
            return device;
        }

        public boolean hasConverter() {
            return null != converter;
        }
    }

    public TypeFilter mFilter;
    /**
     * This flag is never changed in this class, so isPackaged reports false unless a subclass
     * assigns it.
     */
    public boolean mIsPackaged = false;

    public SyncDataHandler(String name, int modelId, Class<T> cls) {
        this(SyncType.SYNC, name, modelId, cls);
    }

    public SyncDataHandler(SyncType type, String name, int modelId, Class<T> cls) {
        TypeFilter filter = new TypeFilter();
        // A null cls is dropped by putModelType, which leaves a filter with no model ids.
        filter.putModelType(modelId, cls);
        filter.name = name;
        filter.type = type;
        setTypeFilter(filter);
    }

    public SyncDataHandler(TypeFilter filter) {
        setTypeFilter(filter);
    }

    @SuppressWarnings("unchecked")
    public final void setTypeFilter(TypeFilter filter) {
        if (null != filter) {
            mFilter = filter;
            // Registering from the base constructor exposes the handler before subclass fields are
            // initialized.
            SyncHandlerRegistry.INSTANCE.registerHandler((SyncListener<Object>) this, false);
        } else {
            // With a null filter nothing is registered and mFilter keeps its earlier value, which
            // is null in a new handler; getModelType, isRawData and isDevice dereference it.
            Logger10.logError("DataTypeFilter is null");
        }
    }

    public final Type getModelType(int modelId) {
        return mFilter.getModelType(modelId);
    }

    @Override
    public final boolean isPackaged() {
        return mIsPackaged;
    }

    @Override
    @NonNull
    public final TypeFilter getTypeFilter() {
        return mFilter;
    }

    public final boolean isRawData() {
        return mFilter.isRawData();
    }

    public final boolean isDevice() {
        return mFilter.isDevice2();
    }
}
