/*
 * Stand-in for fastjson's JSONType annotation (Alibaba's JSON library). typeName/typeKey/seeAlso
 * drive the polymorphic "@type" handling of the stand-in codec.
 */
package com.alibaba.fastjson.annotation;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JSONType {
    String typeName() default "";

    String typeKey() default "";

    Class<?>[] seeAlso() default {};

    SerializerFeature[] serialzeFeatures() default {};
}
