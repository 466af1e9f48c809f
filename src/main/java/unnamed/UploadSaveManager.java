/*
 * Saves binary messages to storage and packages pending data for upload, all on one looper. The
 * constructor creates the storage first and passes it to the upload scheduler, so both share it;
 * start and shutdown call into them in opposite orders. buildPending encodes one pending batch
 * into a type 0 BinaryMessage whose payload is that batch. writeRecord reads that payload back, so
 * it expects a message built by buildPending.
 */
package unnamed;

import com.amap.location.builder.e;
import com.amap.location.collection.b_2;
import com.amap.location.a.g.a.c;
import com.amap.location.upload.b;
import com.amap.location.support.AmapContext;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;

public class UploadSaveManager {

    public com.amap.location.a.g.b.c uploadScheduler;
    public e encoder;
    public c storage;

    public UploadSaveManager(AmapLooper looper, b_2 collectionConfig) {
        storage = new c(looper);
        uploadScheduler = new com.amap.location.a.g.b.c(looper, storage, collectionConfig);
        encoder = new e();
    }

    public void shutdown() {
        storage.c();
        uploadScheduler.d();
    }

    public void save(BinaryMessage message) {
        if (message != null) {
            // A null message is ignored; otherwise only its type and data are handed to storage.
            storage.d(message.getType(), message.getData());
        }
    }

    /**
     * 写入上传记录
     *
     * @param ret     为 true 时同时移除该批数据
     * @param message 上传的数据
     */
    public void writeRecord(boolean ret, BinaryMessage message) {
        try {
            b uploadBatch = (b) message.getPayload();
            // The batch is reported to the scheduler with the current coarse network type, and
            // when ret is true it is also passed to f. Any Throwable, such as a ClassCastException
            // from a payload that is not a batch, is logged and swallowed.
            uploadScheduler.e(AmapContext.getSignalManager().getTelephony().getNetworkCoarseType(), uploadBatch);
            if (ret) {
                uploadScheduler.f(uploadBatch);
            }
        } catch (Throwable e) {
            ALLog.e("upsavemgr", e);
        }
    }

    public void start() {
        uploadScheduler.q();
        storage.f();
    }

    public void flush() {
        uploadScheduler.l();
    }

    public void stopPlayback() {
        uploadScheduler.o();
    }

    /**
     * 当前网络下有待上传数据时，打包成消息
     */
    public BinaryMessage buildPending() {
        BinaryMessage message = null;
        try {
            if (uploadScheduler.a(AmapContext.getSignalManager().getTelephony().getNetworkCoarseType()) > 0L) {
                // Requests one batch with the arguments true, 1 and 1024 and encodes it with the
                // shared encoder.
                b uploadBatch = uploadScheduler.c(true, 1, 1024L);
                byte[] buffer = com.amap.location.a.g.b.c.i(encoder, uploadBatch);
                // A message is built only when encoding gave bytes and the batch has a non-empty b
                // list. Otherwise, or after any Throwable, the method returns null.
                if (buffer != null && uploadBatch != null && uploadBatch.b.size() > 0) {
                    message = new BinaryMessage(0, buffer);
                    message.payload = uploadBatch;
                }
            }
        } catch (Throwable e) {
            ALLog.e("upsavemgr", e);
        }
        return message;
    }

}
