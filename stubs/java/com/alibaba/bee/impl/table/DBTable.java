/*
 * Stand-in for the Bee database library's DBTable (the maker's ORM over its encrypted SQLite,
 * not served): marks an entity class; name is the table (default: the class name in\n * lower case).
 */
package com.alibaba.bee.impl.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DBTable {
    String name() default "";
}
