/*
 * The base type for log back ends, with one method per level. Each method takes a non-null tag and
 * message and an optional Throwable; Log forwards every call to one instance.
 */
package com.taobao.tixel.logging;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class Logger {

    public abstract void verbose(@NonNull String tag, @NonNull String msg, @Nullable Throwable e);

    public abstract void error(@NonNull String tag, @NonNull String msg, @Nullable Throwable error);

    public abstract void info(@NonNull String tag, @NonNull String msg, @Nullable Throwable e);

    public abstract void debug(@NonNull String tag, @NonNull String msg, @Nullable Throwable e);

    public abstract void warn(@NonNull String tag, @NonNull String msg, @Nullable Throwable e);


}
