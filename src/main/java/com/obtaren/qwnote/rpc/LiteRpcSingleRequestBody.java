/*
 * Marker annotation allowed only on classes and kept at runtime so reflection can find it; Java
 * and Kotlin target and retention annotations are both given with matching values.
 */
package com.obtaren.qwnote.rpc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;


@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
public @interface LiteRpcSingleRequestBody {
}
