package unnamed;

import com.alibaba.wukong.upload.UploadController;
import com.alibaba.wukong.upload.UploadParams;
import com.alibaba.wukong.upload.UploadParamsExt;
import com.alibaba.wukong.upload.UploadResponse;

import java.io.File;

/**
 * Process-wide forwarding wrapper. Each call goes to the current delegate, which defaults to
 * UploadServices.getDefault(). If the delegate is null, the call is dropped and no listener is
 * ever invoked.
 */
public class UploadDelegate implements ExtendedUploadService {
    public static UploadDelegate instance;
    public UploadService delegate = UploadServices.getDefault();

    /**
     * Lazy singleton. The static synchronized method and the inner block lock the same class
     * monitor, so only one instance is ever created.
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
    public void cancelTask(String str, Runnable runnable) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.cancelTask(str, runnable);
        }
    }

    @Override
    public void upload(UploadParams uploadParams, ResultListener3<UploadResponse> resultListener3) {
        // The delegate is read once into a local, so a concurrent setDelegate cannot change it
        // between the null check and the call.
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.upload(uploadParams, resultListener3);
        }
    }

    @Override
    @Deprecated
    public void uploadLegacy(String str, String str2, LegacyLogger legacyLogger, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.uploadLegacy(str, str2, legacyLogger, uploadController);
        }
    }

    @Override
    public void uploadWithController(UploadParams uploadParams, ResultListener3<UploadResponse> resultListener3, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.uploadWithController(uploadParams, resultListener3, uploadController);
        }
    }

    @Override
    @Deprecated
    public void uploadByUrl(String str, ResultListener3<UploadResponse> resultListener3) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.uploadByUrl(str, resultListener3);
        }
    }

    @Override
    public void uploadPair(UploadParams uploadParams, UploadParams uploadParams2, ResultListener3<UploadResponse> resultListener3, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.uploadPair(uploadParams, uploadParams2, resultListener3, uploadController);
        }
    }

    @Override
    public void uploadExt(UploadParamsExt uploadParamsExt, ResultListener3<UploadResponse> resultListener3) {
        UploadService uploadService = this.delegate;
        // Forwarded only when the delegate also implements ExtendedUploadService. A plain
        // UploadService or a null delegate silently ignores the request, and the listener is never
        // called.
        if (uploadService instanceof ExtendedUploadService) {
            ((ExtendedUploadService) uploadService).uploadExt(uploadParamsExt, resultListener3);
        }
    }

    @Override
    public void uploadAsync(UploadParams uploadParams, ResultListener3<UploadResponse> resultListener3, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.uploadAsync(uploadParams, resultListener3, uploadController);
        }
    }

    @Override
    @Deprecated
    public void uploadSimple(UploadParams uploadParams, LegacyLogger legacyLogger) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.uploadSimple(uploadParams, legacyLogger);
        }
    }

    @Override
    @Deprecated
    public void uploadFile(File file, LegacyLogger legacyLogger) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.uploadFile(file, legacyLogger);
        }
    }

    @Override
    public void uploadExtWithController(UploadParamsExt uploadParamsExt, ResultListener3<UploadResponse> resultListener3, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        // Same rule as uploadExt: non-extended delegates drop the call without notifying anyone.
        if (uploadService instanceof ExtendedUploadService) {
            ((ExtendedUploadService) uploadService).uploadExtWithController(uploadParamsExt, resultListener3, uploadController);
        }
    }

    @Override
    @Deprecated
    public void uploadByPath(String str, LegacyLogger legacyLogger) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.uploadByPath(str, legacyLogger);
        }
    }

    @Override
    @Deprecated
    public void uploadWithCallbacks(UploadParams uploadParams, LegacyLogger legacyLogger, UploadController uploadController) {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.uploadWithCallbacks(uploadParams, legacyLogger, uploadController);
        }
    }

    /**
     * Setting null turns every upload, cancel and reset on this shared instance into a no-op. The
     * singleton itself stays in place.
     */
    public void setDelegate(UploadService uploadService) {
        this.delegate = uploadService;
    }

    @Override
    public void reset() {
        UploadService uploadService = this.delegate;
        if (uploadService != null) {
            uploadService.reset();
        }
    }
}
