/*
 * AutoCloseable whose close does nothing; the shared instance serves callers with nothing to
 * release.
 */
package cn.dalrinia.mobile.android.biz.chat.state;

public final class NoOpCloseable implements AutoCloseable {

    public static final NoOpCloseable instance;

    static {
        instance = new NoOpCloseable();
    }

    public NoOpCloseable() {}

    @Override
    public final void close() {}

}
