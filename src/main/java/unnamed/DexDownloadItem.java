/*
 * Holds details of one downloadable file and parses the last path segment of its URL into a
 * package, a version name, a hash and a version range.
 */
package unnamed;

public class DexDownloadItem {

    public String url;
    public String fileName;
    public String packageName;
    public String hash;
    public String versionName;
    public int minVersion;
    public int maxVersion;
    public String savePath;
    public String description;

    public DexDownloadItem(String url, String savePath, String description) {
        this.url = url;
        this.savePath = savePath;
        try {
            String[] urlParts = url.split("/");
            if (urlParts.length > 1) {
                fileName = urlParts[urlParts.length - 1];
                // Parts are read as package_version_hash_min_max. For example, "p_1.0_ab_3_7.jar"
                // gives min 3 and max 7, because the max part is cut at its first dot. Fewer parts
                // or a non-number throws; the throwable is caught and passed to fq.c, and fields
                // set before the failure keep their values.
                String[] nameParts = fileName.split("_");
                packageName = nameParts[0];
                hash = nameParts[2];
                versionName = nameParts[1];
                minVersion = Integer.parseInt(nameParts[3]);
                maxVersion = Integer.parseInt(nameParts[4].split("\\.")[0]);
            }

        } catch (Throwable e) {
            com.amap.api.mapcore.util.fq.c(e, "DexDownloadItem", "DexDownloadItem");

        }
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getHash() {
        return hash;
    }
}
