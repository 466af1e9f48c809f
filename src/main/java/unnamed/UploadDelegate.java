/*
 * Acts as a process-wide upload front end that forwards each upload, post and reset call to a
 * replaceable UploadService, which starts as UploadServices.getDefault(). getInstance lazily
 * creates one shared object under a class lock, and setDelegate swaps the backing service for all
 * later calls. Calls taking UploadParamsExt reach the backing service only when it also implements
 * ExtendedUploadService; the other calls only need it to be non-null.
 */
package unnamed;

import com.alibaba.wukong.upload.UploadController;
import com.alibaba.wukong.upload.UploadParams;
import com.alibaba.wukong.upload.UploadParamsExt;
import com.alibaba.wukong.upload.UploadResponse;

import java.io.File;

public class UploadDelegate implements ExtendedUploadService {
    public static UploadDelegate instance;
    /**
     * This field can be replaced, or set to null, through setDelegate; each forwarding method
     * reads it once into a local before the null check, so the check and the call use the same
     * reference.
     */
    public UploadService delegate = UploadServices.getDefault();

    /**
     * The method modifier and the inner block both lock the class monitor, and Java monitors are
     * reentrant, so the nested lock cannot deadlock; together they make concurrent first calls
     * return the same object.
     */
    public static synchronized UploadDelegate getInstance() {
        synchronized (UploadDelegate.class) {
            UploadDelegate uploadDelegate = instance;
            if (uploadDelegate != null) {
                return uploadDelegate;
            }
            UploadDelegate uploadDelegate2 = new UploadDelegate();
            instance = uploadDelegate2;
            return uploadDelegate2;
        }
    }

    @Override
    public void post(String str, Runnable runnable) {
        UploadService uploadService = this.delegate;
        // With a null delegate the call is dropped and the runnable is not run here.
        if (uploadService != null) {
            uploadService.post(str, runnable);
        }
    }

    @Override
    public void upload(UploadParams uploadParams, ResultListener3<UploadResponse> resultListener3) {
        UploadService uploadService = this.delegate;
        // With a null delegate this method never calls the listener, so a caller waiting on it
        // gets no result.
        if (uploadService != null) {
            uploadService.upload(uploadParams, resultListener3);
        }
    }

    @Override
    @Deprecated
    public void upload(String str, String str2, LegacyLogger legacyLogger, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.upload(str, str2, legacyLogger, uploadController);
        }
    }

    @Override
    public void upload(UploadParams uploadParams, ResultListener3<UploadResponse> resultListener3, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.upload(uploadParams, resultListener3, uploadController);
        }
    }

    @Override
    @Deprecated
    public void upload(String str, ResultListener3<UploadResponse> resultListener3) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.upload(str, resultListener3);
        }
    }

    @Override
    public void uploadMerged(UploadParams uploadParams, UploadParams uploadParams2, ResultListener3<UploadResponse> resultListener3, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        // Both parameter sets go to the delegate in the order given.
        if (uploadService != null) {
            uploadService.uploadMerged(uploadParams, uploadParams2, resultListener3, uploadController);
        }
    }

    @Override
    public void upload(UploadParamsExt uploadParamsExt, ResultListener3<UploadResponse> resultListener3) {
        UploadService uploadService = this.delegate;
        // instanceof is false for null as well, so this one check covers both a missing delegate
        // and one without the extended methods; in either case the listener receives nothing.
        if (uploadService instanceof ExtendedUploadService) {
            ((ExtendedUploadService) uploadService).upload(uploadParamsExt, resultListener3);
        }
    }

    @Override
    public void uploadSingle(UploadParams uploadParams, ResultListener3<UploadResponse> resultListener3, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.uploadSingle(uploadParams, resultListener3, uploadController);
        }
    }

    @Override
    @Deprecated
    public void upload(UploadParams uploadParams, LegacyLogger legacyLogger) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.upload(uploadParams, legacyLogger);
        }
    }

    @Override
    @Deprecated
    public void upload(File file, LegacyLogger legacyLogger) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.upload(file, legacyLogger);
        }
    }

    @Override
    public void upload(UploadParamsExt uploadParamsExt, ResultListener3<UploadResponse> resultListener3, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        // Same rule as upload(UploadParamsExt, ResultListener3): non-extended delegates drop the call without notifying anyone.
        if (uploadService instanceof ExtendedUploadService) {
            ((ExtendedUploadService) uploadService).upload(uploadParamsExt, resultListener3, uploadController);
        }
    }

    @Override
    @Deprecated
    public void upload(String str, LegacyLogger legacyLogger) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.upload(str, legacyLogger);
        }
    }

    @Override
    @Deprecated
    public void upload(UploadParams uploadParams, LegacyLogger legacyLogger, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.upload(uploadParams, legacyLogger, uploadController);
        }
    }

    public void setDelegate(UploadService uploadService) {
        // This affects every later call on the shared instance, and passing null turns all
        // forwarding methods into silent no-ops.
        this.delegate = uploadService;
    }

    @Override
    public void reset() {
        // Reset is only forwarded; the delegate reference itself stays as it is.
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.reset();
        }
    }
}
