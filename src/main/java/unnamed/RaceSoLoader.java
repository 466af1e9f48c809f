/*
 * Downloads the native libraries named in RACE_LIBRARY_NAMES, loads tbffmpeg and reports the
 * outcome through an ActionCallback. A single shared instance comes from the holder class. Once
 * loading succeeds, the loaded flag turns later calls into an immediate success.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.log.OwtLog;

public class RaceSoLoader {
    public static final String LIBRARY_NAME = "tbffmpeg";
    public static final String TAG = "RaceLoader";
    public AtomicBoolean loaded;
    public static final List<String> RACE_LIBRARY_NAMES = Arrays.asList(LIBRARY_NAME, "race");
    /**
     * The holder is initialised on first use of getInstance, and class initialisation runs once,
     * so only one instance is created.
     */
    public static class SingletonHolder {
        public static final RaceSoLoader instance = new RaceSoLoader();

        public static RaceSoLoader getInstance() {
            return instance;
        }
    }

    public RaceSoLoader() {
        this.loaded = new AtomicBoolean(false);
    }

    public static RaceSoLoader getInstance() {
        return SingletonHolder.getInstance();
    }

    public void downloadAndLoad(SoDownloader soDownloader, ActionCallback<Void> callback) {
        // The flag is set only after a successful load, so calls made while a download is still
        // running each start their own download.
        if (this.loaded.get()) {
            ActionCallbackUtil.onSuccess(callback, null);
        } else {
            soDownloader.download(RACE_LIBRARY_NAMES, new ActionCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    try {
                        // Only tbffmpeg is loaded by name here, although both listed libraries are
                        // downloaded.
                        System.loadLibrary(RaceSoLoader.LIBRARY_NAME);
                        OwtLog.i(RaceSoLoader.TAG, "startDownloadRaceSo success");
                        RaceSoLoader.this.loaded.set(true);
                        ActionCallbackUtil.onSuccess(callback, null);
                    } catch (Throwable e) {
                        OwtLog.i(RaceSoLoader.TAG, "startDownloadRaceSo failed: " + e.getMessage());
                        ActionCallbackUtil.onFail(callback, new OwtError("load race failed"));
                    }
                }

                @Override
                public void onFailure(OwtError e) {
                    OwtLog.i(RaceSoLoader.TAG, "startDownloadRaceSo failed: " + e.toString());
                    ActionCallbackUtil.onFail(callback, new OwtError("download race failed"));
                }
            });
        }
    }

    public boolean isLoaded() {
        return this.loaded.get();
    }
}
