/*
 * Asks the system media scanner to scan one file and tells a listener when it is done. connect()
 * opens the connection, the connected callback requests the scan, and the completion callback
 * disconnects, logs and notifies. The listener and context are held weakly, so a listener that has
 * already been collected is not called.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.taobao.taopai.logging.Log;

import java.lang.ref.WeakReference;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public final String tag = "TaoPai";

    public WeakReference<ScanListener> listener;
    public WeakReference<Context> contextRef;
    public String filePath;
    public MediaScannerConnection scannerConnection;

    public MediaScanner(Context context, String path, ScanListener listener) {
        this.listener = new WeakReference<>(listener);
        this.contextRef = new WeakReference<>(context);
        this.filePath = path;
        // The context is read back from its weak reference straight after being stored, and the
        // connection gets its application context.
        this.scannerConnection = new MediaScannerConnection(contextRef.get().getApplicationContext(), this);
    }

    public void connect() {
        if (scannerConnection != null) {
            scannerConnection.connect();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        scannerConnection.scanFile(filePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scannerConnection.disconnect();
        Log.d(tag, "Media scan completed");
        // The weak reference is read twice, so the listener could in principle be gone by the
        // second read.
        if (listener != null && listener.get() != null) {
            listener.get().onScanComplete();
        }
    }

    public interface ScanListener {
        void onScanComplete();
    }
}
