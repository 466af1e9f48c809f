/*
 * Adapts a core subscription client to the local interface: close() shuts the client down, and the
 * finally block still closes it if shutdown throws.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ChatContentSubscription;

public final class TransferClientCloser implements unnamed.ChatContentSubscription {

    @NonNull
    public final ChatContentSubscription client;

    public TransferClientCloser(@NonNull ChatContentSubscription client) {
        this.client = client;
    }

    @Override
    public void close() {
        try {
            this.client.shutdown();
        } finally {
            this.client.close();
        }
    }
}
