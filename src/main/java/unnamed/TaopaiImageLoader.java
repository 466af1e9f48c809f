/*
 * Image loader that hands display of a URL with its options into an ImageView to a static image
 * support helper; DEFAULT is a shared instance.
 */
package unnamed;

import android.widget.ImageView;

import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.embed.ImageSupport;

public final class TaopaiImageLoader implements ImageLoader4 {
    
    public static final ImageLoader4 DEFAULT = new TaopaiImageLoader(0);

    public TaopaiImageLoader() {}
    
    @Override
    public void display(String url, ImageOptions options, ImageView view) {
        ImageSupport.displayImage(view, url, options);
    }

    /**
     * The int argument is never read; DEFAULT is built through this constructor.
     */
    public TaopaiImageLoader(int ignored) {}
}
