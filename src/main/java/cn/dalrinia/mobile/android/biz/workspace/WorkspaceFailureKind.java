/*
 * Four workspace failure kinds, given as constants with no fields.
 */
package cn.dalrinia.mobile.android.biz.workspace;

public enum WorkspaceFailureKind {
    UNAUTHENTICATED,
    STORAGE_UNAVAILABLE,
    CANCELLED,
    TEMPORARILY_UNAVAILABLE
}
