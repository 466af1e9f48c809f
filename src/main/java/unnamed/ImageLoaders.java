package unnamed;

import android.widget.ImageView;

import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.embed.ImageSupport;

public abstract class ImageLoaders {

    /**
     * Reading INSTANCE is enough to trigger class loading. The value itself is not used.
     */
    public static void init() {
        // reading the instance makes sure the loader class is initialised
        ImageLoader4 instance = TaopaiImageLoader.DEFAULT;
    }

    /**
     * ImageSupport.displayImage takes the view first, then the url and options.
     */
    public static void display(final String url, final ImageOptions imageOptions, final ImageView img) {
        ImageSupport.displayImage(img, url, imageOptions);
    }
}
