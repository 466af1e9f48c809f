/*
 * Adapts a DexDownloadItem to the hi base type: f() returns the item's URL, and both map
 * overrides, a() and d(), return null.
 */
package unnamed;

import com.amap.api.mapcore.util.hi;

import java.util.Map;

public class DexDownloadRequest extends hi {

    public DexDownloadItem downloadItem;

    public DexDownloadRequest(DexDownloadItem downloadItem) {
        super();
        this.downloadItem = downloadItem;
    }


    /**
     * 返回最终的url
     */
    @Override
    public String f() {
        return downloadItem.getUrl();
    }

    @Override
    public Map<String, String> a() {
        return null;
    }

    @Override
    public Map<String, String> d() {
        return null;
    }
}
