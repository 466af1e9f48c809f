/*
 * A process-wide registry that maps a name to a data-source class and creates at most one instance
 * per name on first request, caching it in dataSources. A class must be registered under a name
 * before getDataSource can build it.
 */
package com.alibaba.android.dingtalkbase.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class BaseDatabaseFactory {
    public final ConcurrentHashMap<String, AbsDataSource> dataSources = new ConcurrentHashMap<>();

    public HashMap<String, Class<?>> handlerClasses = new HashMap<>();

    public String currentName;

    public static BaseDatabaseFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The first lookup runs without a lock. On a miss, the lookup is repeated under the lock so
     * that concurrent callers create only one instance. An unregistered key, or a failed
     * newInstance (which needs a public no-arg constructor), returns null and caches nothing, so
     * the next call tries again.
     */
    public AbsDataSource getDataSource(String key) {
        AbsDataSource dataSource = dataSources.get(key);
        if (dataSource == null) {
            synchronized (dataSources) {
                dataSource = dataSources.get(key);
                Class<?> clazz = handlerClasses.get(key);
                if (dataSource == null && clazz == null) {
                    Log.e("DataSourceFactory", "Configuration Error in sDataSourceHandlerMap");
                } else if (dataSource == null) {
                    try {
                        dataSource = (AbsDataSource) clazz.newInstance();
                        dataSources.put(key, dataSource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return dataSource;
    }

    /**
     * 设置当前的数据库
     */
    public void setCurrentName(String name, Context context) {
        // TextUtils.equals handles null, so the name is written only when it actually changes.
        if (!TextUtils.equals(currentName, name)) {
            synchronized (dataSources) {
                currentName = name;
            }
        }
    }

    /**
     * Registering a name again replaces its class, but an instance already cached under that name
     * is kept.
     */
    public void registerDataSource(String name, Class clazz) {
        handlerClasses.put(name, clazz);
    }

    public static class InstanceHolder {
        public static BaseDatabaseFactory INSTANCE = new BaseDatabaseFactory();
    }
}
