package com.taobao.taopai.container.edit.comprovider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks what a recording-session provider supplies (image, video or recording); CompositorContext
 * reads it from the provider's class at run time, so the concrete suppliers inherit it from their
 * abstract base.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderCondition {

    Condition conditon();

    enum Condition {
        IMAGE,
        VIDEO,
        RECORD
    }
}
