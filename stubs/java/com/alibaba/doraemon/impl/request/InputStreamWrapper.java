/*
 * Stand-in for the Doraemon framework's InputStreamWrapper (the maker's in-house Android library, not
 * served): a response body stream that tells its monitor how many bytes each read returned, so the
 * download's progress can be reported while the cache stores it.
 */
package com.alibaba.doraemon.impl.request;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamWrapper extends FilterInputStream {

    public interface InputStreamMonitor {
        void onReadCount(int size);
    }

    private InputStreamMonitor mMonitor;

    public InputStreamWrapper(InputStream in, VolleyRequest<?> request) {
        super(in);
    }

    public void setMonitor(InputStreamMonitor monitor) {
        mMonitor = monitor;
    }

    @Override
    public int read() throws IOException {
        int value = super.read();
        if (value >= 0) {
            report(1);
        }
        return value;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        report(read);
        return read;
    }

    private void report(int size) {
        if (mMonitor != null && size > 0) {
            mMonitor.onReadCount(size);
        }
    }
}
