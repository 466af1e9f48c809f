/*
 * Stand-in for the Doraemon framework's ISupplier (the maker's in-house Android library, not
 * served): a supplier of one value, as DBManagerUtils.StatementCallback supplies the statement the
 * bulk helpers bind and close.
 */
package com.alibaba.doraemon.common;

public interface ISupplier<T> {
    T get();
}
