/*
 * Decides whether a location lies in a hot area by pairing a FenceLoader with HotAreaData lookups
 * keyed by the ad code from HeaderConfig. The constructor sets up a loader subclass whose files
 * live under inner storage "/hot_area". Its URL is the FpsConfig url plus a separator and "v1",
 * and it parses each existing file into HotAreaData. isInHotArea feeds every accepted location to
 * the loader and answers only once HotAreaData reports it is loaded. Throwables in both methods
 * are logged and swallowed.
 */
package unnamed;

import com.amap.location.collection.CollectionConfig;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.fence.FenceLoader;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.util.FileUtils;
import com.amap.location.support.util.TextUtils;

import java.io.File;

public class HotAreaManager
{
    public FenceLoader fenceLoader;

    public HotAreaManager(AmapLooper amapLooper2)
    {
        // If construction throws, fenceLoader stays null. isInHotArea then throws at
        // onLocationChanged, which its catch turns into false.
        try
        {
            fenceLoader = new FenceLoader(
                    "hot_area_v1",
                    FileUtils.getInnerStoragePath() + "/hot_area",
                    CollectionConfig.FpsConfig.modelTimeout,
                    amapLooper2)
            {
                @Override
                public String getUrl()
                {
                    return CollectionConfig.FpsConfig.url + File.separator + "v1";
                }

                @Override
                public boolean isCityFence()
                {
                    return true;
                }

                @Override
                public void parseFence(File file, AmapLocation amaplocation)
                {
                    // A null or missing file is skipped, so HotAreaData keeps its previous state.
                    if (file != null && file.exists())
                    {
                        HotAreaData.parse(file);
                    }
                }
            };
        } catch (Throwable throwable)
        {
            ALLog.e("HotAreaManager", throwable);
        }
    }

    public boolean isInHotArea(AmapLocation amapLocation)
    {
        try
        {
            String s = HeaderConfig.getAdCode();
            // A null location or an empty ad code returns false without touching the loader.
            if (amapLocation != null && !TextUtils.isEmpty(s))
            {
                fenceLoader.onLocationChanged(amapLocation);
                // Gives false until HotAreaData is loaded; the lookup passes the ad code, then
                // longitude, then latitude.
                return HotAreaData.isLoaded() ? HotAreaData.contains(s, amapLocation.getLongitude(), amapLocation.getLatitude()) : false;
            }
        } catch (Throwable throwable)
        {
            ALLog.e("HotAreaManager", throwable);
        }
        return false;
    }
}
