/*
 * Wraps an okio Timeout and forwards each operation to a replaceable delegate, so the underlying
 * timeout can be swapped while callers keep this object.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

public class ForwardingTimeout extends Timeout {
    /**
     * Never set to null, because both the constructor and setDelegate refuse a null argument.
     */
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        if (delegate != null) {
            this.delegate = delegate;
        } else {
            Preconditions2.fail("delegate == null");
            // If fail returns, throwing null raises a NullPointerException, so a null delegate
            // never yields an instance.
            throw null;
        }
    }

    public Timeout a() {
        return this.delegate.a();
    }

    public Timeout b() {
        return this.delegate.b();
    }

    public long d() {
        return this.delegate.d();
    }

    public Timeout e(long j) {
        return this.delegate.e(j);
    }

    public boolean f() {
        return this.delegate.f();
    }

    public void h() throws IOException {
        this.delegate.h();
    }

    public Timeout i(long j, TimeUnit timeUnit) {
        return this.delegate.i(j, timeUnit);
    }

    public long j() {
        return this.delegate.j();
    }

    public final Timeout getDelegate() {
        return this.delegate;
    }

    public final ForwardingTimeout setDelegate(Timeout delegate) {
        if (delegate != null) {
            this.delegate = delegate;
            return this;
        }
        // A null argument leaves the current delegate in place, and if fail returns, the caller
        // gets null instead of this.
        Preconditions2.fail("delegate == null");
        return null;
    }
}
