/*
 * Callback receiving a command queue, a ref-counted texture and a time when a texture is ready.
 */
package unnamed;

import android.annotation.NonNull;
import com.taobao.taopai.opengl.Texture;

public interface TextureListener extends BaseListener {
    void onTextureReady(CommandQueue commandQueue, @NonNull RefCounted2<Texture> texture, long time);
}
