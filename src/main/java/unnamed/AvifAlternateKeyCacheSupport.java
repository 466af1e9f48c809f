package unnamed;

import com.alibaba.doraemon.image.AlternateKeyCacheSupport;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.image.avif.AvifUtil;

import java.io.InputStream;
import java.util.List;

/**
 * Image cache lookups with the AVIF switch on (BrowserUtils): a picture asked for under its AVIF
 * url may be cached under the alternate key the image loader falls back to (AvifUtil's alternate
 * keys), so both are tried, the asked url first.
 */
public final class AvifAlternateKeyCacheSupport {
    private final ImageMagician magician;

    public AvifAlternateKeyCacheSupport(ImageMagician magician) {
        this.magician = magician;
    }

    public InputStream openStream(String url) {
        List<String> alternates = url == null ? null : AvifUtil.getAlternateKeys(url);
        if (alternates != null && magician instanceof AlternateKeyCacheSupport) {
            return ((AlternateKeyCacheSupport) magician).getImageCache(url, alternates);
        }
        return magician.getImageCache(url);
    }

    public boolean hasCache(String url) {
        List<String> alternates = url == null ? null : AvifUtil.getAlternateKeys(url);
        if (alternates != null && magician instanceof AlternateKeyCacheSupport) {
            return ((AlternateKeyCacheSupport) magician).hasImageCache(url, alternates);
        }
        return magician.hasImageCache(url);
    }
}
