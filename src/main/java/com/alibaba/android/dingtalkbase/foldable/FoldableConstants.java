/*
 * Shared tag strings and integer fold states, where -1 means not yet known and 0, 1 and 2 mean
 * closed, open and half-open. FoldStatus is a source-only annotation with no members.
 */
package com.alibaba.android.dingtalkbase.foldable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FoldableConstants {

    public static final String FOLD = "fold";
    public static final String MINIMIZE = "minimize";
    public static final String FULLSCREEN = "fullscreen";
    public static final String SIDE_LOCK = "side_lock";
    public static final String SIDE_LOCKED = "side_locked";
    public static final String HIDDEN = "hidden";

    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_CLOSED = 0;
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_HALF_OPEN = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FoldStatus {

    }
}
