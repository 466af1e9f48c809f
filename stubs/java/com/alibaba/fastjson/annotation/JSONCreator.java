/*
 * Stand-in for fastjson's JSONCreator annotation (Alibaba's JSON library): marks the constructor
 * the stand-in codec builds an object with, its parameters named by @JSONField.
 */
package com.alibaba.fastjson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface JSONCreator {
}
