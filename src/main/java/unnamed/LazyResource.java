/*
 * Creates an AutoCloseable from a factory at most once per open cycle: getOrCreate runs the
 * factory on first use, close disposes of the result and allows creation again, and peek reads
 * without creating. Failures are reported to AnalyticsLogger rather than thrown.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.settings.AnalyticsLogger;
import kotlin.jvm.functions.Function0;

public final class LazyResource<Recorder extends AutoCloseable> {
    @NonNull
    public final Function0<Recorder> factory;
    @Nullable
    public Recorder resource;
    public boolean created;

    public LazyResource(@NonNull Function0<? extends Recorder> factory) {
        super();
        this.factory = (Function0) factory;
    }

    @Nullable
    public final Recorder getOrCreate() {
        if (!this.created) {
            // Set before invoking the factory, so a factory that throws is not retried;
            // getOrCreate keeps returning null until close resets the flag.
            this.created = true;

            try {
                this.resource = (Recorder) this.factory.invoke();
            } catch (Exception e) {
                AnalyticsLogger.logAnalyticsUnavailable("visit_create");
                this.resource = null;
            }
        }

        return this.resource;
    }

    public final void close() {

        if (this.created) {
            Recorder current = this.resource;
            // Fields are reset before closing, so even a failing close leaves the holder ready for
            // a fresh getOrCreate.
            this.resource = null;
            this.created = false;
            if (current != null) {
                try {
                    ResourceCloser.close(current);
                } catch (Exception e) {
                    AnalyticsLogger.logAnalyticsUnavailable("visit_close");
                }
            }
        }

    }

    @Nullable
    public final Recorder peek() {
        return this.resource;
    }
}
