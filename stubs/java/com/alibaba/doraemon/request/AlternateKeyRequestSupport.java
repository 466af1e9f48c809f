/*
 * Stand-in for the Doraemon framework's AlternateKeyRequestSupport (the maker's in-house Android library, not served):
 * a Request that may also be cached under other keys.
 */
package com.alibaba.doraemon.request;

import java.util.Collection;
import java.util.List;

public interface AlternateKeyRequestSupport {
    List<String> getAlternateKeys();

    void setAlternateKeys(Collection<String> keys);
}
