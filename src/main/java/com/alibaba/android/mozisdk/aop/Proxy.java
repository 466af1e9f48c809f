/*
 * Abstract proxy that remembers a target class and applies itself to a ProxyTarget instance
 * through apply; the no-arg constructor leaves targetClass null.
 */
package com.alibaba.android.mozisdk.aop;

import unnamed.ProxyTarget;

public abstract class Proxy<T extends ProxyTarget> {
    public Class targetClass;

    public Proxy(Class<? extends ProxyTarget> cls) {
        this.targetClass = cls;
    }

    public Class getTargetClass() {
        return this.targetClass;
    }

    public abstract void apply(T t);

    public Proxy() {
    }
}
