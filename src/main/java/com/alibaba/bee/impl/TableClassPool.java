/*
 * Caches the TableInfo built from each TableEntry class in a process-wide singleton, so each class
 * is parsed once until it is removed or the cache is cleared.
 */
package com.alibaba.bee.impl;

import com.alibaba.bee.impl.table.TableEntry;
import com.alibaba.bee.impl.table.TableInfo;

import java.util.concurrent.ConcurrentHashMap;

public class TableClassPool {
    private ConcurrentHashMap<Class<?>, TableInfo<?>> classCache = new ConcurrentHashMap<>();

    private TableClassPool() {

    }

    public static TableClassPool getInstance() {
        return InstanceHolder.sInstance;
    }

    public void clear() {
        classCache.clear();
    }

    public TableInfo<?> get(Class<? extends TableEntry> clz) {
        return classCache.get(clz);
    }

    /**
     * Building under the Class monitor means concurrent first calls for one class parse it once,
     * while other classes proceed in parallel. A null result is not cached and is retried on the
     * next call.
     */
    public TableInfo<?> getAndSet(Class<? extends TableEntry> clz) {
        TableInfo<?> ret = null;
        if (clz == null) {
            return null;
        }
        synchronized (clz) {
            ret = classCache.get(clz);
            if (ret == null) {
                ret = TableInfo.toTableInfo(clz);
                if (ret != null) {
                    put(clz, ret);
                }
            }
        }
        return ret;
    }

    public void put(Class<? extends TableEntry> clz, TableInfo<? extends TableEntry> table) {
        classCache.put(clz, table);
    }

    public void remove(Class<? extends TableEntry> clz) {
        classCache.remove(clz);
    }

    /**
     * Holder class, so the singleton is created when first accessed through getInstance.
     */
    public static class InstanceHolder {
        public static TableClassPool sInstance = new TableClassPool();

        private InstanceHolder() {
        }
    }
}
