/*
 * An input stream with no content: every read reports end of stream at once.
 */
package cn.dalrinia.mobile.android.base.download;

import java.io.InputStream;

final class EmptyInputStream extends InputStream {
    public EmptyInputStream() {
    }

    @Override
    public int read() {
        return -1;
    }
}
