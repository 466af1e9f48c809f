/*
 * Listener contract with onResult for a non-null AttachmentResult and onProgress for a long value,
 * plus a shared DEFAULT Holder.
 */
package unnamed;

import android.annotation.NonNull;

public interface AttachmentListener {

    final class Holder {
        public static final Holder INSTANCE = new Holder(0);

        public Holder() {
        }

        public Holder(int i) {
        }
    }

    void onResult(@NonNull AttachmentResult result);

    void onProgress(long progress);

    @NonNull
    Holder DEFAULT = Holder.INSTANCE;
}
