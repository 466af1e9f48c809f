/*
 * Reports upload outcomes as a "DUpload" statistics event. registerStatistics declares the event's
 * string and numeric keys once, guarded by the static inited flag. reportUpload then commits a
 * record built from the upload's metadata, the app's foreground state, the error code and the file
 * sizes. Both methods swallow every exception, so a failed registration leaves inited false and is
 * tried again on the next call.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.wukong.analytics.StatisticsTools;
import com.alibaba.wukong.auth.AuthExtension;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.file.upload.UploaderExtra;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UploadStatistics {
    /**
     * Set only after registration succeeds, so later calls skip re-registering.
     */
    public static boolean inited = false;

    public static void registerStatistics() {
        if (!inited) {
            try {
                Set<String> dimensions = new HashSet<String>();
                dimensions.add("cost");
                dimensions.add("totalSize");
                dimensions.add("transferSize");
                Set<String> measures = new HashSet<String>();
                measures.add("upType");
                measures.add("orgId");
                measures.add("mediaIdVer");
                measures.add("mime");
                measures.add("authType");
                measures.add("code");
                measures.add("bizType");
                measures.add("bg");
                measures.add("sign");
                measures.add("n_t");
                StatisticsTools.registerStatEvent("DUpload", measures, dimensions); // m = registerStatEvent: string-valued keys, then double-valued
                inited = true;
            } catch (Exception e) {
                // ignore
            }
        }
    }


    public static void reportUpload(UploaderExtra upExtra, int upType, boolean resumeMode, double cost, int errcode, String errmsg, int retry, int totalRetry) {
        // Nothing is reported without extra data or a file path, because the path supplies both
        // the extension and the size.
        if (upExtra != null && !TextUtils.isEmpty(upExtra.getPath())) {
            try {
                Map<String, String> measure = new HashMap<String, String>();
                measure.put("upType", String.valueOf(upType));
                measure.put("orgId", String.valueOf(AuthExtension.orgId));
                measure.put("mediaIdVer", String.valueOf(upExtra.mediaIdVersion));
                MimeTypeMap.getFileExtensionFromUrl(upExtra.getPath());
                String ext = MimeTypeMap.getFileExtensionFromUrl(upExtra.getPath());
                // Empty extensions and those over four characters become "unknown"; e.g. "a.docx"
                // keeps "docx" but "a.mpeg4" gives "unknown".
                measure.put("mime", TextUtils.isEmpty(ext) || ext.length() > 4 ? "unknown" : ext);
                measure.put("authType", String.valueOf(upExtra.getAuthType()));
                measure.put("code", String.valueOf(errcode));
                measure.put("bizType", !TextUtils.isEmpty(upExtra.bizType) ? upExtra.bizType : "unknown");
                boolean isBg = !Foreground.getInstance().isForeground(); // GUESS: d.w().H() = in the background
                measure.put("bg", isBg ? "1" : "0");
                // The retry pair, e.g. "1_3", is sent only for non-resume uploads.
                if (!resumeMode) {
                    measure.put("n_t", retry + "_" + totalRetry);
                }
                Map<String, Double> dimension = new HashMap<String, Double>();
                // File.length() returns 0 for a missing file, so totalSize can be 0.
                Long totalSize = new File(upExtra.getPath()).length();
                dimension.put("cost", cost);
                dimension.put("totalSize", totalSize.doubleValue());
                if (resumeMode) {
                    // Counts the bytes after the last uploaded fragment; e.g. total 10000,
                    // fragment size 1000, last fragment 4: 10000 - (4 + 1) * 1000 = 5000.
                    Double up = Double.valueOf(totalSize - (upExtra.getLastUploadedFragment() + 1) * upExtra.getFragmentSize());
                    dimension.put("transferSize", up);
                    if(TextUtils.isEmpty(upExtra.originalPath)){
                        measure.put("sign", "0");
                    }else{
                        measure.put("sign", TextUtils.isEmpty(errmsg) ? "2" : "1");
                    }
                } else {
                    // Non-resume uploads report zero transferred bytes and always get sign "0".
                    dimension.put("transferSize", 0d);
                    measure.put("sign", "0");
                }
                StatisticsTools.commitStatEvent("DUpload", measure, dimension); // a = commitStatEvent
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
