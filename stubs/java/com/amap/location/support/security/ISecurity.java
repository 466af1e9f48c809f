/*
 * Stand-in for the AMap location SDK's support layer, ISecurity (the maker's location engine, not
 * served). Encodes and decodes stored identifiers; set with AmapContext.initSecurity.
 */
package com.amap.location.support.security;

public interface ISecurity {
    String encode(String text);

    String decode(String text);
}
