/*
 * Tracks whether locations fall inside one of a downloaded set of rectangular fences, and keeps a
 * native 3DMA model loaded only while they do. feedLocation posts each location to a handler on
 * the given looper; that handler passes the location to the fence loader and checks the fence
 * state. Entering a fence asks the model loader for that fence's zip, and its parseFile unpacks
 * the zip and runs the native init. Leaving the fence destroys the native model. parseFence fills
 * the shared fence list and the loaded flag.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.fence.FenceLoader;
import com.amap.location.support.fence.FenceState;
import com.amap.location.support.fence.RectangleFence;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.network.FileLoader;
import com.amap.location.support.security.Base64;
import com.amap.location.support.util.FileUtils;
import com.amap.location.support.util.TextUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gnss3DMADetector {
    public final FileLoader modelLoader;

    public final FenceLoader fenceLoader;

    public final AmapLooper looper;

    /**
     * Copy-on-write so readers can iterate while parseFence appends. Entries accumulate across
     * parses, because nothing here removes them.
     */
    public final List<ModelFence> fences = new CopyOnWriteArrayList<>();

    public final FenceState fenceState;

    /**
     * Set when a location falls in a fence while getIod() is 2. Cleared on leaving, at the same
     * point the native model is torn down.
     */
    public boolean inFence;

    /**
     * Set once parseFence has decoded at least one fence. feedLocation skips the in/out check
     * until then.
     */
    public volatile boolean fenceLoaded = false;

    /**
     * Counts consecutive failed native init attempts. parseFile stops trying at 5, and leaving a
     * fence resets the count to 0.
     */
    public int initRetryCount;

    public String modelDir = "";

    public boolean modelInitialized = false;

    public final AmapHandler handler;

    public Gnss3DMADetector(AmapLooper looper) {
        this.looper = looper;
        handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);
        String path = FileUtils.getInnerStoragePath() + "/3dma/model/" + AppConfig.modelDirName;
        modelLoader = new FileLoader("3dmaMode", path, looper) {
            @Override
            public String getUrl() {
               // Product id 8 takes a fixed URL; any other id takes the URL from AppConfig. The
               // fence loader below follows the same rule.
               if (HeaderConfig.getProductId() == 8) {
                  return "https://models.example/gnss-3model";
               } else {
                  return AppConfig.modelUrl;
               }
            }

            @Override
            public void parseFile(File file, boolean isReuse) {
                if (HeaderConfig.getProductId() == 8) {
                    ALLog.d("GnssAlgo3DMADetector", "mModelDownLoader parseFile, file" + (file != null ? file.getAbsolutePath() : null));
                }
                if (file != null) {
                    // The output folder sits beside the zip: for .../abc/m.zip this yields
                    // .../abc/out.
                    modelDir = file.getAbsolutePath().substring(0, file.getAbsolutePath().indexOf("m.zip")) + "out";
                    boolean updtaed = false;
                    File outFile = new File(modelDir);
                    File[] fileList = outFile.listFiles();
                    // Three or more entries in the folder count as an already-unpacked model.
                    if (fileList != null && fileList.length >= 3) {
                        updtaed = true;
                    }
                    // Unzips when no usable folder is present or when the loader reports a reused
                    // file. A failed unzip is only logged, so whether init runs then depends on
                    // the folder check above.
                    if (!updtaed || isReuse) {
                        try {
                            FileUtils.unZipFolder(file.getAbsolutePath(), modelDir, true);
                            updtaed = true;
                        } catch (Throwable e) {
                            ALLog.d(e);
                        }
                    }
                    // Init runs only while no model is initialized and fewer than 5 attempts have
                    // failed in a row. A result of 1 marks success and resets the count; any other
                    // result adds one. After five failures, new files are still unpacked but not
                    // initialized.
                    if (updtaed && !modelInitialized && initRetryCount < 5) {
                        int init = AmapContext.getNativeAbility().init3DMA(modelDir);
                        if (HeaderConfig.getProductId() == 8) {
                            ALLog.d("GnssAlgo3DMADetector", "init3DMA:" + modelDir + ", init:" + init);
                        }
                        modelInitialized = (init == 1);
                        initRetryCount = modelInitialized ? 0 : initRetryCount + 1;
                    }
                }
            }
        };
        String fencePath = FileUtils.getInnerStoragePath() + "/3dma/fences";
        fenceLoader = new FenceLoader("3dmaFence", fencePath, looper) {
            @Override
            public boolean isCityFence() {
                return true;
            }

            @Override
            public void parseFence(File file, AmapLocation amapLocation) {
                if (HeaderConfig.getProductId() == 8) {
                    ALLog.d("GnssAlgo3DMADetector", "mFenceLoader parseFile, file" + (file != null ? file.getAbsolutePath() : null));
                }
                if (file == null) {
                    ALLog.i("GnssAlgo3DMADetector", "file is null");
                    return;
                }
                // The file holds a JSON array of objects, each with a Base64 "fence" rectangle and
                // an "md5id" model id. An entry that fails to cast or decode is skipped on its
                // own.
                String json = FileUtils.readString(file);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONArray array = new JSONArray(json);
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject object = (JSONObject) array.get(i);
                                ModelFence fence = ModelFence.decodeFence(object.optString("fence", ""));
                                if (fence != null) {
                                    fence.modelId = object.optString("md5id", "");
                                    fences.add(fence);
                                }
                            } catch (Exception e) {
                                ALLog.d(e);
                            }
                        }
                        // fenceLoaded stays false while no fence has decoded, but the fence state
                        // receives the list either way.
                        if (fences.size() > 0) {
                            fenceLoaded = true;
                        }
                        fenceState.updateFenceList(fences);
                    } catch (Exception e) {
                        ALLog.d(e);
                    }
                } else {
                    ALLog.i("GnssAlgo3DMADetector", "file read is null");
                }
            }

            @Override
            public String getUrl() {
                if (HeaderConfig.getProductId() == 8) {
                    return "https://models.example/gnss-3fence";
                } else {
                    return AppConfig.fenceUrl;
                }
            }

        };
        fenceState = new FenceState("3dma", 2, 2);
    }

    public void feedLocation(final AmapLocation amapLocation) {
        if (handler == null) {
            return;
        }

        // The work runs on the handler's looper, so locations are handled one at a time in the
        // order they were fed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (HeaderConfig.getProductId() == 8) {
                    ALLog.d("GnssAlgo3DMADetector", "feedLocation, adcode:" + HeaderConfig.getAdCode());
                }
                if (fenceLoader != null) {
                    if (HeaderConfig.getProductId() == 8) {
                        ALLog.d("GnssAlgo3DMADetector", "mFenceLoader.onLocationChanged(location)");
                    }
                    fenceLoader.onLocationChanged(amapLocation);
                }
                // A null location still reaches the fence loader but skips the in/out check.
                if (fenceLoaded && amapLocation != null) {
                    boolean newInFence = fenceState.isIn(amapLocation.getLatitude(), amapLocation.getLongitude());
                    // Entering needs both a fence hit and getIod() == 2. If either condition fails
                    // after the location was inside, the else branch tears the model down.
                    if (newInFence && MessageCenter.getIod() == 2) {
                        ModelFence fence = (ModelFence) fenceState.getCurrentFence();
                        inFence = true;
                        // Requests the model only when it is not already active. The zip is keyed
                        // by the current fence's model id.
                        if (!isModelActive() && fence != null) {
                            if (HeaderConfig.getProductId() == 8) {
                                ALLog.d("GnssAlgo3DMADetector", "mModelDownLoader.loadFile" + fence.modelId);
                            }
                            modelLoader.loadFile(fence.modelId, "m.zip");
                        }
                    } else if (inFence) {
                        if (HeaderConfig.getProductId() == 8) {
                            ALLog.d("GnssAlgo3DMADetector", "destroy3DMA");
                        }
                        // The native destroy runs only if init had succeeded. The retry count is
                        // reset so that the next fence entry may try init again.
                        if (modelInitialized) {
                            AmapContext.getNativeAbility().destroy3DMA();
                            modelInitialized = false;
                        }
                        initRetryCount = 0;
                        inFence = false;
                    }
                }

            }
        });
    }

    public boolean isModelActive() {
        // True only while inside a fence and after a successful native init.
        return inFence  && modelInitialized;
    }

    public String getCurrentFenceId() {
        ModelFence fence = (ModelFence) fenceState.getCurrentFence();
        // Returns an empty string, not null, when no fence is current.
        return fence != null ? fence.modelId : "";
    }

    public static class ModelFence extends RectangleFence {
        public String modelId = "";

        /**
         * The arguments are both longitudes followed by both latitudes, which is the order
         * decodeFence passes them in.
         */
        public ModelFence(double lon1, double lon2, double lat1, double lat2) {
            super(lon1, lon2, lat1, lat2);
        }

        public static ModelFence parseFenceString(String jsonString) {
            ModelFence fence = null;
            fence = decodeFence(jsonString);
            return fence;
        }

        // Decodes a Base64 "lon,lat,lon,lat" rectangle.
        public static ModelFence decodeFence(String s) {
            ModelFence fence = null;
            if (HeaderConfig.getProductId() == 8) {
                ALLog.d("GnssAlgo3DMADetector", "getLocationFenceFromString" + s);
            }
            if (!TextUtils.isEmpty(s)) {
                try {
                    byte[] buffer = Base64.decode(s, 2);
                    String tar = new String(buffer);
                    String[] rectangle = tar.split(",");
                    // Fewer than four comma-separated parts gives null, and parts past the fourth
                    // are ignored. For example, decoded text "116.3,40.0,116.5,39.8" makes
                    // longitudes 116.3 and 116.5 and latitudes 40.0 and 39.8. A number that fails
                    // to parse is logged and also yields null.
                    if (rectangle.length >= 4) {
                        double leftTopLon = Double.parseDouble(rectangle[0].trim());
                        double leftTopLat = Double.parseDouble(rectangle[1].trim());
                        double rightBottomLon = Double.parseDouble(rectangle[2].trim());
                        double rightBottomLat = Double.parseDouble(rectangle[3].trim());
                        fence = new ModelFence(leftTopLon, rightBottomLon, leftTopLat, rightBottomLat);
                    }
                } catch (Exception e) {
                    ALLog.d(e);
                }
            }
            return fence;
        }
    }
}
