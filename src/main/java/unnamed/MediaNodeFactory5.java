/*
 * Stores a CommandQueue at construction and hands it, with the given host, to a new
 * DecoderTextureQueue on each create call.
 */
package unnamed;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;

/**
 * Media node factory implementation
 */
public final class MediaNodeFactory5 implements MediaNodeFactory2 {
    public final CommandQueue params;

    public MediaNodeFactory5(CommandQueue params) {
        this.params = params;
    }

    @Override
    public MediaNode create(MediaNodeHost host) {
        return new DecoderTextureQueue(host, params);
    }

}
