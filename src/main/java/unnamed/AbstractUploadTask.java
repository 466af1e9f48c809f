/*
 * Base class for upload tasks built around one UploaderExtra. Subclasses implement start. Before
 * that, callers set the controller, the cancel flag and the response listeners on this class.
 * Outcome figures go to UploadStatistics through the two report methods. The statistics manager is
 * looked up once, in the constructor, and may be null, in which case getNetworkType returns -1.
 * The static fromJson and toJson methods convert an UploaderExtra to and from a JSON object using
 * the same fourteen keys.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.wukong.upload.UploadController;
import com.alibaba.wukong.upload.UploadResponse;
import com.selrovel.protocol.file.upload.UploaderExtra;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public abstract class AbstractUploadTask {
    public final UploaderExtra extra;
    public UploadController uploadController;
    public FullFlowStatisticsManager statisticsManager;
    public boolean canceled;
    /**
     * This is a HashSet, so adding a listener equal to one already present leaves a single entry.
     * This class only stores listeners and never calls them.
     */
    public final Set<ResultListener3<UploadResponse>> responseListeners;

    public AbstractUploadTask(UploaderExtra extra) {
        this.statisticsManager = null;
        this.uploadController = null;
        this.responseListeners = new HashSet();
        this.extra = extra;
        // This overwrites the null assignment above. getStatisticsManager catches any Throwable,
        // so a failed lookup leaves the field null instead of aborting construction.
        this.statisticsManager = this.getStatisticsManager();
    }

    public final FullFlowStatisticsManager getStatisticsManager() {
        try {
            return FullFlowStatisticsManager.getInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public int getNetworkType() {
        return this.statisticsManager != null ? this.statisticsManager.getNetworkType() : -1;
    }

    public void reportStatistics(int partRetry, boolean success, double costTime, int perFailedCount, String domain) {
        // Passes -1 for both the extra size and the version. Unlike reportStatisticsWithExtra, it
        // reports without checking extra or its path.
        UploadStatistics.reportUpload(this.extra, partRetry, success, costTime, perFailedCount, domain, -1, -1);
    }

    public void reportStatisticsWithExtra(int partRetry, boolean success, double costTime, int perFailedCount, String domain, int extraSize, int version) {
        // Skips reporting entirely when extra is null or its path is empty.
        if (this.extra != null && !TextUtils.isEmpty(this.extra.getPath())) {
            UploadStatistics.reportUpload(this.extra, partRetry, success, costTime, perFailedCount, domain, extraSize, version);
        }
    }

    /**
     * Applies the same null and empty-path test as the guard in reportStatisticsWithExtra, but to
     * any extra passed in rather than this task's own.
     */
    public boolean hasValidFilePath(UploaderExtra uploaderExtra) {
        return uploaderExtra != null && !TextUtils.isEmpty(uploaderExtra.getPath());
    }

    public abstract void start();

    public void addResponseListener(ResultListener3<UploadResponse> listener) {
        this.responseListeners.add(listener);
    }

    public void setUploadController(UploadController uploadController) {
        this.uploadController = uploadController;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public static UploaderExtra fromJson(String json) {
        // A null or empty string, or one shorter than five characters, returns null without
        // parsing. Malformed JSON also returns null, because the exception is caught below.
        if (!TextUtils.isEmpty(json) && json.length() >= 5) {
            try {
                JSONObject rootObject = new JSONObject(json);
                UploaderExtra extra = new UploaderExtra();
                // Missing keys take org.json defaults: an empty string from optString, 0 from
                // optInt and false from optBoolean.
                extra.filePath = rootObject.optString("filePath");
                extra.remoteId = rootObject.optString("upId");
                // Only upIdx has an explicit default of -1. For example, {"filePath":"a"} gives a
                // lastUploadedFragment of -1 but a fragmentSize of 0.
                extra.lastUploadedFragment = rootObject.optInt("upIdx", -1);
                extra.fragmentSize = rootObject.optInt("upFrag");
                extra.uip = rootObject.optInt("uip");
                extra.mediaType = rootObject.optString("mimeType");
                extra.large = rootObject.optBoolean("isLarge");
                extra.setMediaIdVersion(rootObject.optInt("mediaIdVer"));
                extra.authType = rootObject.optInt("authType");
                extra.expiredTime = rootObject.optInt("expiredTime");
                extra.bizType = rootObject.optString("bizType");
                extra.ng = rootObject.optBoolean("isNg");
                extra.originalPath = rootObject.optString("originalPath");
                extra.digest = rootObject.optString("md5");
                return extra;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Writes the same keys that fromJson reads, so the output can be passed back to fromJson. A
     * null extra, or any exception while building the object, returns null.
     */
    public static String toJson(UploaderExtra extra) {
        if (extra != null) {
            try {
                JSONObject rootObject = new JSONObject();
                rootObject.put("filePath", extra.getPath());
                rootObject.put("upId", extra.getRemoteId());
                rootObject.put("upIdx", extra.getLastUploadedFragment());
                rootObject.put("upFrag", extra.getFragmentSize());
                rootObject.put("uip", extra.uip);
                rootObject.put("mimeType", extra.mediaType);
                rootObject.put("isLarge", extra.isLarge());
                rootObject.put("mediaIdVer", extra.mediaIdVersion);
                rootObject.put("authType", extra.getAuthType());
                rootObject.put("expiredTime", extra.expiredTime);
                rootObject.put("bizType", extra.bizType);
                rootObject.put("isNg", extra.ng);
                rootObject.put("originalPath", extra.originalPath);
                rootObject.put("md5", extra.getDigest());
                return rootObject.toString();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
