/*
 * Adapts java.lang.ref.Cleaner to CleanerFacade: register ties a cleanup Runnable to an object and
 * wraps the resulting Cleanable in a CleanableHandle.
 */
package com.alibaba.dalrinia.core;

import java.lang.ref.Cleaner;
import java.util.Objects;

import android.annotation.NonNull;

final class JavaLangRefCleaner implements CleanerFacade {
    /**
     * Each instance creates its own Cleaner, which runs registered actions on its own thread.
     */
    public final Cleaner cleaner =
            Cleaner.create();

    public JavaLangRefCleaner() {
    }

    @Override
    @NonNull
    public CleanerFacade.Cleanable register(@NonNull Object value, @NonNull Runnable action) {

        return new CleanableHandle(Objects.requireNonNull(cleaner.register(value, action)));
    }

    public final Cleaner getCleaner() {
        return this.cleaner;
    }


}
