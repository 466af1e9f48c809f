/*
 * Downloads the patch at an update's URL using the REQUEST artifact from Doraemon, and delivers
 * the response to the given receiver.
 */
package unnamed;

import com.alibaba.android.dingtalk.instant.data.InstantUpdateInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.ResponseReceiver;

public class InstantPatchDownloader implements PatchDownloader {

    public InstantPatchDownloader() {
    }

    /**
     * The cache key joins the URL, the current time and a random number, so repeated downloads of
     * one URL get distinct keys. Caching is also switched off.
     */
    @Override
    public void download(InstantUpdateInfo updateInfo, ResponseReceiver responseReceiver) {
        ((Request) Doraemon.getArtifact("REQUEST"))
                .setRequestUrl(updateInfo.getPatchUrl())
                .setCacheKey(updateInfo.getPatchUrl() + "-" + System.currentTimeMillis() + "-" + Math.random())
                .setCacheable(false)
                .setResponseReceiver(responseReceiver)
                .start();
    }

    public InstantPatchDownloader(int i) {
    }
}
