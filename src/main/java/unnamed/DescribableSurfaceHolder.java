package unnamed;

import com.taobao.taopai.media.ImageDescription;

import java.util.function.Consumer;

/**
 * A surface holder that takes the description (size, orientation) of the images the camera will
 * deliver into it, through the consumer it hands out.
 */
public interface DescribableSurfaceHolder {
    Consumer<ImageDescription> getDescriptionSource();
}
