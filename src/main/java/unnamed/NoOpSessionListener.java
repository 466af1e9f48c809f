/*
 * Release callback that ignores every notification; INSTANCE is one shared instance for callers
 * that need a do-nothing callback.
 */
package unnamed;

public final class NoOpSessionListener implements RefCounted2.ReleaseCallback {
    public static final RefCounted2.ReleaseCallback INSTANCE = new NoOpSessionListener();

    public NoOpSessionListener() {}

    @Override
    public void onReleased(RefCounted2 resource, int newRefCount) {}
}
