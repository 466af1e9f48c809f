/*
 * Maps submitted objects to tasks, and builds string keys from their hash codes.
 */
package com.alibaba.android.dingtalkbase.queue;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import unnamed.BaseTask;

/**
 * 提交的Object和生成的Task之间的映射
 */
public abstract class DDTaskGenerator {

    /**
     * 映射Object和Task
     */
    public abstract BaseTask generateTask(Object object);

    public abstract String describeKey(Object object);

    public String generateKey(Object object) {
        if (object == null) {
            // describeKey receives null here, so subclasses must handle a null argument.
            TraceUtils.trace("ddQueue", "object is null when generate key: " + describeKey(object));
            return null;
        }
        // The key is the decimal hashCode, so objects with equal hash codes get the same key.
        return String.valueOf(object.hashCode());
    }
}
