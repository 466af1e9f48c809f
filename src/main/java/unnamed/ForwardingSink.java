/*
 * Okio Sink decorator: write, flush, close and timeout all pass straight to the wrapped delegate,
 * so a subclass overrides only the calls it changes.
 */
package unnamed;

import okio.Sink;

import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public abstract class ForwardingSink implements Sink {
    public final Sink delegate;

    public ForwardingSink(Sink delegate) {
        // throw null ends this branch, and it would raise a NullPointerException if
        // Preconditions2.fail returned.
        if (delegate == null) {
            Preconditions2.fail("delegate == null");
            throw null;
        } else {
            this.delegate = delegate;
        }
    }

    public final Sink getDelegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        this.delegate.write(source, byteCount);
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // Wraps the delegate's text in the subclass's simple name, e.g. "CountingSink(" + delegate
        // + ")".
        return (new StringBuilder(this.getClass().getSimpleName())).append("(").append(this.delegate.toString()).append(")").toString();
    }
}
