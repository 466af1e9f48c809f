/*
 * Access level that a MinutesShareScopeSnapshot carries: private or public.
 */
package com.obtaren.qwnote.paas.detail.data;

public enum MinutesShareAccess {
    PRIVATE,
    PUBLIC;
}
