/*
 * Adapts an upload listener to an RxJava Consumer of Integer, so that each emitted value reaches
 * the listener's onCoverProgress. of wraps a callback without exposing the concrete type.
 */
package unnamed;

import com.taobao.taopai.business.module.upload.UploadObservables;

import io.reactivex.functions.Consumer;

public final class UploadProgressConsumer implements Consumer<Integer> {

    public static Consumer<Integer> of(UploadObservables.UploadListener callback) {
        return new UploadProgressConsumer(callback);
    }

    public final UploadObservables.UploadListener listener;

    public UploadProgressConsumer(UploadObservables.UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Integer value) {
        // Each accepted value is passed straight to onCoverProgress, on whatever thread the stream
        // delivers it.
        listener.onCoverProgress(value);
    }
}
