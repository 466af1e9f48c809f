/*
 * Single shared holder, created through a lazily loaded nested class, for the image Config and the
 * autoMode and debug switches. The statistic and the downloader are read from
 * AdaptiveImageConfig's shared instance each time they are requested.
 */
package unnamed;

import com.taobao.taopai.business.image.adaptive.impl.DefaultStatistic;
import com.taobao.taopai.business.image.external.Config;

public class ImageConfigManager {
    public static final String TAG = "oh9";

    public Config config;
    public ImageConfigManager(){}
    public static ImageConfigManager getInstance(){
        return InstanceHolder.INSTANCE;
    }
    public static class InstanceHolder{
        public static ImageConfigManager INSTANCE = new ImageConfigManager();
    }

    public boolean autoMode = false;
    public boolean debug = false;

    /**
     * The first call with no config set builds a default from an empty Builder and keeps it, so
     * later calls return the same object.
     */
    public Config getConfig() {
        if(config==null){
            Config.Builder mBuilder = new Config.Builder();
            this.config = new Config(mBuilder);
            return config;
        }
        return config;
    }

    /**
     * An adaptive mode of 1 turns autoMode on, but any other mode, or a null config, leaves
     * autoMode as it was. Returns this so calls can be chained.
     */
    public ImageConfigManager setConfig(Config config) {
        this.config = config;
        if(config!=null){
            if(config.getAdaptiveMode()== 1){
                autoMode = true;
            }
        }
        return this;
    }

    public boolean isAutoMode() {
        return autoMode;
    }

    public void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }


    /**
     * When none is configured, a new DefaultStatistic is built on each call and not stored.
     */
    public EventLogger2 getStatistic() {
        EventLogger2 statistic = AdaptiveImageConfig. InstanceHolder.INSTANCE.getStatistic();
        if(statistic == null){
            statistic = new DefaultStatistic();
        }
        return statistic;
    }

    public static AdaptiveImageDownloader getAdapter(){
        return AdaptiveImageConfig. InstanceHolder.INSTANCE.getDownloader();
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }


    public static ImageLoader4 getDefaultStatistic() {
        return TaopaiImageLoader.DEFAULT;
    }
}
