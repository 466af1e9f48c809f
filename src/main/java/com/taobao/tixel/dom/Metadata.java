package com.taobao.tixel.dom;

/**
 * The metadata a tixel document or track carries for its node type T (getMetadata/setMetadata).
 * Nothing in the tree reads a member of it, so it declares none.
 */
public interface Metadata<T> {
}
