/*
 * Holds one shared configuration for adaptive image loading: a downloader and an event logger. A
 * caller may replace either through the setters, which return the instance so calls can chain.
 */
package unnamed;

import com.taobao.taopai.business.image.adaptive.TBDownloader;
import com.taobao.taopai.business.image.adaptive.UTStatistic;

public class AdaptiveImageConfig {

    public EventLogger2 statistic;

    public AdaptiveImageDownloader downloader;

    public static AdaptiveImageConfig getInstance() {
        return AdaptiveImageConfig.InstanceHolder.INSTANCE;
    }

    public AdaptiveImageDownloader getDownloader() {
        // A default TBDownloader is built only when none was set. A later setDownloader call
        // replaces it, but callers that already hold the old one keep it.
        if (downloader == null) {
            downloader = new TBDownloader();
        }
        return downloader;
    }

    public EventLogger2 getStatistic() {
        if (statistic == null) {
            statistic = new UTStatistic();
        }
        return statistic;
    }

    public AdaptiveImageConfig setDownloader(AdaptiveImageDownloader downloader) {
        this.downloader = downloader;
        return this;
    }

    public AdaptiveImageConfig setStatistic(EventLogger2 statistic) {
        this.statistic = statistic;
        return this;
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, so getInstance returns this same object
         * every time.
         */
        public static AdaptiveImageConfig INSTANCE = new AdaptiveImageConfig();
    }
}
