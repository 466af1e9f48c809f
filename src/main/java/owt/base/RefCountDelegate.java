package owt.base;

import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.mozi.RefCounted;

import android.annotation.Nullable;

// A small helper class to handle reference counting for a shared resource. When the reference
// count drops to zero, the release callback is called.
class RefCountDelegate implements RefCounted {
    private final AtomicInteger refCount = new AtomicInteger(1);
    @Nullable
    private final Runnable releaseCallback;

    public RefCountDelegate(@Nullable Runnable releaseCallback) {
        this.releaseCallback = releaseCallback;
    }

    @Override
    public boolean isReleased() {
        return this.refCount.get() <= 0;
    }

    @Override
    public void release() {
        // The callback runs only on the exact drop to zero. Extra releases push the count negative
        // without running it again, and isReleased stays true.
        if (this.refCount.decrementAndGet() == 0 && releaseCallback != null) {
            releaseCallback.run();
        }
    }

    @Override
    public void retain() {
        this.refCount.incrementAndGet();
    }
}
