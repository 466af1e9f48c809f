/*
 * Single-method callback passing a File and a b object to onComplete.
 */
package unnamed;

import com.selrovel.protocol.upload.b;

import java.io.File;

public interface UploadCallback2 {
    void onComplete(File file, b uploadListener);
}
