package com.alibaba.android.mozisdk.conf.service.lazy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * When a conference service implementation is loaded: read at run time by
 * LazyLoadServicesManager.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceLoadRestrict {

    LoadScope value();

    enum LoadScope {
        /** Loaded ahead, before the conference starts. */
        PRE,
        /** Loaded once the conference is running. */
        RUNNING,
        /** Loaded on first use. */
        WHEN_USE
    }
}
