/*
 * Plain enum of three constants; callers give each its meaning.
 */
package com.obtaren.qwnote.saas.home;

public enum MinutesHomeInitialLoadingAction {
    SHOW_SKELETON_ONLY,
    REVEAL_FROM_TOP,
    KEEP_CURRENT
}
