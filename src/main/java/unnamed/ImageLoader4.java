package unnamed;

import android.widget.ImageView;

import com.taobao.taopai.business.image.adaptive.image.ImageOptions;

/**
 * Shows an image url in a view with the given options; the album and preview adapters use the one
 * that ImageConfigManager.getDefaultStatistic() returns (TaopaiImageLoader.DEFAULT).
 */
public interface ImageLoader4 {
    void display(String url, ImageOptions options, ImageView view);
}
