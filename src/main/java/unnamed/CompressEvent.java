package unnamed;

import com.alibaba.laiwang.photokit.compress.CompressEventType;

/**
 * A compressor's report on one image: started, completed (the item's url is the result), failed
 * or cancelled. The compressors build it on the main thread; nothing in the app subscribes to it.
 */
public class CompressEvent {
    public final ImageItem2 item;
    public final CompressEventType type;

    public CompressEvent(ImageItem2 item, CompressEventType type) {
        this.item = item;
        this.type = type;
    }
}
