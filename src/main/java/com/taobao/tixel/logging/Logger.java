package com.taobao.tixel.logging;

import unnamed.NonNull4;
import unnamed.Nullable3;

/**
 * Backend behind Log. Tag and message must be non-null; the throwable may be null when no
 * exception is attached.
 */
public abstract class Logger {

    public abstract void verbose(@NonNull4 String tag, @NonNull4 String msg, @Nullable3 Throwable e);

    public abstract void error(@NonNull4 String tag, @NonNull4 String msg, @Nullable3 Throwable error);

    public abstract void info(@NonNull4 String tag, @NonNull4 String msg, @Nullable3 Throwable e);

    public abstract void debug(@NonNull4 String tag, @NonNull4 String msg, @Nullable3 Throwable e);

    public abstract void warn(@NonNull4 String tag, @NonNull4 String msg, @Nullable3 Throwable e);


}
