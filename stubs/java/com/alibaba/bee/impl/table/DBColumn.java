/*
 * Stand-in for the Bee database library's DBColumn (the maker's ORM over its encrypted SQLite,
 * not served): marks an entity field as a column, with its name, order, id flag, default,\n * nullability and indexes (comma-separated index names).
 */
package com.alibaba.bee.impl.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBColumn {
    String name() default "";

    int sort() default 0;

    boolean id() default false;

    /** "_ali_sqlite_val_" means no default. */
    String defaultValue() default "_ali_sqlite_val_";

    boolean nullable() default true;

    String indexName() default "";

    String uniqueIndexName() default "";
}
