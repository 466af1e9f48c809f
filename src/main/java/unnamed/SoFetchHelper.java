/*
 * Looks up a native library by name in a ConstantFileSource index and reports its location and
 * whether it must be fetched remotely. readFetchConfig2 first checks that the name exists, then
 * uses buildFetchInfo to bundle the entry's file info and so info, and classifies the entry by
 * location.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.taobao.android.remoteso.index.SoIndexData;
import com.taobao.android.remoteso.index.SoInfo2;
import com.taobao.android.remoteso.index.ConstantFileSource;
import com.taobao.android.remoteso.log.RSoLog;

public class SoFetchHelper {

    public static SoFileBundle buildFetchInfo(@NonNull ConstantFileSource fileSource, @NonNull String name) {
        SoIndexData.SoFileInfo fileInfo = fileSource.getFileInfo(name);
        SoInfo2 soInfo = fileSource.getSoInfo(name);
        SoFileBundle fileBundle = new SoFileBundle(name, fileInfo, soInfo);

        return fileBundle;
    }


    /**
     * @param name so name
     * @param fileSource index to look the so up in
     * @return 1. whether this so exists; 2. whether to configured as connect online.
     */
    public static FetchResult readFetchConfig2(@NonNull String name, ConstantFileSource fileSource) {
        try {
            FetchResult result;

            // A name missing from the index gets the placeholder directory "_" and is marked not
            // online.
            if (!fileSource.getNames().contains(name)) {
                //empty, not exist
                result = new FetchResult(name, "_", false);
            } else {
                final SoFileBundle fileBundle = SoFetchHelper.buildFetchInfo(fileSource, name);
                // Any location other than "InApk" counts as online, and the location string itself
                // becomes the target directory; for example, "InApk" gives isOnline false with
                // directory "InApk".
                final boolean isOnline = !"InApk".equals(fileBundle.fileInfo.location);
                String targetDir = fileBundle.fileInfo.location;

                result = new FetchResult(name, targetDir, isOnline);
            }


            return result;

        } catch (Throwable ex) {
            RSoLog.error("RSoFetchHelper -> readFetchConfig()", ex);
        }

        return new FetchResult(name, "_", false);
    }

}
